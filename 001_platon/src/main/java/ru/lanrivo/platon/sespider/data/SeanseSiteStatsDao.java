/*
 * Saves and removes seanse-site pairs in stats_seanse_sites through a per-instance JDBC manager.
 * Request failures are printed and swallowed.
 */
package ru.lanrivo.platon.sespider.data;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.perst.jdbc.DAOManagerJDBC;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;

public final class SeanseSiteStatsDao {
  private DAOManagerJDBC dao;

  public SeanseSiteStatsDao() {
    // Passes itself to StatsSqlFactory, whose constructor ignores it.
    dao = new DAOManagerJDBC("stats_seanse_sites", null, new StatsSqlFactory(this));
  }

  public final void save(SeanseSiteKey stat) {
    try {
      dao.save(stat);
    } catch (DAORequestException e) {
      e.printStackTrace();
    }
  }

  public final void removeBySite(long siteId) {
    try {
      dao.remove("site_id = ?", new SqlVariant[] {new SqlVariant(siteId)});
    } catch (DAORequestException e) {
      e.printStackTrace();
    }
  }
}
