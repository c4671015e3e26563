/*
 * Checks how Localizer switches languages. A dialog bound through ComponentBinder follows each
 * setLocale until it is unbound, a missing key gives null, and a locale picks its file by
 * language, with Russian as the fallback. Localizer.instance is shared by every test, so each test
 * sets the locale it needs first.
 */
package ru.lanrivo.platon.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.lanrivo.platon.sespider.engines.ui.KeywordAddDialog;

public class LocalizerTest {

	@BeforeClass
	public static void installLanguages() throws Exception {
		LangFolder.install();
	}

	@Test
	public void boundDialogFollowsTheLanguageUntilUnbound() throws Exception {
		Localizer.instance.setLocale(new Locale("ru"));
		// as ImportKeywordsAction shows it
		KeywordAddDialog dialog = new KeywordAddDialog();
		ComponentBinder.bind(dialog);
		assertEquals("Ключевые фразы", dialog.getTitle());

		Localizer.instance.setLocale(Locale.ENGLISH);
		assertEquals("Key phrases", dialog.getTitle());
		assertEquals("Key phrases", ComponentBinder.getString("keywordAddDialog.title"));

		// After unbind, the title keeps the last language applied, so switching back to Russian
		// must leave it in English.
		ComponentBinder.unbind(dialog);
		Localizer.instance.setLocale(new Locale("ru"));
		assertEquals("Key phrases", dialog.getTitle());
		dialog.dispose();
	}

	@Test
	public void missingKeyGivesNull() throws Exception {
		Localizer.instance.setLocale(new Locale("ru"));
		assertNull(Localizer.messages.getString("no.such.key"));
	}

	@Test
	public void localePicksItsLanguageFileWithRussianAsFallback() throws Exception {
		// MainFrame starts with any available locale of the saved language, e.g. en_US
		Localizer.instance.setLocale(Locale.US);
		assertEquals("English", Localizer.instance.getString("name"));
		Localizer.instance.setLocale(new Locale("ru", "RU"));
		assertEquals("Русский", Localizer.instance.getString("name"));
		// No German file is shipped, so the Russian strings are used.
		Localizer.instance.setLocale(Locale.GERMANY);
		assertEquals("Русский", Localizer.instance.getString("name"));
	}
}
