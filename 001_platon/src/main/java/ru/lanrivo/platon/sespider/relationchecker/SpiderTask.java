package ru.lanrivo.platon.sespider.relationchecker;

/**
 * One unit of work: a domain, a query and the spider to ask.
 */
public final class SpiderTask {
    public String domain;
    public String query;
    public RelationSpider spider;

    public SpiderTask(final String domain,
                      final String query,
                      final RelationSpider spider) {
        this.domain = domain;
        this.query = query;
        this.spider = spider;
    }

}
