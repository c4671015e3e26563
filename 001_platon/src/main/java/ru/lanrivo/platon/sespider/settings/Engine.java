package ru.lanrivo.platon.sespider.settings;

/**
 * Особые параметры поисковой системы: панели, которыми они задаются
 *
 */
public interface Engine {

	// Панели параметров, по одной на параметр
	public ParamPanel[] createPanels();

	/**
	 * Tells whether these panels serve the engine of that text id (data.Engine.getIdName()).
	 */
	public boolean supports(String host);
}
