/*
 * Wraps an H2DataSourceConnectionFactory so that it can be used as an AbstractConnectionFactory.
 * The URL, the driver class and each connection request are passed straight through to the wrapped
 * factory.
 */
package ru.lanrivo.platon.sespider.data;

import java.sql.Connection;
import java.sql.SQLException;

import ru.lanrivo.platon.perst.jdbc.AbstractConnectionFactory;
import ru.lanrivo.platon.perst.jdbc.H2DataSourceConnectionFactory;

/**
 * Класс - зависимость от реализации DAO для JDBC. Используется для получения соединения с БД
 * и копирует его функциональность.
 */
public class ClosedConnectionFactory extends AbstractConnectionFactory
{
    private H2DataSourceConnectionFactory dataSource = new H2DataSourceConnectionFactory();

    /**
     * Sets fixed login credentials on the wrapped factory once. The URL and the driver are left to
     * the two setters below.
     */
    public ClosedConnectionFactory() {
        dataSource.setUsername("hiber");
        dataSource.setPassword("PASSWORD");
    }

    public void setUrl(String url) {
        dataSource.setUrl(url);
    }

    public void setDriverClassName(String driverClassName) {
        dataSource.setDriverClassName(driverClassName);
    }

    public Connection getConnection() throws SQLException
    {
        // Each call goes to the wrapped factory, which decides whether a new or a reused
        // connection comes back.
        return dataSource.getConnection();
    }
}
