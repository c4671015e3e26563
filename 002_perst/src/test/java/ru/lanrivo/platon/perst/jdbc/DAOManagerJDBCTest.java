/*
 * Runs DAOManagerJDBC against an H2 file database made once for the class: the setup writes the
 * connection properties, creates the item table and shares one manager. The tests cover saving,
 * filtering, updating and removing rows, repeated failing requests on an absent table, and how
 * InCondition renders its list.
 */
package ru.lanrivo.platon.perst.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.perst.jdbc.condition.InCondition;

public class DAOManagerJDBCTest {

    /**
     * Row type of the item table. Its id starts at 0, and the test expects save to fill it in
     * through setId, because later lookups use getId.
     */
    static class Item implements SIDItem {
        long id;
        String name;
        int qty;

        Item(long id, String name, int qty) {
            this.id = id;
            this.name = name;
            this.qty = qty;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }
    }

    /**
     * Maps item rows both ways. insertPart leaves out id so the IDENTITY column generates it,
     * updatePart writes the same two columns, and primaryPart gives the key.
     */
    static class ItemFactory implements SQLFactory<Item> {
        public Item build(ResultSet rs) throws SQLException {
            return new Item(rs.getLong("id"), rs.getString("name"), rs.getInt("qty"));
        }

        public List<SqlData> insertPart(Item item) {
            return Arrays.asList(new SqlData("name", item.name), new SqlData("qty", item.qty));
        }

        public List<SqlData> updatePart(Item item) {
            return insertPart(item);
        }

        public List<SqlData> primaryPart(Item item) {
            return Arrays.asList(new SqlData("id", item.id));
        }
    }

    private static DAOManagerJDBC<Item> dao;

    @BeforeClass
    public static void database() throws Exception {
        File dir = Files.createTempDirectory("perst").toFile();
        // Written to the working directory before the first JDBCUtil.getConnection call below. The
        // url points into a fresh temp folder so each run starts without a table, and backslashes
        // become slashes.
        FileWriter w = new FileWriter("jdbc-connection.properties");
        w.write("factory=ru.lanrivo.platon.perst.jdbc.H2DataSourceConnectionFactory\ndriver=org.h2.Driver\n"
                + "url=jdbc:h2:" + dir.getAbsolutePath().replace('\\', '/') + "/db\nusername=sa\n");
        w.close();
        Connection c = JDBCUtil.getConnection();
        c.createStatement().execute("CREATE TABLE item (id bigint NOT NULL IDENTITY, name varchar(255), qty int)");
        c.close();
        dao = new DAOManagerJDBC<Item>("item", "id", new ItemFactory());
    }

    @Test
    public void savesFindsUpdatesAndDeletes() {
        Item a = new Item(0, "a", 5);
        Item b = new Item(0, "b", 9);
        Item c = new Item(0, "c", 1);
        dao.save(a);
        dao.save(b);
        dao.save(c);

        // The filter is qty > 2, highest first: b (9) and a (5) match, and c (1) does not.
        FilterInfo filter = new FilterInfo().setFilter("qty > ?").setData(Arrays.asList(new SqlVariant(2)))
                .addOrder(new Order("qty", false));
        List<Item> found = dao.getList(filter);
        assertEquals(2, found.size());
        assertEquals("b", found.get(0).name);
        assertEquals("a", found.get(1).name);

        a.qty = 20;
        assertEquals(1, dao.update(a));
        assertEquals(20, dao.get(a.getId()).qty);
        // Once a's qty is 20, the same filter puts a ahead of b.
        assertEquals("a", dao.getList(filter).get(0).name);

        // Removing b leaves a and c, so the unfiltered list has 2 rows.
        assertEquals(1, dao.remove(b));
        assertNull(dao.get(b.getId()));
        assertEquals(2, dao.getList().size());
    }

    /**
     * Each kind of request failing (here on a table that is not there) more often than the pool
     * has connections gives its connection back each time, so the next request still gets one.
     */
    @Test
    public void failedRequestsGiveTheirConnectionsBack() throws Exception {
        final DAOManagerJDBC<Item> missing = new DAOManagerJDBC<Item>("missing", "id", new ItemFactory());
        final Item item = new Item(1, "x", 1);
        // Empty parameter list for the two requests that take raw SQL.
        final SqlVariant[] none = {};
        final List<Callable<?>> requests = Arrays.<Callable<?>>asList(
                () -> { missing.save(item); return null; }, () -> missing.remove(item), () -> missing.update(item),
                () -> missing.getList(), () -> missing.executeUpdate("DELETE FROM missing", none),
                () -> missing.getTotalAmount(), () -> missing.iterator("id > 0", none));
        for (Callable<?> request : requests) {
            for (int i = 0; i < 11; i++) {
                try {
                    request.call();
                } catch (DAORequestException | SQLException expected) {
                }
            }
            // Runs on the existing table right after each kind's eleven failures, so any kind that
            // keeps its connection shows up here.
            dao.getTotalAmount();
        }
    }

    @Test
    public void anEmptyInListKeepsItsBrackets() {
        // An empty list still renders its brackets, and values are joined by commas with no
        // spaces.
        assertEquals("id IN ()", new InCondition("id", Collections.<String>emptyList()).execute());
        assertEquals("id IN (1,2)", new InCondition("id", Arrays.asList("1", "2")).execute());
    }
}
