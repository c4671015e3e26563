/*
 * Removes project rows and cascades each removal to the project's sites, keywords and seanses
 * through DaoRegistry. The generic remove override sends callers through the same path.
 */
package ru.lanrivo.platon.sespider.data;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.perst.jdbc.DAOManagerJDBC;
import ru.lanrivo.platon.perst.jdbc.SQLFactory;

public final class ProjectDao extends DAOManagerJDBC {
  private static final SQLFactory factory = new ProjectSqlFactory();
  
  public ProjectDao() {
    super("project", "id", factory);
  }

  public final int removeProject(Project pro) {
    int ret = -1;
    
    try {
      ret = super.remove(pro);
    } catch (DAORequestException e) {
      e.printStackTrace();
    }
    
    // The cascade runs only when exactly one row was removed. A -1 from a failed request, or any
    // other count, is returned and nothing else is touched.
    if (ret != 1) {
      return ret;
    }
    
    DaoRegistry.siteDao.removeByProject(pro);
    DaoRegistry.keywordDao.removeByProject(pro);
    DaoRegistry.seanseDao.removeByProject(pro);
    return ret;
  }

  @Override
  public final int remove(Object pro) {
    return removeProject((Project) pro);
  }
}
