package ru.lanrivo.platon.sespider;

/**
 * The name and version of the program.
 */
public final class AppInfo {

	public static final String APP_NAME = "SESpider";

	public static final String VERSION = "0.6.37";

	private AppInfo() {
	}
}
