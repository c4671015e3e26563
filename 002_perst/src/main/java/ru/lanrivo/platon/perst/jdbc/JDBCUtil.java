/*
 * Keeps one connection factory for the whole process, configured from jdbc-connection.properties
 * in the current working directory. The static block reads this file when the class is first used.
 * Class initialization fails if the file can't be read, the factory class can't be loaded, or
 * driver or url is missing. getConnection creates the factory on first use, hands it the stored
 * settings and delegates every later request to it.
 */
package ru.lanrivo.platon.perst.jdbc;

import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Утилитный класс для работы с БД
 */
public class JDBCUtil {

	/** Фабрика по созданию соединений */
	private static ConnectionFactory source;

	/** Пароль пользователя */
	private static String password;

	/** Имя пользователя */
	private static String username;
	
	/** url к БД */
	private static String url;

	/** Класс драйвера */
	private static String driver;
	
	/** Класс фабрики */
	private static Class<?> factory;

	
	static {
		Properties props = new Properties();
		try {
			InputStream is = new FileInputStream("jdbc-connection.properties");
			props.load(is);
			is.close();
		} catch (Exception e) {
			throw new IllegalArgumentException("Resource not found");
		}
		driver = props.getProperty("driver");
		// username and password default to empty strings; driver and url have no default and are
		// checked below.
		password = props.getProperty("password", "");
		username = props.getProperty("username", "");
		try {
			factory = Class.forName(props.getProperty("factory"));
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("Factory is not initialized");
		}
		url = props.getProperty("url");
		
		if (driver == null || factory == null || url == null) {
			throw new IllegalArgumentException("driver, datasource, url can't be undefined");
		}
	}
	
	/**
	 * Возвращает соединение с источником
	 * @return соединение
	 * @throws SQLException
	 */
	public static Connection getConnection() throws SQLException {
		if (source == null)  {
			try {
				// The factory class needs a public no-argument constructor. Its setters run once,
				// before the first connection is taken.
				source = (ConnectionFactory)factory.newInstance();
				source.setDriverClassName(driver);
				source.setUsername(username);
				source.setPassword(password);
				source.setUrl(url);
			} catch (InstantiationException e) {
				e.printStackTrace();
				throw new SQLException("Factory is not initialized", e);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				throw new SQLException("Factory is not initialized", e);
			}
		}

		return source.getConnection();
	}

	public static void main(String[] args) {
	}

}
