package ru.lanrivo.platon.sespider.data;

public final class EngineBinding
{
    private long engineId;
    private long projectId;
    private SearchEntity projectParams;
    
    public EngineBinding(long engineId, long projectId)
    {
        this.engineId = engineId;
        this.projectId = projectId;
    }
    public final long getEngineId()
    {
        return engineId;
    }
    public final long getProjectId()
    {
        return projectId;
    }
    /**
     * Loaded on first call by projectId and then cached. A null result is not cached, so it is
     * fetched again on the next call.
     */
    public final SearchEntity getProjectParams()
    {
        if (projectParams == null)
        {
            projectParams = (SearchEntity) DaoRegistry.projectParamsDao.get(projectId);
        }
        return projectParams;
    }
}
