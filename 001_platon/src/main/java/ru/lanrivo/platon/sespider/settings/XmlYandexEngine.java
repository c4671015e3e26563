/*
 * Supplies region, rubric and geo parameter panels for the host "xml.yandex.ru" only, matched by
 * exact string equality.
 */
package ru.lanrivo.platon.sespider.settings;

/**
 * Специфические парамтры настройки для Yandex XML поиска
 *
 */
public final class XmlYandexEngine implements Engine {

	public final ParamPanel[] createPanels() {
		return new ParamPanel[] {new RegionPanel(), new RubricPanel(), new GeoPanel(),};
	}

	public final boolean supports(String host) {
		return host.equals("xml.yandex.ru");
	}

}
