package ru.lanrivo.platon.i18n;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The shipped lang/ folder in the test working folder, where Localizer and MainMenu read it.
 * Call {@link #install()} before Localizer is first used: it reads lang/ when it loads.
 */
public final class LangFolder {

	public static synchronized void install() throws Exception {
		// <module>/<buildDir>/test-classes -> <module>
		File module = new File(LangFolder.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				.getParentFile().getParentFile();
		File target = new File("lang");
		target.mkdirs();
		for (File inf : new File(module, "lang").listFiles()) {
			Files.copy(inf.toPath(), new File(target, inf.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
