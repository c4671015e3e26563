package ru.lanrivo.platon.perst;

/**
 * Ошибка запроса к БД; не проверяемая, вызывающие передают ее дальше без объявления
 */
public class DAORequestException extends RuntimeException {

	public DAORequestException(Throwable cause) {
		super(cause);
	}
}
