package ru.lanrivo.platon.sespider.importer;

import java.io.File;

/**
 * One Site-Auditor project found by SharedObjectScanner: its name, its "#v_<name>" directory and
 * its "v_<name>.sol" file. Either file may be null. It is an import request despite the name.
 */
public final class ExportRequest {
	public String name;
	public File sourceFile;
	public File targetFile;

	public ExportRequest(String name, File sourceFile, File targetFile) {
		this.name = name;
		this.sourceFile = sourceFile;
		this.targetFile = targetFile;
	}
}
