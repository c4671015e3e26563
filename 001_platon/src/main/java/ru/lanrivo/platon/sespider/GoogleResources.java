package ru.lanrivo.platon.sespider;

import java.awt.Image;
import java.util.regex.Pattern;

/**
 * What the Google spiders share: the logo and the pattern of one organic hit of a Google result
 * page (group 1 the link, 2 the title, 3 the snippet), the layout GoogleResultParser tries first.
 */
public final class GoogleResources {

	public static final Pattern pattern = GoogleResultParser.organicPattern;

	private static final LogoLoader logo = new LogoLoader("google_logo.png");

	private GoogleResources() {
	}

	public static Image getLogo() {
		return logo.get();
	}
}
