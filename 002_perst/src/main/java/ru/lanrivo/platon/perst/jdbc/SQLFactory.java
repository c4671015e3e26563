package ru.lanrivo.platon.perst.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Фабрика, реализующая логику преобразования сущностей в строку в терминах SQL 
 * @param <T> тип обрабатываемой фабрикой сущности
 */
public interface SQLFactory<T> {
	
	/**
	 * Возвращает сущность из строки набора данных
	 * @param rs набор данных
	 * @return сущность
	 * @throws SQLException
	 */
	T build(ResultSet rs) throws SQLException;
	
	/**
	 * Возвращает список полей для вставки объекта в базу
	 * @param obj объект
	 * @return список полей
	 */
	List<SqlData> insertPart(T obj);
	
	/**
	 * Возвращает список полей для обновления объекта в базе
	 * @param obj объект
	 * @return список полей
	 */
	List<SqlData> updatePart(T obj);
	
	/**
	 * Возвращает "первичную часть" для условия на идентификации объекта в SQL 
	 * @param obj объект
	 * @return список полей
	 */
	List<SqlData> primaryPart(T obj);
}
