package ru.lanrivo.platon.sespider.settings;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.Engine;
import ru.lanrivo.platon.sespider.data.EngineProject;
import ru.lanrivo.platon.sespider.data.Project;

/**
 * Дополнительные параметры запроса поисковой системы в проекте, например "lr=213&rubric=3".
 * Хранятся в engine_project.params; пока их там нет, действуют параметры самой поисковой системы.
 *
 */
public final class ParamStore {

	private Engine engine;
	private Project project;
	private Map params = new LinkedHashMap();

	private ParamStore(Engine engine, Project project, String query) {
		this.engine = engine;
		this.project = project;
		setQuery(query);
	}

	/**
	 * Reads the parameters of the engine in the project.
	 */
	public static ParamStore load(Engine engine, Project project) {
		EngineProject saved = DaoRegistry.engineProjectDao.findByEngineAndProject(engine.getId(), project.getId());
		return new ParamStore(engine, project, saved != null ? saved.getParams() : engine.getParams());
	}

	/**
	 * Writes the parameters into engine_project, over the row of the engine and project if there
	 * is one.
	 */
	public final void save() throws DAORequestException {
		EngineProject row = new EngineProject(engine.getId(), project.getId(), toString());
		if (DaoRegistry.engineProjectDao.findByEngineAndProject(engine.getId(), project.getId()) == null)
			DaoRegistry.engineProjectDao.save(row);
		else
			DaoRegistry.engineProjectDao.update(row);
	}

	public final String getParameter(String key) {
		return (String) params.get(key);
	}

	/**
	 * A null value removes the parameter.
	 */
	public final void setParameter(String key, String value) {
		if (value == null)
			params.remove(key);
		else
			params.put(key, value);
	}

	/**
	 * Replaces all parameters with those of a query fragment "a=1&b=2".
	 */
	final void setQuery(String query) {
		params.clear();
		if (query == null)
			return;
		String[] pairs = query.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int eq = pairs[i].indexOf('=');
			if (eq > 0)
				params.put(pairs[i].substring(0, eq).trim(), pairs[i].substring(eq + 1).trim());
		}
	}

	/**
	 * @return the query fragment, "" without parameters
	 */
	public final String toString() {
		StringBuilder query = new StringBuilder();
		for (Iterator i = params.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			if (query.length() > 0)
				query.append('&');
			query.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return query.toString();
	}
}
