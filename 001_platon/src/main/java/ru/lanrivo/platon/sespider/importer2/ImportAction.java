package ru.lanrivo.platon.sespider.importer2;

/**
 * Intercepts attempts to begin import process. 
 */
public interface ImportAction {
    /**
     * Handler of the import process start.
     * 
     * @param fileName Input file name.
     * @param projectName name of the imported project.
     */
    void startImport(final String fileName, final String projectName);
}
