/*
 * Builds INSERT, UPDATE, DELETE and SELECT statements for one table from the field lists an
 * SQLFactory supplies, binds their values to JDBC placeholders and runs them on connections taken
 * from JDBCUtil. Each request opens its own connection and closes it before returning. The lazy
 * iterator is the exception: it keeps its connection until its close() is called. Values arrive as
 * SqlData or SqlVariant entries, and resolveVariable maps each declared type to the matching
 * PreparedStatement setter, binding in list order from index 1. Reads are described by a
 * FilterInfo, which buildSelectQuery turns into a SELECT with optional WHERE, ORDER BY and LIMIT,
 * and the factory turns each row into an item.
 */
package ru.lanrivo.platon.perst.jdbc;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.lanrivo.platon.perst.DAOManager;
import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.perst.jdbc.condition.AndCondition;
import ru.lanrivo.platon.perst.jdbc.condition.ListCondition;
import ru.lanrivo.platon.perst.jdbc.condition.SimpleCondition;

/**
 * Менеджер DAO JDBC
 * 
 * @param <T> тип элемента для обработки
 */
public class DAOManagerJDBC<T> implements DAOManager<T> {

	/**
	 * Флаг отладки
	 */
	private static final boolean DEBUG = false;

	/**
	 * Имя таблицы
	 */
	private String table;

	/**
	 * Имя ключевого поля
	 */
	private String idField;

	/**
	 * Используемая фабрика, отвечающая за построение запросов
	 */
	private SQLFactory<T> factory;

	
	/**
	 * idField may be null, and then get(long) throws IllegalStateException.
	 */
	public DAOManagerJDBC(String table, String idField, SQLFactory<T> factory) {
		setTable(table);
		this.idField = idField;
		setFactory(factory);
	}
	
	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public String getIdField() {
		return idField;
	}

	public void setIdField(String idField) {
		this.idField = idField;
	}

	public SQLFactory<T> getFactory() {
		return factory;
	}

	public void setFactory(SQLFactory<T> factory) {
		this.factory = factory;
	}

	/**
	 * The column list and the placeholder list come from the same insertPart result, so field k
	 * matches placeholder k; for example, fields a and b give INSERT INTO t(a,b) VALUES(?,?).
	 */
	public void save(T item) throws DAORequestException {
		StringBuilder sb = new StringBuilder(100);
		List<SqlData> data = factory.insertPart(item);
		sb.append("INSERT INTO ").append(table).append("(");
		sb.append(buildFields(data));
		sb.append(")").append(" VALUES(");
		sb.append(buildValues(data));
		sb.append(")");
		
		String query = sb.toString();
		
		Connection con = null;
		try {
			con = JDBCUtil.getConnection();
			// Generated keys are requested so that an SIDItem without an id can take the key the
			// database assigns.
			PreparedStatement st = con.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
			prepareStatement(st, data);
			st.executeUpdate();
			
			// Only an SIDItem whose id is 0 or negative takes the generated key. An item with a
			// positive id keeps its own id, and a returned key that is not positive is ignored.
			if (item instanceof SIDItem && (((SIDItem)item).getId() <= 0)) {
				ResultSet rs = st.getGeneratedKeys();
				if (rs.next()) {
					long res = rs.getMetaData().getColumnCount() > 0 ? rs.getLong(1) : 0;
					if (res > 0) {
						((SIDItem)item).setId(res);
					}
				}
			}
			
			st.close();
			con.close();
		} catch (SQLException e) {
			throw new DAORequestException(e);
		} finally {
			close(con);
		}
	}

	/**
	 * Closes the connection of a request that failed, so that it goes back to the pool; one that is
	 * already closed stays as it is, and a failure to close does not hide the request's own error.
	 */
	private static void close(Connection con) {
		if (con != null) {
			try {
				con.close();
			} catch (SQLException e) {
				// the request's own outcome stands
			}
		}
	}

	/**
	 * Binds SqlData values in list order starting at placeholder 1.
	 */
	private void prepareStatement(PreparedStatement st, List<SqlData> data) throws SQLException {
		prepareStatement(st, data, 1);
	}
	
	/**
	 * The start index lets update bind the WHERE values after the SET values within one statement.
	 */
	private void prepareStatement(PreparedStatement st, List<SqlData> data, int start) throws SQLException {
		int i = start;
		
		for (SqlData d : data) { 
			resolveVariable(st, d.value, i++);
		}
	}
	
	/**
	 * Appends ",?" once per entry and then drops the leading comma, so three entries give ?,?,?
	 * and an empty list gives an empty string.
	 */
	private String buildValues(List<SqlData> data) {
		StringBuilder builder = new StringBuilder(256);
		int size = data.size();
		
		for (int i = 0; i < size; i++) {
			builder.append(",?");
		}
		
		return builder.length() == 0 ? "" : builder.substring(1);
	}

	private String buildFields(List<SqlData> data) {
		StringBuilder builder = new StringBuilder(256);
		
		for (SqlData d : data) {
			builder.append(",").append(d.field);
		}
		
		return builder.length() == 0 ? "" : builder.substring(1);
	}

	/**
	 * Chooses the setter by the declared type, not by the runtime class of the value. INTEGER
	 * accepts any Number through longValue. A null value goes out as SQL NULL, either through
	 * setNull or by passing null to the setter. TIMESTAMP and DATE_TIME both bind a Timestamp,
	 * while DATE binds a java.sql.Date built from the same millisecond value.
	 */
	private static void resolveVariable(PreparedStatement st, SqlVariant data, int index) throws SQLException {
		switch (data.type) {
		case INTEGER:
			if (data.value == null) {
				st.setNull(index, Types.BIGINT);
			} else {
				st.setLong(index, ((Number)data.value).longValue());
			}
			break;

		case DOUBLE:
			if (data.value == null) {
				st.setNull(index, Types.DOUBLE);
			} else {
				st.setDouble(index, ((Double)data.value).doubleValue());
			}
			break;

		case STRING:
			st.setString(index, (String)data.value);
			break;
			
		case BOOLEAN:
			if (data.value == null) {
				st.setNull(index, Types.BOOLEAN);
			} else {
				st.setBoolean(index, ((Boolean)data.value).booleanValue());
			}
			break;	
			
		case BYTE_ARRAY:
			// A byte array is wrapped in a stream so that BYTE_ARRAY and BYTE_STREAM both go
			// through setBlob.
			st.setBlob(index, data.value == null ? null : new ByteArrayInputStream((byte[])data.value));
			break;
			
		case BYTE_STREAM:
			st.setBlob(index, (InputStream)data.value);
			break;
			
		case TIMESTAMP:
		case DATE_TIME:
			st.setTimestamp(index, data.value == null ? null : new Timestamp(((Date)data.value).getTime())); // java.sql.Timestamp
			break;

		case DATE:
			st.setDate(index, data.value == null ? null : new java.sql.Date(((Date)data.value).getTime())); 
			break;

		case DECIMAL:
			st.setBigDecimal(index, (BigDecimal)data.value);
			break;
				
		default:
			throw new IllegalArgumentException("Unsupported variable type: ");
		}

	}

	/**
	 * Deletes by the key fields from primaryPart, joined with AND; for example, fields id and ver
	 * give DELETE FROM t WHERE id = ? AND ver = ?. primaryPart must return at least one field:
	 * with none the builder is empty, and substring throws StringIndexOutOfBoundsException, which
	 * is not caught here.
	 */
	public int remove(T item) throws DAORequestException {
		Connection con = null;
		try {
			StringBuilder sb = new StringBuilder(100);
			List<SqlData> data = factory.primaryPart(item);
			sb.append("DELETE FROM ").append(table);

			StringBuilder sb1 = new StringBuilder();
			for (SqlData d : data) {
				sb1.append(" AND " + d.field + " = ?");
			}
			String whereClause = sb1.substring(" AND ".length());
			
			sb.append(" WHERE ").append(whereClause);
			
			String query = sb.toString();
			con = JDBCUtil.getConnection();
			PreparedStatement st = con.prepareStatement(query);
			prepareStatement(st, data);
			int res = st.executeUpdate();
			st.close();
			con.close();
			
			return res;
		} catch (SQLException e) {
			throw new DAORequestException(e);
		} finally {
			close(con);
		}
	}

	/**
	 * s is placed after WHERE unchanged, and its placeholders are bound from sqlVariants in array
	 * order.
	 */
	public int remove(String s, SqlVariant[] sqlVariants) throws DAORequestException {
		return executeUpdate("DELETE FROM " + table + " WHERE " + s, sqlVariants);
	}
	
	/**
	 * The SET placeholders are bound first and the key placeholders after them, so with 3 update
	 * fields and 1 key field the key binds at index 4. With an empty primary part no WHERE is
	 * added, and the statement applies to every row of the table.
	 */
	public int update(T item) throws DAORequestException {
		List<SqlData> updateData = factory.updatePart(item);
		List<SqlData> primaryData = factory.primaryPart(item);

		StringBuilder sb = new StringBuilder(100);
		sb.append("UPDATE ").append(table).append(" SET ");

		boolean first = true;
		
		for (SqlData m : updateData) {
			if (first) {
				first = false;
			} else {
				sb.append(", ");
			}

			sb.append(m.field).append(" = ?");
		}

		if (primaryData.size() != 0) {
			sb.append(" WHERE ");

			AndCondition whereCond = new AndCondition();

			for (SqlData m : primaryData) {
				whereCond.add(new SimpleCondition(m.field + " = ?"));
			}

			sb.append(whereCond.execute());
		}
		
		String query = sb.toString();
		
		Connection con = null;
		try {
			con = JDBCUtil.getConnection();
			PreparedStatement st = con.prepareStatement(query);
			prepareStatement(st, updateData, 1);
			prepareStatement(st, primaryData, updateData.size() + 1);
			
			int res = st.executeUpdate();
			st.close();
			con.close();
			
			return res;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAORequestException(e);
		} finally {
			close(con);
		}
	}

	/**
	 * Selects all columns where idField equals id, with LIMIT 0, 1, so at most one row is read. A
	 * DAORequestException is printed and turned into null, the same result returned when no row
	 * matches.
	 */
	public T get(long id) {
		if (idField == null) {
			throw new IllegalStateException("get method is not supported for this manager");
		}

		try {
			return get(Arrays.asList("*"), idField + " = ?", Arrays.asList(new SqlVariant(id, SqlVariant.Type.INTEGER)), Collections.<Order>emptyList(), 0, 1);
		} catch (DAORequestException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A default FilterInfo has no filter, order or limit, so every row of the table is returned.
	 */
	public List<T> getList() throws DAORequestException {
		return getList(new FilterInfo());
	}

	public List<T> getList(List<String> selectFields, String filter, List<SqlVariant> data, List<Order> order, int from, int amount) throws DAORequestException {
		return getList(new FilterInfo(selectFields, filter, data, order, from, amount));
	}

	public T get(List<String> selectFields, String filter, List<SqlVariant> data, List<Order> order, int from, int amount) throws DAORequestException {
		return get(new FilterInfo(selectFields, filter, data, order, from, amount));
	}

	public List<T> getList(String filter, List<SqlVariant> data, List<Order> order, int from, int amount) throws DAORequestException {
		return getList(new FilterInfo(Arrays.asList("*"), filter, data, order, from, amount));
	}

	public T get(String filter, List<SqlVariant> data, List<Order> order, int from, int amount) throws DAORequestException {
		return get(new FilterInfo(Arrays.asList("*"), filter, data, order, from, amount));
	}

	public List<T> getList(String filter, List<SqlVariant> data) throws DAORequestException {
		return getList(new FilterInfo().
			setFilter(filter).
			setData(data)
		);
	}

	/**
	 * The default FilterInfo sets no LIMIT, so get builds every matching row and then returns the
	 * first.
	 */
	public T get(String filter, List<SqlVariant> data) throws DAORequestException {
		return get(new FilterInfo().
			setFilter(filter).
			setData(data)
		);
	}

	public T get(String filter, SqlVariant[] data) throws DAORequestException {
		return get(new FilterInfo().
			setFilter(filter).
			setData(Arrays.asList(data))
		);
	}

	/**
	 * Filter placeholders are bound only when data is non-empty, in list order from index 1. Rows
	 * become items through the factory in result-set order. On an SQLException the partial list is
	 * dropped and the error is wrapped.
	 */
	public List<T> getList(FilterInfo filterInfo) throws DAORequestException {
		List<T> res = new ArrayList<T>();
		String query = buildSelectQuery(filterInfo);

		Connection con = null;
		try {
			con = JDBCUtil.getConnection();
			PreparedStatement st = con.prepareStatement(query);

			if (filterInfo.getData() != null && filterInfo.getData().size() != 0) {
				prepareVariantStatement(st, filterInfo.getData());
			}

			ResultSet rs = st.executeQuery();

			while (rs.next()) {
				res.add(factory.build(rs));
			}

			st.close();
			con.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
			throw new DAORequestException(ex);
		} finally {
			close(con);
		}

		return res;
	}

	/**
	 * Converts the list to an array so that the list and array forms share one binding loop.
	 */
	private PreparedStatement prepareVariantStatement(PreparedStatement st, List<SqlVariant> data) throws SQLException {
		return prepareVariantStatement(st, data.toArray(new SqlVariant[data.size()]));
	}
	
	private PreparedStatement prepareVariantStatement(PreparedStatement st, SqlVariant[] data) throws SQLException {
		int i = 1;

		for (SqlVariant v : data) {
			resolveVariable(st, v, i++);
		}

		return st;
	}
	
	/**
	 * Returns the first item from getList, or null when there is none. Unless fi sets an amount,
	 * every matching row is still built first.
	 */
	public T get(FilterInfo fi) throws DAORequestException {
		List<T> res = getList(fi);
		if (res.size() > 0) {
			return res.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Runs any update statement with its placeholders bound from data in order, and returns the
	 * affected row count.
	 */
	public int executeUpdate(String query, SqlVariant[] data) throws DAORequestException {
		Connection con = null;
		try {
			con = JDBCUtil.getConnection();
			PreparedStatement st = prepareVariantStatement(con.prepareStatement(query), data);
			int res = st.executeUpdate();
			st.close();
			con.close();
			
			return res;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAORequestException(e);
		} finally {
			close(con);
		}
	}

	/**
	 * Counts all rows of the table; no filter is applied.
	 */
	public int getTotalAmount() throws DAORequestException {
		Connection con = null;
		try {
			con = JDBCUtil.getConnection();
			Statement st = con.createStatement();
			ResultSet res = st.executeQuery("SELECT COUNT(*) FROM " + table);
			res.next();
			int amount = res.getInt(1);
			res.close();
			st.close();
			con.close();
			
			return amount;
		} catch (SQLException e) {
			throw new DAORequestException(e);
		} finally {
			close(con);
		}

	}

	/**
	 * Each select field is followed by a comma, and the last comma is then deleted, so [id, name]
	 * gives SELECT id,name FROM t. A null or empty filter adds no WHERE. An amount of 0 means no
	 * LIMIT, and from is then ignored. Otherwise from is the number of rows skipped, so from 20
	 * and amount 10 give LIMIT 20, 10.
	 */
	public String buildSelectQuery(FilterInfo filterInfo) {
		StringBuilder sb = new StringBuilder(128);
		sb.append("SELECT ");

		for (String item : filterInfo.selectFields) {
			sb.append(item).append(",");
		}
		
		sb.delete(sb.length() -1, sb.length());
		sb.append(" FROM ").append(table);

		if (filterInfo.filter != null && !filterInfo.filter.equals("")) {
			sb.append(" WHERE ").append(filterInfo.filter);
		}

		// ListCondition is given the order list and a comma separator; an empty string back means
		// no ORDER BY clause.
		String order = new ListCondition(",", (List) filterInfo.order).execute(); 

		if (!order.equals("")) {
			sb.append(" ORDER BY ").append(order);
		}

		if (filterInfo.amount != 0) {
			sb.append(" LIMIT ").append(filterInfo.from).append(", ").append(filterInfo.amount);
		}

		return sb.toString();
	}
	
	/** 
	 * Итератор для ленивой выборки
	 * @param whereClause
	 * @param data
	 * @return
	 */
	public JDBCIterator<T> iterator(String whereClause, SqlVariant[] data) throws SQLException {
		// Builds the same SELECT as getList, with all columns and no order or limit.
		FilterInfo filterInfo = new FilterInfo().
			setFilter(whereClause).
			setData(Arrays.asList(data));
		String query = buildSelectQuery(filterInfo);

		Connection con = JDBCUtil.getConnection();
		JDBCIterator<T> iterator = null;
		try {
			PreparedStatement st = con.prepareStatement(query);

			if (filterInfo.getData() != null && filterInfo.getData().size() != 0) {
				prepareVariantStatement(st, filterInfo.getData());
			}

			ResultSet rs = st.executeQuery();
			
			// The connection stays open while rows are read; the caller must call close() on the
			// iterator to release it. Should the query fail, it is closed here.
			return iterator = new JDBCIterator<T>(con, rs, factory);
		} finally {
			if (iterator == null) {
				close(con);
			}
		}
	}

	/**
	 * Класс для ленивого обхода объектов в ResultSet
	 */
	public final static class JDBCIterator<T> {

		/**
		 * True once rs.next() has been called for the current position, with its answer cached in
		 * hasNext.
		 */
		private boolean hasNextExtracted;

		private boolean hasNext;

		private Connection connection;

		private ResultSet rs;

		private SQLFactory<T> factory;

		public JDBCIterator(Connection connection, ResultSet rs, SQLFactory<T> factory) {
			this.connection = connection;
			this.rs = rs;
			this.factory = factory;
		}

		/**
		 * Repeated calls without next() return the cached answer, so the cursor advances only once
		 * per item.
		 */
		public boolean hasNext() throws SQLException {
			if (hasNextExtracted) {
				return hasNext;
			} else {
				hasNext = rs.next();
				hasNextExtracted = true;

				return hasNext;
			}
		}

		/**
		 * Builds the item from the row that the last hasNext() moved to. Call hasNext() and get
		 * true before each next(), since next() itself does not move the cursor.
		 */
		public T next() throws SQLException {
			hasNextExtracted = false;

			return factory.build(rs);
		}

		/**
		 * Closes only the connection that iterator() handed over.
		 */
		public void close() throws SQLException {
			connection.close();
		}
	}
}
