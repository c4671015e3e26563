package ru.lanrivo.platon.perst.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Интрфейс, описывающий фабрику соединений с JDBC
 *
 */
public interface ConnectionFactory {

	/**
	 * Задание базы данных для получения соединений
	 * @param url url к БД
	 */
	void setUrl(String url);

	/**
	 * Задание имени пользователя для получения соединений
	 * @param username имя пользователя
	 */
	void setUsername(String username);
	
	/**
	 * Задание пароля для получения соединений
	 * @param password пароль
	 */
	void setPassword(String password);
	
	/**
	 * Задание класса драйвера
	 * @param driverClassName имя класса драйвера
	 */
	void setDriverClassName(String driverClassName);
	
	/**
	 * Возвращает новое соединение к БД
	 * @return соединение к БД
	 * @throws SQLException
	 */
	Connection getConnection() throws SQLException;
}
