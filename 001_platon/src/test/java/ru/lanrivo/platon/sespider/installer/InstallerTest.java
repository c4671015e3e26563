/*
 * Checks that installing over a recorded earlier install first removes the files its record lists
 * and then writes the shipped ones. The test fakes that earlier state by writing lang/en.inf and a
 * record naming an older version and that file; uninstall has to delete the file, install restores
 * the resource's bytes and records this version, and uninstalling again at the same version leaves
 * the file in place.
 */
package ru.lanrivo.platon.sespider.installer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

import ru.lanrivo.platon.sespider.Resources;

public class InstallerTest {

	@Test
	public void anEarlierVersionsFilesAreReplacedByThisVersions() throws Exception {
		File en = new File("lang/en.inf");
		en.getParentFile().mkdirs();
		Files.write(en.toPath(), "name=English 0.6.36\n".getBytes(StandardCharsets.UTF_8));
		Files.write(InstallLoader.RECORD.toPath(), "version=0.6.36\nfiles=lang/en.inf\n".getBytes(StandardCharsets.UTF_8));

		UninstallLoader.uninstall();
		assertFalse(en.exists());
		InstallLoader.install();

		try (InputStream shipped = Resources.getResource("lang/en.inf").openStream()) {
			assertArrayEquals(shipped.readAllBytes(), Files.readAllBytes(en.toPath()));
		}
		Properties record = new Properties();
		try (InputStream in = new FileInputStream(InstallLoader.RECORD)) {
			record.load(in);
		}
		// After install the record names the current version, which is why the next uninstall
		// keeps the file.
		assertEquals("0.6.37", record.getProperty("version"));
		// the same version again leaves the files
		UninstallLoader.uninstall();
		assertTrue(en.exists());
	}
}
