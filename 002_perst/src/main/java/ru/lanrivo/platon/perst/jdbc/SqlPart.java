package ru.lanrivo.platon.perst.jdbc;

/**
 * Интерфейс, описывающий SQL функционал 
 *
 */
public interface SqlPart {
	
	/**
	 * Возвращает часть SQL запроса как строка
	 * @return часть SQL запроса
	 */
	String execute();
}
