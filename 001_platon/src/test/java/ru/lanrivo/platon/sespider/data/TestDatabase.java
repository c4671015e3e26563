package ru.lanrivo.platon.sespider.data;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * The program's database in the test working folder: the shipped jdbc-connection.properties and
 * a fresh seo_db made by DatabaseSetup, so DatabaseSetup and the DAOs (JDBCUtil) reach the same
 * database. Done once per JVM, because JDBCUtil keeps its first connection pool open; every test
 * class that uses the database calls {@link #open()}.
 */
public final class TestDatabase
{
    private static boolean open;

    public static synchronized void open() throws Exception
    {
        if (open)
        {
            return;
        }
        // <module>/<buildDir>/test-classes -> <module>
        final File module = new File(TestDatabase.class.getProtectionDomain().getCodeSource()
                .getLocation().toURI()).getParentFile().getParentFile();
        Files.copy(new File(module, "jdbc-connection.properties").toPath(),
                Paths.get("jdbc-connection.properties"), StandardCopyOption.REPLACE_EXISTING);
        delete(new File("seo_db"));
        DatabaseSetup.initialize();
        open = true;
    }

    private static void delete(final File file)
    {
        final File[] children = file.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                delete(child);
            }
        }
        file.delete();
    }
}
