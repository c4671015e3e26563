package ru.lanrivo.platon.perst.jdbc;

/**
 * Интерфейс, описывающий элемент с уникальным идентификатором таким как SID
 */
public interface SIDItem {

	/**
	 * Задаёт идентификатор
	 * @param id идентификатор
	 */
	void setId(long id);
	
	/**
	 * Возвращает идентификатор
	 * @return идентификатор
	 */
	long getId();
}
