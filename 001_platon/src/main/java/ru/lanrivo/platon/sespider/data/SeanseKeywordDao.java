/*
 * Works on the seanse_keyword table, which links seanses to keywords and has no single key column.
 * It lists the links of one seanse, deletes links by keyword with a raw statement, and deletes
 * links by seanse through the base remove.
 */
package ru.lanrivo.platon.sespider.data;

import java.util.Arrays;
import java.util.List;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.perst.jdbc.DAOManagerJDBC;
import ru.lanrivo.platon.perst.jdbc.SQLFactory;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;

public final class SeanseKeywordDao extends DAOManagerJDBC
{
    private final static SQLFactory factory = new SeanseKeywordSqlFactory();

    public SeanseKeywordDao()
    {
        // A null key column is passed because rows are identified only by their column values.
        super("seanse_keyword", null, factory);
    }
    /**
     * @param seanseId - id сеанса
     * @return - возвращает все ключевые слова, относящиеся к указанному сеансу
     */
    public final List findBySeanseId(long seanseId)
    {
        // No try block here, so a DAORequestException reaches the caller unchanged.
        return getList("seanse_id = ?", Arrays.asList(
                    new SqlVariant[] { new SqlVariant(Long.valueOf(seanseId), SqlVariant.Type.INTEGER) }));
    }
    /**
     * Returns the number of rows deleted. Unlike removeBySeanse, a failure is printed and then
     * rethrown wrapped.
     */
    public final int deleteByKeywordId(long id)
    {
        try
        {
            // Returns the count of deleted links; a keyword with no links gives 0.
            return executeUpdate ("DELETE FROM seanse_keyword WHERE keyword_id = ?",
                    new SqlVariant[] { new SqlVariant(Long.valueOf(id), SqlVariant.Type.INTEGER) });
        }
        catch(DAORequestException exc)
        {
            exc.printStackTrace();
            throw new DAORequestException(exc);
        }
    }
    public final void removeBySeanse(Session seanse)
    {
        try
        {
            // On failure the stack trace is printed and the caller gets no sign that nothing was
            // removed.
            remove("seanse_id = ?", new SqlVariant[] {new SqlVariant(seanse.getId())});
        }
        catch(DAORequestException exc)
            {
                exc.printStackTrace();
            }
    }
}
