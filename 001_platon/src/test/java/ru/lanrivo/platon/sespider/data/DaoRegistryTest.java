/*
 * Runs projects, sessions and their rows through the DAOs on a test database opened once for the
 * class. The helpers save each object with id 0 and return it, and its getId is then used as the
 * key for links and lookups, so a save must fill in the id. Tests leave their rows in place,
 * except where deleting is itself the test, so each test uses its own project and looks only at
 * ids it created.
 */
package ru.lanrivo.platon.sespider.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.lanrivo.platon.sespider.data.dao.DataUpdater;
import ru.lanrivo.platon.sespider.data.dao.ProjectPurger;
import ru.lanrivo.platon.sespider.data.dao.SitePurger;

/**
 * Projects, sessions and their rows through DaoRegistry on the database DatabaseSetup creates.
 */
public class DaoRegistryTest
{
    @BeforeClass
    public static void database() throws Exception
    {
        // One database serves all tests, so a row saved by one test stays visible to the tests
        // that run after it.
        TestDatabase.open();
    }

    private static Project project(String name)
    {
        Project project = new Project(0, name);
        DaoRegistry.projectDao.save(project);
        return project;
    }

    private static KeywordItem keyword(Project project, String word)
    {
        KeywordItem keyword = new KeywordItem(0, word, project.getId());
        DaoRegistry.keywordDao.save(keyword);
        return keyword;
    }

    private static SearchEntity site(Project project, String url)
    {
        SearchEntity site = new SearchEntity(0, url, "http://" + url + "/", project.getId());
        DaoRegistry.siteDao.save(site);
        return site;
    }

    private static Session session(Project project, Date date)
    {
        Session session = new Session(0, date, project.getId());
        DaoRegistry.seanseDao.save(session);
        return session;
    }

    /**
     * One result row of a session, with the engine, keyword and site links a search saves (each
     * link once per session).
     */
    private static void result(Session session, Engine engine, KeywordItem keyword, SearchEntity site, int position)
    {
        Location page = new Location(0, site.getUrl() + position, "page " + position);
        DaoRegistry.pageDao.save(page);
        DaoRegistry.seanseEngineDao.save(new SeanseEngine(session.getId(), engine.getId()));
        DaoRegistry.seanseKeywordDao.save(new SeanseKeyword(session.getId(), keyword.getId()));
        DaoRegistry.seanseSiteDao.save(new EngineBinding(session.getId(), site.getId()));
        DaoRegistry.seanseResultDao.save(new SeanseResult(session.getId(), engine.getId(), keyword.getId(),
                site.getId(), page.getId(), Integer.valueOf(position)));
    }

    private static Set<String> words(List<?> keywords)
    {
        // A set, so the check does not depend on the order in which the DAO lists keywords.
        Set<String> words = new HashSet<String>();
        for (Object keyword : keywords)
        {
            words.add(((KeywordItem) keyword).getName());
        }
        return words;
    }

    @Test
    public void projectWithKeywordsAndSitesIsSavedAndReadBack()
    {
        Project saved = project("Слоны");
        keyword(saved, "купить слона");
        keyword(saved, "слон");
        site(saved, "slon.example");

        // The project is fetched again by id, and its keyword and site lists must hold what the
        // helpers saved under that id.
        Project read = (Project) DaoRegistry.projectDao.get(saved.getId());
        assertEquals("Слоны", read.getName());
        assertTrue(DaoRegistry.projectDao.getList().contains(saved));
        assertEquals(new HashSet<String>(Arrays.asList("купить слона", "слон")), words(read.getKeywords()));
        SearchEntity site = (SearchEntity) read.getSites().get(0);
        assertEquals(1, read.getSites().size());
        assertEquals("http://slon.example/", site.getUrl());
        assertEquals("slon.example", site.getName());
        assertEquals(saved.getId(), site.getOwnerId());
    }

    @Test
    public void sessionWithLinksAndResultsFindsItsPositionsAgain()
    {
        Project project = project("Позиции");
        KeywordItem keyword = keyword(project, "слон");
        SearchEntity site = site(project, "positions.example");
        // Engines are not created in these tests; "google.ru" and "yandex.ru" must already be in
        // the database that TestDatabase.open set up.
        Engine google = DaoRegistry.engineDao.findByIdName("google.ru");
        // The dates are 86400000 ms, one day, apart, so the first session is the earlier one and
        // the second is the latest.
        Session first = session(project, new Date(1000000000000L));
        Session second = session(project, new Date(1000086400000L));
        result(first, google, keyword, site, 3);
        result(second, google, keyword, site, 12);

        List<?> sessions = ((Project) DaoRegistry.projectDao.get(project.getId())).getSessions();
        assertEquals(2, sessions.size());
        Session read = (Session) DaoRegistry.seanseDao.get(first.getId());
        assertEquals(project.getId(), read.getProjectId());
        assertEquals(first.getDate(), read.getDate());
        SeanseResult row = (SeanseResult) read.getSeanseResults().get(0);
        assertEquals(Integer.valueOf(3), row.getPosition());
        assertEquals("http://positions.example/3", row.getPage().getPath());
        assertEquals("слон", ((SeanseKeyword) read.getSeanseKeywords().get(0)).getKeyword().getName());
        assertEquals(site.getUrl(), ((EngineBinding) read.getSeanseSites().get(0)).getSite().getUrl());
        Engine engine = ((SeanseEngine) read.getSeanseEngines().get(0)).getEngine();
        assertEquals("google.ru", engine.getIdName());
        // The engine is loaded through the session's engine link with its periods array, whose
        // first entry is 4000.
        assertEquals(4000L, engine.getPeriods()[0]);

        // best over all sessions, latest, and latest before the second session
        KeywordPosition best = SeanseResultDao.findMinPositionsBySite(site.getId())[0];
        // With 3 in the first session and 12 in the second, the minimum is 3, the maximum over
        // both is 12, and before the second session only the 3 remains.
        assertEquals(3, best.position);
        assertEquals(google.getId(), best.engineId);
        assertEquals(keyword.getId(), best.keywordId);
        assertEquals(12, SeanseResultDao.findMaxPositionsBySite(site.getId())[0].position);
        assertEquals(3, SeanseResultDao.findMaxPositionsBySiteBefore(site.getId(), second.getId())[0].position);
    }

    @Test
    public void deletingProjectRemovesKeywordsSitesAndSessions()
    {
        Project project = project("Удаляемый");
        KeywordItem keyword = keyword(project, "удалить");
        KeywordItem kept = keyword(project, "оставить");
        SearchEntity site = site(project, "gone.example");
        SearchEntity keptSite = site(project, "kept.example");
        Engine yandex = DaoRegistry.engineDao.findByIdName("yandex.ru");
        Engine google = DaoRegistry.engineDao.findByIdName("google.ru");
        Session session = session(project, new Date());
        Session later = session(project, new Date());
        // The first session gets two rows with no link in common, and the later one gets one row
        // for the kept keyword and site. This way each purge below can be seen to take exactly one
        // of the first session's two links.
        result(session, yandex, keyword, site, 1);
        result(session, google, kept, keptSite, 2);
        result(later, yandex, kept, keptSite, 4);

        // a keyword goes with its session links, a site with its session links and results
        SitePurger.purgeKeyword(keyword.getId());
        assertNull(DaoRegistry.keywordDao.get(keyword.getId()));
        // Only the session link for "оставить" is left.
        assertEquals(1, DaoRegistry.seanseKeywordDao.findBySeanseId(session.getId()).size());
        ProjectPurger.purgeSite(site.getId());
        assertNull(DaoRegistry.siteDao.get(site.getId()));
        assertEquals(1, DaoRegistry.seanseSiteDao.findBySeanseId(session.getId()).size());
        // The remaining site link and result both belong to kept.example.
        assertEquals(1, DaoRegistry.seanseResultDao.findBySeanseId(session.getId()).size());

        // a session goes with all its rows
        DataUpdater.removeSession(session);
        assertNull(DaoRegistry.seanseDao.get(session.getId()));
        assertEquals(0, DaoRegistry.seanseEngineDao.findBySeanseId(session.getId()).size());
        assertEquals(0, DaoRegistry.seanseKeywordDao.findBySeanseId(session.getId()).size());
        assertEquals(0, DaoRegistry.seanseSiteDao.findBySeanseId(session.getId()).size());
        assertEquals(0, DaoRegistry.seanseResultDao.findBySeanseId(session.getId()).size());

        // the project goes with everything left
        assertEquals(1, DaoRegistry.projectDao.remove(project));
        assertNull(DaoRegistry.projectDao.get(project.getId()));
        assertEquals(0, DaoRegistry.keywordDao.findByProjectId(project.getId()).size());
        assertNull(DaoRegistry.siteDao.get(keptSite.getId()));
        assertNull(DaoRegistry.seanseDao.get(later.getId()));
        assertEquals(0, DaoRegistry.seanseResultDao.findBySeanseId(later.getId()).size());
        assertEquals(0, DaoRegistry.seanseSiteDao.findBySeanseId(later.getId()).size());
    }
}
