package ru.lanrivo.platon.sespider.relationchecker;

/**
 * One unit of work: a keyword, a site and the spider to ask.
 */
public final class SpiderTask {
    public String keyword;
    public String site;
    public RelationSpider spider;

    public SpiderTask(final String keyword,
                      final String site,
                      final RelationSpider spider) {
        this.keyword = keyword;
        this.site = site;
        this.spider = spider;
    }

}
