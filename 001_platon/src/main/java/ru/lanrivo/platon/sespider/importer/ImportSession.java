/*
 * Turns a stream of parsed records into saved database rows for one target project, removing
 * duplicate pages, queries and result locations through per-instance maps. Callers must keep the
 * order the methods rely on: recordPage sets the current page, recordVisit saves a visit linked to
 * that page, recordQuery and recordEngine attach to the current visit, and recordTerm saves a
 * result row from all four current values. A failed save of a page, visit, keyword or location
 * ends the import with IllegalStateException, while a failed link row is printed and skipped.
 */
package ru.lanrivo.platon.sespider.importer;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.EngineBinding;
import ru.lanrivo.platon.sespider.data.Engine;
import ru.lanrivo.platon.sespider.data.KeywordItem;
import ru.lanrivo.platon.sespider.data.Location;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.data.SeanseEngine;
import ru.lanrivo.platon.sespider.data.SeanseKeyword;
import ru.lanrivo.platon.sespider.data.SeanseResult;
import ru.lanrivo.platon.sespider.data.Session;
import ru.lanrivo.platon.url.UrlUtils;

public final class ImportSession {

	private Project project;
	private Session currentVisit;
	private SearchEntity currentPage;
	private KeywordItem currentQuery;
	private Engine currentEngine;

	private Map<String, SearchEntity> pagesByUrl = new HashMap<String, SearchEntity>();
	private Map<String, KeywordItem> queriesByText = new HashMap<String, KeywordItem>();
	private Map<String, Location> termsByText = new HashMap<String, Location>();
	/**
	 * Engine codes already linked to the current visit; recordVisit clears it, so each engine is
	 * linked at most once per visit.
	 */
	private Set<Integer> linkedEngines = new HashSet<Integer>();
	
	// indexed by engine code minus 2
	private static final String[] engineHosts = {
		"yandex.ru",
		"rambler.ru",
		"google.com"
	};
	/**
	 * Static, so an engine looked up once is reused by every ImportSession in the process.
	 */
	private static final Map<Integer, Engine> enginesByCode = new HashMap<Integer, Engine>();
	
	
	public ImportSession(Project project) {
		this.project = project;
	}
	
	/**
	 * Pages are matched by site key, but the stored URL is the first full URL seen for that key.
	 */
	public void recordPage(String url) {
		String siteKey = UrlUtils.toSiteKey(url);
		SearchEntity page = pagesByUrl.get(siteKey);
		if (page == null) {
			try {
				page = new SearchEntity(0, url, url, project.getId());
				DaoRegistry.siteDao.save(page);
			} catch (DAORequestException e) {
				// A failed save ends the import, so no later record refers to an unsaved page.
				throw new IllegalStateException(e);
			}
			pagesByUrl.put(siteKey, page);
		}
		this.currentPage = page;
	}
	
	public void recordVisit(Date date) {
		try {
			this.currentVisit = new Session(0, date, project.getId());
			DaoRegistry.seanseDao.save(currentVisit);
			DaoRegistry.seanseSiteDao.save(new EngineBinding(currentVisit.getId(), currentPage.getId()));
		} catch (DAORequestException e) {
			throw new IllegalStateException(e);
		}
		// Cleared only after the new visit is saved, so engines seen in the previous visit get
		// linked again to this one.
		this.linkedEngines.clear();
	}
	
	public void recordQuery(String query) {
		KeywordItem keyword = queriesByText.get(query);
		if (keyword == null) {
			keyword = new KeywordItem(0, query, project.getId());
			try {
				DaoRegistry.keywordDao.save(keyword);
			} catch (DAORequestException e) {
				throw new IllegalStateException(e);
			}
			queriesByText.put(query, keyword);
		}
		this.currentQuery = keyword;
		// The visit link is saved on every call, even for a cached keyword; a failed link is
		// printed and the import goes on.
		try {
			DaoRegistry.seanseKeywordDao.save(new SeanseKeyword(currentVisit.getId(), keyword.getId()));
		} catch (DAORequestException e) {
			e.printStackTrace();
		}
	}
	
	public void recordEngine(int id) {
		this.currentEngine = enginesByCode.get(id);
		if (currentEngine == null) {
			// Codes map to hosts by position: code 2 reads index 0, 3 reads index 1 and 4 reads
			// index 2; any other code throws ArrayIndexOutOfBoundsException.
			currentEngine = DaoRegistry.engineDao.findByIdName(engineHosts[id-2]);
			enginesByCode.put(id, currentEngine);
		}
		if (!linkedEngines.contains(id)) {
			try {
				DaoRegistry.seanseEngineDao.save(new SeanseEngine(currentVisit.getId(), currentEngine.getId()));
			} catch (DAORequestException e) {
				e.printStackTrace();
			}
			linkedEngines.add(id);
		}
	}
	
	public void recordTerm(int rank, String term) {
		String siteKey = UrlUtils.toSiteKey(term);
		// Result URLs outside the current page's site are dropped: the term's site key must begin
		// with the page's site key.
		if (!siteKey.startsWith(UrlUtils.toSiteKey(currentPage.getUrl()))) {
			return;
		}
		// Locations are shared across pages and visits within this session and are keyed by site
		// key.
		Location location = termsByText.get(siteKey);
		if (location == null) {
			try {
				location = new Location(0, siteKey, "");
				DaoRegistry.pageDao.save(location);
			} catch (DAORequestException e) {
				throw new IllegalStateException(e);
			}
			termsByText.put(siteKey, location);
		}
		
		try {
			DaoRegistry.seanseResultDao.save(new SeanseResult(currentVisit.getId(), currentEngine.getId(), currentQuery.getId(), currentPage.getId(), location.getId(), rank));
		} catch (DAORequestException e) {
			e.printStackTrace();
		}
	}
	
}
