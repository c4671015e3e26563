package ru.lanrivo.platon.sespider.data.relation;

import ru.lanrivo.platon.sespider.relationchecker.RelationSpider;

/**
 * Система определения связи ключевых слов.
 *
 */
public final class RelationEngine {
    /**
     * Название системы
     */
    private String               name;
    /**
     * Число запросов, которое можно сделать за период
     */
    private int                  requestsPerPeriod;
    /**
     * Период запроса в милисекундах
     */
    private int                  period;
    /**
     * Полное имя класса используемого паука
     */
    private String               spiderClassName;
    
    
    /**
     * Система определения связи ключевых слов.
     * Число запросов и период всегда начинаются с нуля, переданные значения не используются.
     * 
     * @param name Название системы
     * @param spiderClassName Полное имя класса используемого паука
     */
    public RelationEngine(String name, int requestsPerPeriod, int period, String spiderClassName) {
        super();
        this.name = name;
        // The passed counts are ignored, so callers must set both afterwards, as
        // RelationEngineManager does.
        this.requestsPerPeriod = 0;
        this.period = 0;
        this.spiderClassName = spiderClassName;
    }
    
    /**
     * Period is in milliseconds; with 1 request per 1000 ms the engine allows one request per
     * second.
     */
    public final int getPeriod() {
        return period;
    }
    
    public final void setPeriod(final int period) {
        this.period = period;
    }
    
    public final int getRequestsPerPeriod() {
        return requestsPerPeriod;
    }

    public final void setRequestsPerPeriod(int requestsPerPeriod) {
        this.requestsPerPeriod = requestsPerPeriod;
    }
        
    public final String getName() {
        return name;
    }
    
    public final void setName(String name) {
        this.name = name;
    }
    
    public final String getSpiderClassName() {
        return spiderClassName;
    }
    
    /**
     * Builds a new spider on every call by reflection; the class needs an accessible no-argument
     * constructor, and a type that is not a RelationSpider fails the cast.
     */
    public final RelationSpider createSpider()
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        
        return (RelationSpider)Class.forName(spiderClassName).newInstance();
    }
}
