/*
 * Holds one seanse-to-engine link as two ids and loads the Engine for engineId from
 * DaoRegistry.engineDao on first request, keeping it for later calls.
 */
package ru.lanrivo.platon.sespider.data;

/**
 * Name: SeanseEngine
 * Description: Linking class for many-to-many realtion between Seanses and Search Engines
 *
 */
public final class SeanseEngine {
    private long seanseId;
    private long engineId;
    private Engine engine;

    public SeanseEngine(final long seanseId, final long engineId) {
        this.seanseId = seanseId;
        this.engineId = engineId;
    }

    public long getSeanseId() {
        return seanseId;
    }

    public long getEngineId() {
        return engineId;
    }

    public Engine getEngine() {
        // Only a non-null Engine is cached, so a null lookup is retried on the next call.
        if (engine == null) {
            engine = (Engine) DaoRegistry.engineDao.get(engineId);
        }
        return engine;
    }
}
