/*
 * Pairs a value with the SQL type that DAOManagerJDBC uses to pick its PreparedStatement setter.
 * The one-argument constructor derives the type from the value's class.
 */
package ru.lanrivo.platon.perst.jdbc;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Date;

public class SqlVariant {
	
	public static enum Type {
		INTEGER, 
		STRING, 
		DOUBLE, 
		BOOLEAN, 
		DATE, 
		DATE_TIME, 
		TIMESTAMP,
		BYTE_ARRAY,
		BYTE_STREAM,
		DECIMAL;
	}
	
	public Object value;
	
	public Type type;

	public SqlVariant(Object value){
		this(value, detectType(value));
	}
	
	/**
	 * Integer, Long, Short and Byte all map to INTEGER, Float goes with Double, and any
	 * java.util.Date becomes DATE_TIME, so DATE and TIMESTAMP are reached only through the
	 * two-argument constructor. A null value matches no branch and reaches value.getClass(), which
	 * throws NullPointerException, so give nulls an explicit type.
	 */
	private static Type detectType(Object value) {
		if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
			return Type.INTEGER;
		} else if (value instanceof String) {
			return Type.STRING;
		} else if (value instanceof Double || value instanceof Float) {
			return Type.DOUBLE;
		} else if (value instanceof Date) {
			return Type.DATE_TIME;
		} else if (value instanceof byte[]) {
			return Type.BYTE_ARRAY;
		} else if (value instanceof InputStream) {
			return Type.BYTE_STREAM;
		} else if (value instanceof BigDecimal) {
			return Type.DECIMAL;
		} else if (value instanceof Boolean) {
			return Type.BOOLEAN;
		} else {
			throw new IllegalArgumentException("Unsupported type " + value.getClass().getCanonicalName());
		}
	}
	
	public SqlVariant(Object value, Type type){
		this.value = value;
		this.type = type;
	}
	
}
