package ru.lanrivo.platon.perst.jdbc;

/**
 * Структура, описывающая SQL данные
 * 
 * @see SqlVariant
 */
public class SqlData {

	/** Поле базы*/
	public String field;

	/** Значение */
	public SqlVariant value;

	/**
	 * The type is inferred from the class of value, so a null value needs the three-argument
	 * constructor.
	 */
	public SqlData(String field, Object value) {
		this.field = field;
		this.value = new SqlVariant(value);
	}
	
	public SqlData(String field, Object value, SqlVariant.Type type) {
		this.field = field;
		this.value = new SqlVariant(value, type);

	}
}
