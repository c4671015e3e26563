package ru.lanrivo.platon.sespider.importer;

import java.io.File;
import java.io.FileFilter;

/**
 * Passes the index files "<name>.sol" and rejects directories and the version parts
 * "<name>.<number>.sol" that the indexes point to.
 */
final class SolFileFilter implements FileFilter {

	public boolean accept(File file) {
		return file.isFile() && file.getName().endsWith(".sol") && !file.getName().matches(".*\\.\\d+\\.sol");
	}
}
