package ru.lanrivo.platon.sespider;

import java.util.List;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.Engine;
import ru.lanrivo.platon.sespider.data.KeywordItem;
import ru.lanrivo.platon.sespider.data.Location;
import ru.lanrivo.platon.sespider.data.SeanseResult;
import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.data.Session;
import ru.lanrivo.platon.url.UrlUtils;

/**
 * Stores each result of a session as a seanse_result row: the engine found by its id name, the
 * keyword by its text, the site by its site key, the page found by its address (and saved first
 * when new) and the rank. A result of an engine, keyword or site not given is dropped; a failed
 * save is printed.
 */
public final class ResultSaver implements ResultListener {

	private final List<Engine> engines;
	private final List<KeywordItem> keywords;
	private final List<SearchEntity> sites;
	private final Session session;

	public ResultSaver(List<Engine> engines, List<KeywordItem> keywords, List<SearchEntity> sites, Session session) {
		this.engines = engines;
		this.keywords = keywords;
		this.sites = sites;
		this.session = session;
	}

	@Override
	public final synchronized void onResult(String engineId, String siteKey, String phrase, String url, String title, String snippet, int rank) {
		Engine engine = null;
		for (Engine e : engines) if (e.getIdName().equals(engineId)) engine = e;
		KeywordItem keyword = null;
		for (KeywordItem k : keywords) if (k.getName().equals(phrase)) keyword = k;
		SearchEntity site = null;
		for (SearchEntity s : sites) if (UrlUtils.toSiteKey(s.getUrl()).equals(siteKey)) site = s;
		if (engine == null || keyword == null || site == null) return;
		try {
			Location page = DaoRegistry.pageDao.findByPath(url);
			if (page == null) {
				page = new Location(0, url, title);
				DaoRegistry.pageDao.save(page);
			}
			DaoRegistry.seanseResultDao.save(new SeanseResult(session.getId(), engine.getId(), keyword.getId(), site.getId(), page.getId(), rank));
		} catch (DAORequestException e) {
			e.printStackTrace();
		}
	}
}
