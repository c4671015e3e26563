package ru.lanrivo.platon.sespider.importer;

import java.io.File;

/**
 * One Site-Auditor project found by SharedObjectScanner: its name, its "#v_<name>" directory and
 * its "v_<name>.sol" file. Either file may be null. It is an import request despite the name.
 */
public final class ExportRequest {
	public String name;
	public File directory;
	public File file;

	public ExportRequest(String name, File directory, File file) {
		this.name = name;
		this.directory = directory;
		this.file = file;
	}
}
