/*
 * Checks that what one Settings instance sets is read back by a fresh one through
 * settings.properties in the working folder. The file is deleted before and after, so that
 * leftovers cannot decide the result.
 */
package ru.lanrivo.platon.sespider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Test;

public class SettingsTest {

	@Test
	public void choicesAreKeptAcrossStarts() {
		File file = new File("settings.properties");
		file.delete();
		try {
			Settings first = new Settings();
			assertNull(first.getLanguage());
			first.setLanguage("en");
			first.setPageSize(30);

			Settings next = new Settings();
			assertEquals("en", next.getLanguage());
			assertEquals(30, next.getPageSize());
		} finally {
			file.delete();
		}
	}
}
