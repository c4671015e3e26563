package ru.lanrivo.platon.perst.jdbc;

/**
 * Фабрика соединений, хранящая параметры подключения
 */
public abstract class AbstractConnectionFactory implements ConnectionFactory {

	/** Класс драйвера */
	protected String driver;

	/** url к БД */
	protected String url;

	/** Имя пользователя */
	protected String username;

	/** Пароль */
	protected String password;

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public void setDriverClassName(String driverClassName) {
		this.driver = driverClassName;
	}
}
