/*
 * Looks up and deletes rows of the engine_project table by engine and project id, using the
 * inherited JDBC manager and one ProjectParamsSqlFactory shared by all instances. Each method
 * catches DAORequestException, prints the stack trace and goes on. The finders then return null,
 * and the delete returns nothing, so a failed request reaches the caller only as a null result or
 * not at all.
 */
package ru.lanrivo.platon.sespider.data;

import java.util.Arrays;
import java.util.List;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.perst.jdbc.DAOManagerJDBC;
import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;

public final class EngineProjectDao extends DAOManagerJDBC {

  private static final SQLFactory factory = new ProjectParamsSqlFactory();

  public EngineProjectDao() {
    super("engine_project", null, factory);
  }

  public final EngineProject findByEngineAndProject(long engineId, long projectId) {
    try {
      // The two placeholders are bound in array order, engine id first and then project id.
      return (EngineProject) get("engine_id = ? AND project_id = ?",
        new SqlVariant[] {new SqlVariant(engineId), new SqlVariant(projectId)});
    } catch (DAORequestException e) {
      e.printStackTrace();
    }

    return null;
  }

  public final void deleteByProject(long projectId) {
    try {
      remove("project_id = ?", new SqlVariant[] {new SqlVariant(projectId)});
    } catch (DAORequestException e) {
      e.printStackTrace();
    }
  }

  public final List findByProject(long projectId) {
    try {
      return getList("project_id = ?", Arrays.asList(new SqlVariant[] {new SqlVariant(projectId)}));
    } catch (DAORequestException e) {
      e.printStackTrace();
    }
    
    return null;
  }
}
