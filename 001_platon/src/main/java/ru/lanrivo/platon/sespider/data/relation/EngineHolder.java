package ru.lanrivo.platon.sespider.data.relation;

/**
 * Хранит единственный экземпляр менеджера систем определения связи ключевых слов.
 *
 */
public final class EngineHolder {

    /**
     * Built once during class initialization, which reads relation_engines.prop at that moment.
     */
    public static final RelationEngineManager manager;
    
    static {
        manager = new RelationEngineManager();
    }
    
}
