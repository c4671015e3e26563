/*
 * Supplies connections from an H2 connection pool. The pool is built on the first getConnection
 * call from the url, user and password inherited from the base factory, and it is reused for every
 * later call.
 */
package ru.lanrivo.platon.perst.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

import org.h2.jdbcx.JdbcConnectionPool;
import org.h2.jdbcx.JdbcDataSource;

/**
 * Фабрика соединений для DataSource
 */
public class H2DataSourceConnectionFactory extends AbstractConnectionFactory {

	/** Поставщик соединений */
	private JdbcConnectionPool source;

	@Override
	public Connection getConnection() throws SQLException {
		if (source == null) {
			try {
				// A driver class that cannot be loaded is only printed; the pool is still created.
				Class.forName(driver);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			JdbcDataSource dataSource = new JdbcDataSource();
			dataSource.setURL(url);
			dataSource.setUser(username);
			dataSource.setPassword(password);
			source = JdbcConnectionPool.create(dataSource);
		}
		return source.getConnection();
	}
}
