package ru.lanrivo.platon.sespider.importer;

import java.io.File;
import java.io.FileFilter;

/**
 * Passes the "#v_<name>" directories and "v_<name>.sol" files of a shared-object folder.
 */
final class ArchiveFileFilter implements FileFilter {

	public boolean accept(File file) {
		return SharedObjectScanner.isSharedObjectFile(file);
	}
}
