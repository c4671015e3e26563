/*
 * Creates the embedded H2 database in the seo_db folder on first run, building every table and
 * index and seeding the engine list, and on later runs applies in-place updates to the engine
 * rows. Whether the seo_db folder exists is the only test of whether the schema is already there.
 * Both initialize and verifyConnection get their connections from openConnection, so they reach
 * the same database with the same login. The upgrade checks call DaoRegistry.engineDao, so that
 * DAO must be usable when initialize runs against an existing folder.
 */
package ru.lanrivo.platon.sespider.data;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Name: DatabaseSetup
 * Description: Database connection and initial structure initialization class
 *
 */
public final class DatabaseSetup {
    /**
     * Each call opens a new connection to the database named test in the seo_db folder; the caller
     * owns the connection and must close it.
     */
    private static Connection openConnection() throws SQLException {
        return DriverManager.getConnection("jdbc:h2:seo_db/test", "hiber", "YOUR_DB_PASSWORD");
    }

    /**
     * Opening and at once closing a connection is the whole check: success means the database
     * opens with these settings, and any failure reaches the caller as the SQLException.
     */
    public static void verifyConnection() throws SQLException {
        openConnection().close();
    }

    public static void initialize() throws ClassNotFoundException, SQLException {
        File datafolder = new File("seo_db");
        // Read before mkdir so the branches below still know whether this run found the folder,
        // which is the only first-run test.
        boolean folderExists = datafolder.exists();
        if (!folderExists) {
            datafolder.mkdir();
        }
        // Loads the H2 driver class before any connection is opened; without the driver on the
        // classpath, initialize stops here with ClassNotFoundException.
        Class.forName("org.h2.Driver");
        final Connection c = openConnection();
        final Statement stmnt = c.createStatement();
        // On first run the tables and indexes are created in this fixed order. An SQLException at
        // any step leaves initialize with only the objects made so far; the folder now exists, so
        // the next run skips this block and goes to the upgrade steps.
        if (!folderExists) {
            stmnt.execute("CREATE TABLE project (id bigint NOT NULL IDENTITY,name varchar(255) NOT NULL)");
            // Each engine row holds a spider class name in clazz, a fixed-size periods value, a
            // page size and free-form params; id_name gets its own index on the next line.
            stmnt.execute("CREATE TABLE engine (id bigint NOT NULL IDENTITY, name varchar(255) NOT NULL,id_name varchar(255) NOT NULL,clazz varchar(255) NOT NULL,periods BINARY(3000) NOT NULL,items_per_page int NOT NULL,params varchar(255) NOT NULL,is_active BOOL NOT NULL)");
            stmnt.execute("CREATE INDEX engine_name ON engine (id_name)");
            // Unlike the seanse link tables below, engine_project gets no primary key, so the
            // database does not reject a repeated engine and project pair.
            stmnt.execute("CREATE TABLE engine_project (engine_id bigint NOT NULL , project_id bigint NOT NULL , params varchar(255) NOT NULL)");
            stmnt.execute("CREATE TABLE keyword (id bigint NOT NULL IDENTITY,word varchar(255) NOT NULL,project_id bigint NOT NULL)");
            stmnt.execute("CREATE INDEX keyword_project ON keyword (project_id)");
            stmnt.execute("CREATE TABLE site (id bigint NOT NULL IDENTITY,name varchar(255) NOT NULL,path varchar(255) NOT NULL,project_id bigint NOT NULL)");
            stmnt.execute("CREATE INDEX site_path ON site (path)");
            stmnt.execute("CREATE INDEX site_project ON site (project_id)");
            // Seeds 19 engines, all active and with the same periods value; two use 15 items per
            // page and the rest use 10. Three rows share one clazz and differ only in name,
            // id_name and params. The tab escapes sit between the quoted values, so they are SQL
            // whitespace and never reach the stored strings.
            stmnt.execute("INSERT INTO engine (name, id_name, clazz, periods, items_per_page, params, is_active) VALUES " +
                    "('Google.ru',\t\t'google.ru',\t\t'ru.lanrivo.platon.sespider.GoogleRuSpider',\t'000000010000000000000FA0000000000000000000000001', 10, '', TRUE)," +
                    "('Google.com',\t\t'google.com',\t\t'ru.lanrivo.platon.sespider.GoogleComSpider',\t'000000010000000000000FA0000000000000000000000001', 10, '', TRUE)," +
                    "('Google.lv',\t\t'google.lv',\t\t'ru.lanrivo.platon.sespider.GoogleLvSpider',\t'000000010000000000000FA0000000000000000000000001', 10, '', TRUE)," +
                    "('Google.com.ua',\t'google.com.ua',\t'ru.lanrivo.platon.sespider.GoogleComUaSpider',\t'000000010000000000000FA0000000000000000000000001', 10, '', TRUE)," +
                    "('Google.com.by',\t'google.com.by',\t'ru.lanrivo.platon.sespider.GoogleComBySpider',\t'000000010000000000000FA0000000000000000000000001', 10, '', TRUE)," +
                    "('Google.gr',\t\t'google.gr',\t\t'ru.lanrivo.platon.sespider.GoogleGrSpider',\t'000000010000000000000FA0000000000000000000000001', 10, '', TRUE)," +
                    "('Gogo.ru',\t\t'gogo.ru',\t\t\t'ru.lanrivo.platon.sespider.GogoRuSpider',\t\t'000000010000000000000FA0000000000000000000000001', 10, '', TRUE)," +
                    "('Yandex.ru',\t\t'yandex.ru',\t\t'ru.lanrivo.platon.sespider.YandexRuSpider',\t'000000010000000000000FA0000000000000000000000001', 10, '', TRUE)," +
                    "('Yandex.ru (Москва)',\t'yandex.ru (Moscow)',\t'ru.lanrivo.platon.sespider.YandexRuSpider',\t'000000010000000000000FA0000000000000000000000001', 10, 'lr=213', TRUE)," +
                    "('Yandex.ru (Санкт-Петербург)', 'yandex.ru (St-Petersburg)',\t'ru.lanrivo.platon.sespider.YandexRuSpider',\t'000000010000000000000FA0000000000000000000000001', 10, 'lr=2', TRUE)," +
                    "('Yandex.XML',\t\t'xml.yandex.ru',\t'ru.lanrivo.platon.sespider.YandexXMLSpider',\t'000000010000000000000FA0000000000000000000000001', 10, '', TRUE)," +
                    "('Buki.Yandex.ru',\t'buki.yandex.ru',\t'ru.lanrivo.platon.sespider.YandexBukiSpider',\t'000000010000000000000FA0000000000000000000000001', 10, '', TRUE)," +
                    "('Rambler.ru',\t\t'rambler.ru',\t\t'ru.lanrivo.platon.sespider.RamblerRuSpider',\t'000000010000000000000FA0000000000000000000000001', 15, '', TRUE)," +
                    "('Mail.ru',\t\t'mail.ru',\t\t\t'ru.lanrivo.platon.sespider.MailRuSpider',\t\t'000000010000000000000FA0000000000000000000000001', 10, '', TRUE)," +
                    "('Yahoo.com',\t\t'yahoo.com',\t\t'ru.lanrivo.platon.sespider.YahooComSpider',\t'000000010000000000000FA0000000000000000000000001', 10, '', TRUE)," +
                    "('Bing.com',\t\t'bing.com',\t\t\t'ru.lanrivo.platon.sespider.BingComSpider',\t\t'000000010000000000000FA0000000000000000000000001', 10, '', TRUE)," +
                    "('ru.yahoo.com',\t'ru.yahoo.com',\t\t'ru.lanrivo.platon.sespider.YahooRuComSpider',\t'000000010000000000000FA0000000000000000000000001', 10, '', TRUE)," +
                    "('tut.by',\t\t\t'tut.by',\t\t\t'ru.lanrivo.platon.sespider.TutBySpider',\t\t'000000010000000000000FA0000000000000000000000001', 15, '', TRUE)," +
                    "('All.by',\t\t\t'all.by',\t\t\t'ru.lanrivo.platon.sespider.AllBySpider',\t\t'000000010000000000000FA0000000000000000000000001', 10, 'num=0&mode=by', TRUE)");
            // The primary key on seanse, engine, keyword and site allows one stored hit per site
            // for each keyword and engine within a seanse, and rejects a second row with the same
            // four ids. The next index covers the first three key columns.
            stmnt.execute("CREATE TABLE seanse_result (seanse_id bigint NOT NULL,engine_id bigint NOT NULL,keyword_id bigint NOT NULL,site_id bigint NOT NULL,page_id bigint NOT NULL,position int NOT NULL)");
            stmnt.execute("CREATE PRIMARY KEY ON seanse_result (seanse_id,engine_id,keyword_id,site_id)");
            stmnt.execute("CREATE INDEX search_result_request ON seanse_result (seanse_id,engine_id,keyword_id)");
            stmnt.execute("CREATE INDEX search_result_position ON seanse_result (position)");
            // Each seanse belongs to one project and carries a date; both of these columns are
            // indexed below.
            stmnt.execute("CREATE TABLE seanse (id bigint NOT NULL IDENTITY,date datetime NOT NULL,project_id bigint NOT NULL)");
            stmnt.execute("CREATE INDEX seanse_date ON seanse(date)");
            stmnt.execute("CREATE INDEX seanse_project ON seanse (project_id)");
            stmnt.execute("CREATE TABLE page (id bigint NOT NULL IDENTITY,path varchar(255) NOT NULL,title text NOT NULL)");
            stmnt.execute("CREATE INDEX page_path ON page(path)");

            // These three link tables hold only an id pair, and each composite primary key rejects
            // a duplicate link within one seanse.
            stmnt.execute("CREATE TABLE seanse_engine (seanse_id bigint NOT NULL,engine_id bigint NOT NULL)");
            stmnt.execute("CREATE PRIMARY KEY ON seanse_engine (seanse_id,engine_id)");
            stmnt.execute("CREATE TABLE seanse_keyword (seanse_id bigint NOT NULL,keyword_id bigint NOT NULL)");
            stmnt.execute("CREATE PRIMARY KEY ON seanse_keyword (seanse_id,keyword_id)");
            stmnt.execute("CREATE TABLE seanse_site (seanse_id bigint NOT NULL,site_id bigint NOT NULL)");
            stmnt.execute("CREATE PRIMARY KEY ON seanse_site (seanse_id,site_id)");

            // DECIMAL(10, 2) keeps 10 digits with 2 after the point, so the largest price is
            // 99999999.99. Prices may be NULL, and the key allows one row per keyword, engine and
            // site.
            stmnt.execute("CREATE TABLE keyword_price (keyword_id BIGINT NOT NULL ,engine_id BIGINT NOT NULL ,site_id BIGINT NOT NULL ,price1 DECIMAL( 10, 2 ) NULL,price2 DECIMAL( 10, 2 ) NULL,price3 DECIMAL( 10, 2 ) NULL)");
            stmnt.execute("CREATE PRIMARY KEY ON keyword_price (keyword_id, engine_id, site_id)");

            stmnt.execute("CREATE TABLE stats_seanse (id BIGINT NOT NULL IDENTITY,project_id BIGINT NOT NULL ,date DATETIME NOT NULL)");
            stmnt.execute("CREATE INDEX stats_seanse_project ON stats_seanse (project_id)");
            // The key allows one value per site and type within a stats seanse, and the value
            // itself may be NULL.
            stmnt.execute("CREATE TABLE stats_seanse_results (seanse_id BIGINT NOT NULL ,site_id BIGINT NOT NULL ,type INT NOT NULL,value INT NULL)");
            stmnt.execute("CREATE PRIMARY KEY ON stats_seanse_results (seanse_id, site_id, type)");
            stmnt.execute("CREATE INDEX stats_seanse_results_seanse ON stats_seanse_results (seanse_id)");
            stmnt.execute("CREATE INDEX stats_seanse_results_seanse_site ON stats_seanse_results (seanse_id, site_id)");
            stmnt.execute("CREATE TABLE stats_seanse_sites (seanse_id BIGINT NOT NULL,site_id BIGINT NOT NULL)");
            stmnt.execute("CREATE PRIMARY KEY ON stats_seanse_sites (seanse_id, site_id)");
            stmnt.execute("CREATE INDEX stats_seanse_sites_seanse ON stats_seanse_sites (seanse_id)");
            stmnt.execute("CREATE TABLE stats_seanse_types (seanse_id BIGINT NOT NULL,type INT NOT NULL)");
            stmnt.execute("CREATE PRIMARY KEY ON stats_seanse_types (seanse_id, type)");
            stmnt.execute("CREATE INDEX stats_seanse_types_seanse ON stats_seanse_types (seanse_id)");
        }
        // On an existing database, when findByIdName finds no bing.com engine, the row matched by
        // the WHERE clause is rewritten in place. Because its id is kept, rows elsewhere that
        // reference that engine id stay valid. If no row matches, the UPDATE changes nothing.
        if (folderExists && (DaoRegistry.engineDao.findByIdName("bing.com") == null)) {
            try {
                stmnt.execute(""
                        + "UPDATE engine SET "
                        + "name = 'Bing.com', "
                        + "id_name = 'bing.com', "
                        + "clazz = 'ru.lanrivo.platon.sespider.BingComSpider' "
                        + "WHERE id_name = 'live.com'");
            } catch (SQLException e) {
                // Printed and swallowed so the remaining upgrade steps still run.
                e.printStackTrace();
            }
        }
        if (folderExists && (DaoRegistry.engineDao.findByIdName("all.by") == null)) {
            try {
                // Inserts both rows in one statement, with the same values as the matching
                // first-run seed rows.
                stmnt.execute("INSERT INTO engine (name, id_name, clazz, periods, items_per_page, params, is_active) VALUES "
                        + "('Buki.Yandex.ru',\t'buki.yandex.ru',\t'ru.lanrivo.platon.sespider.YandexBukiSpider',\t'000000010000000000000FA0000000000000000000000001', 10, '', TRUE),"
                        + "('All.by',\t\t\t'all.by',\t\t\t'ru.lanrivo.platon.sespider.AllBySpider',\t\t'000000010000000000000FA0000000000000000000000001', 10, 'num=0&mode=by', TRUE)"
                );
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Runs on every start with an existing folder, so both updates must be repeatable. For
        // example, params 'geo=213' become 'lr=213', and a YandexRuSpider row with empty params
        // becomes 'lr=225'. Rows already holding 'lr=2' or 'lr=213' keep their values, and a
        // second run finds nothing left to change.
        if (folderExists) {
            try {
                stmnt.execute("UPDATE engine SET params = REPLACE(params, 'geo=', 'lr=')");
                // Shares the try with the line above, so if the first UPDATE throws, this one is
                // skipped until the next start.
                stmnt.execute("UPDATE engine SET params = 'lr=225' WHERE params = '' AND clazz = 'ru.lanrivo.platon.sespider.YandexRuSpider'");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        stmnt.close();
        c.close();
    }
}
