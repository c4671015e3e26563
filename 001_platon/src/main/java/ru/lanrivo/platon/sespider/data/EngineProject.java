/*
 * Holds one engine-project pairing with its parameter text, set once in the constructor and then
 * only read through the getters.
 */
package ru.lanrivo.platon.sespider.data;

/**
 * One engine_project row: the parameters an engine uses for one project.
 */
public final class EngineProject
{
    private long engineId;
    private long projectId;
    private String params;

    /**
     * Stores the three values as given, with no checks, so params may be null or empty.
     */
    public EngineProject(final long engineId, final long projectId, final String params)
    {
        this.engineId = engineId;
        this.projectId = projectId;
        this.params = params;
    }
    public final long getEngineId()
    {
        return engineId;
    }
    public final long getProjectId()
    {
        return projectId;
    }
    public final String getParams()
    {
        return params;
    }
}
