/*
 * Reads every search result for one project and site, within a date range, from the JDBC database
 * via a single joined query. Each row becomes a SaleRecord holding position, engine id and name,
 * keyword id and word, session date and three prices. On an SQLException the stack trace is
 * printed, and the rows read so far are returned.
 */
package ru.lanrivo.platon.sespider.moneycount;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.lanrivo.platon.perst.jdbc.JDBCUtil;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.data.SearchEntity;

// загружаем всю инфу за интервал дат
final class SearchResultDao {

	
	public static List loadResults(Project project, SearchEntity site, Date periodBegin, Date periodEnd) {
		List resultList = new ArrayList();
		
		try (Connection c = JDBCUtil.getConnection()) {
			// Prices come through a LEFT JOIN on keyword, site and engine together. A result with
			// no price row still appears, with SQL NULL prices that getBigDecimal returns as null.
			PreparedStatement st = c.prepareStatement("SELECT position, e.id, e.name, k.id, k.word, seanse.date, kp.price1, kp.price2, kp.price3 FROM seanse_result AS sr LEFT JOIN seanse ON seanse.id = sr.seanse_id LEFT JOIN engine AS e ON sr.engine_id = e.id LEFT JOIN site AS s ON sr.site_id = s.id LEFT JOIN keyword AS k ON sr.keyword_id = k.id LEFT JOIN keyword_price AS kp ON k.id = kp.keyword_id AND s.id = kp.site_id AND e.id = kp.engine_id WHERE seanse.project_id = ? AND seanse.date >= ? AND seanse.date <= ? AND s.id = ?");
			st.setLong(1, project.getId());
			st.setDate(2, new java.sql.Date(periodBegin.getTime()));
			// The end day is included up to its last millisecond.
			Calendar dayAfterEnd = Calendar.getInstance();
			dayAfterEnd.setTime(periodEnd);
			dayAfterEnd.add(Calendar.DAY_OF_MONTH, 1);
			// The bound is one calendar day after periodEnd, minus 1 ms. For example, periodEnd at
			// midnight of 2 March gives 2 March 23:59:59.999 in the default time zone.
			st.setTimestamp(3, new Timestamp(dayAfterEnd.getTimeInMillis() - 1));
			st.setLong(4, site.getId());
			
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				
				resultList.add(new SaleRecord(rs.getInt(1), rs.getLong(2), rs.getString(3), rs.getLong(4), rs.getString(5), rs.getDate(6),
						rs.getBigDecimal(7), rs.getBigDecimal(8), rs.getBigDecimal(9)));
				
			}
			// The connection is closed by try-with-resources; on an exception, this close is
			// skipped.
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return resultList;
	}
}
