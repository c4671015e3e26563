package ru.lanrivo.platon.perst;

import java.util.List;

/**
 * Интерфейс, описывающий основные операции доступа к БД
 * @param <T> тип данных, к которым идет доступ
 */
public interface DAOManager<T> {

	/**
	 * Looks up one item by its key; the JDBC implementation returns null when no row matches.
	 */
	T get(long id) throws DAORequestException;

	void save(T item) throws DAORequestException;

	int remove(T item) throws DAORequestException;

	int update(T item) throws DAORequestException;

	List<T> getList() throws DAORequestException;

}
