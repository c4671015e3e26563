/*
 * Common entry point for importers that feed one request's data into an ImportSession.
 */
package ru.lanrivo.platon.sespider.importer;

public interface ProjectImporter {
	public void importSession(ExportRequest request, ImportSession sessionData);
}
