/*
 * Stores a parsed project through the DAO registry: the constructor saves a new Project and maps
 * engine indices to stored Engine records, onKeywords and onUrls save each new phrase or URL once,
 * onSession saves a Session and links keywords, sites and engines to it, and onHit records a
 * result for the current session. The keywords, urls and pages maps cache saved objects by their
 * text across all callbacks, so one text yields one record. onHit reads the session field, so
 * onSession must run before any hit. DAO failures are printed and the import goes on.
 */
package ru.lanrivo.platon.sespider.importer2;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.Engine;
import ru.lanrivo.platon.sespider.data.KeywordItem;
import ru.lanrivo.platon.sespider.data.Location;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.data.SeanseEngine;
import ru.lanrivo.platon.sespider.data.SeanseKeyword;
import ru.lanrivo.platon.sespider.data.SeanseResult;
import ru.lanrivo.platon.sespider.data.EngineBinding;
import ru.lanrivo.platon.sespider.data.Session;
import ru.lanrivo.platon.url.UrlUtils;

/**
 * Imports a project file (<code>.seo</code>) to the database. This class
 * is actually a {@link ImportListener listener} of the import events.
 */
public final class DatabaseImporter implements ImportListener {

    /**
     * Current project.
     */
    private Project project;

    /**
     * Current session.
     */
    private Session session;

    /**
     * Search engines map.
     */
    private Map engines = new HashMap();

    /**
     * Keywords map.
     */
    private Map keywords = new HashMap();

    /**
     * Registered URLs.
     */
    private Map urls = new HashMap();

    /**
     * Registered pages.
     */
    private Map pages = new HashMap();

    /**
     * Construct a new importer for the given project.
     * 
     * @param projectName
     *            name of the registered project.
     */
    public DatabaseImporter(final String projectName) {
        // The project is saved here, before any file data arrives, so it stays in the database
        // even if parsing fails later.
        project = new Project(0L, projectName);
        try {
            DaoRegistry.projectDao.save(project);
            List allEngines = DaoRegistry.engineDao.getList();
            // Keys are indices into ProjectReader.engineDomains, matching the engine index
            // ProjectReader reports; both "yandex.ru" entries (indices 4 and 5) map to the same
            // stored Engine, and a domain with no stored engine gets no key, so engines.get
            // returns null for it.
            for (int i = 0; i < ProjectReader.engineDomains.length; i++) {
                for (Iterator it = allEngines.iterator(); it.hasNext();) {
                    Engine engine = (Engine) it.next();
                    if (engine.getIdName().equals(ProjectReader.engineDomains[i])) {
                        engines.put(i, engine);
                        break;
                    }
                }
            }
        } catch (DAORequestException ex) {
            ex.printStackTrace();
        }
    }

    public final void onKeywords(final List list) {
        for (Iterator it = list.iterator(); it.hasNext();) {
            String phrase = (String) it.next();
            // Matching is by exact phrase text, so repeats within the list or across calls are
            // skipped.
            if (keywords.containsKey(phrase)) {
                continue;
            }
            KeywordItem keyword = new KeywordItem(0L, phrase, project.getId());
            try {
                DaoRegistry.keywordDao.save(keyword);
                // The phrase is cached only after a successful save, so a failed save is retried
                // the next time the phrase appears.
                keywords.put(phrase, keyword);
            } catch (DAORequestException ex) {
                ex.printStackTrace();
            }
        }
    }

    public final void onUrls(final List list) {
        for (Iterator it = list.iterator(); it.hasNext();) {
            String url = (String) it.next();
            if (urls.containsKey(url)) {
                continue;
            }
            // The raw URL string serves as both values of the new site record.
            SearchEntity site = new SearchEntity(0L, url, url, project.getId());
            try {
                DaoRegistry.siteDao.save(site);
                urls.put(url, site);
            } catch (DAORequestException ex) {
                ex.printStackTrace();
            }
        }
    }

    public final void onHit(final Date date, final int engine,
            final String keyword, final String url, final int position) {
        Calendar cal = Calendar.getInstance();
        cal.set(2007, 8, 3);
        Date d2 = cal.getTime();
        if (date.compareTo(d2) >= 0) {
            System.out.println("found");
        }
        // The hit is matched against registered sites by site-key prefix, and the first match in
        // HashMap iteration order wins; for example a hit key beginning with a registered site's
        // key selects that site.
        String localUrl = UrlUtils.toSiteKey(url);
        SearchEntity site = null;
        for (Iterator it = urls.values().iterator(); it.hasNext();) {
            SearchEntity urlItem = (SearchEntity) it.next();
            if (localUrl.startsWith(UrlUtils.toSiteKey(urlItem.getName()))) {
                site = urlItem;
                break;
            }
        }
        // Pages are cached by the exact URL string, so repeated hits on one URL share one
        // Location.
        Location page = (Location) pages.get(url);
        try {
            if (page == null) {
                page = new Location(0L, url, "");
                DaoRegistry.pageDao.save(page);
                pages.put(url, page);
            }
            // The result joins the current session, the engine for this index, the keyword record
            // for this phrase, the matched site and the page, plus the 1-based position.
            SeanseResult binding = new SeanseResult(this.session.getId(),
                    ((Engine) engines.get(engine)).getId(),
                    ((KeywordItem) keywords.get(keyword)).getId(),
                    site.getId(), page.getId(), position);
            DaoRegistry.seanseResultDao.save(binding);
        } catch (DAORequestException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The new session replaces the previous one, so every later onHit attaches to it until the
     * next session arrives.
     */
    public final void onSession(final Date date, final List sessionEngines,
            final List sessionKeywords, final List sessionUrls) {
        // One try covers the whole session, so a failed save stops the remaining bindings of this
        // session only.
        try {
            session = new Session(0L, date, project.getId());
            DaoRegistry.seanseDao.save(session);
            for (Iterator it = sessionKeywords.iterator(); it.hasNext();) {
                String keywordName = (String) it.next();
                KeywordItem keyword = (KeywordItem) this.keywords.get(keywordName);
                // A session keyword missing from onKeywords is created here so its binding has an
                // id.
                if (keyword == null) {
                    keyword = new KeywordItem(0L, keywordName, project.getId());
                    DaoRegistry.keywordDao.save(keyword);
                    this.keywords.put(keywordName, keyword);
                }
                SeanseKeyword binding = new SeanseKeyword(session.getId(), keyword.getId());
                DaoRegistry.seanseKeywordDao.save(binding);
            }
            for (Iterator it = sessionUrls.iterator(); it.hasNext();) {
                String url = (String) it.next();
                SearchEntity site = (SearchEntity) this.urls.get(url);
                if (site == null) {
                    site = new SearchEntity(0L, url, url, project.getId());
                    DaoRegistry.siteDao.save(site);
                    this.urls.put(url, site);
                }
                EngineBinding binding = new EngineBinding(session.getId(), site.getId());
                DaoRegistry.seanseSiteDao.save(binding);
            }
            // Engine indices that have no mapped Engine, such as unsupported ones, are skipped
            // without a binding.
            for (Iterator it = sessionEngines.iterator(); it.hasNext();) {
                Engine engine = (Engine) this.engines.get(((Integer) it.next()).intValue());
                if (engine == null) {
                    continue;
                }
                SeanseEngine binding = new SeanseEngine(session.getId(), engine.getId());
                DaoRegistry.seanseEngineDao.save(binding);
            }
        } catch (DAORequestException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Engine and keyword events store nothing here; onHit already carries the engine index and
     * phrase this class needs.
     */
    public final void onEngine(final int index, final String engine) {
    }

    public final void onKeyword(final String keyword) {

    }
}
