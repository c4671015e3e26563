package ru.lanrivo.platon.sespider.relationchecker;

final class TaskQueue {
    private String[] keywords;
    private String[] sites;
    private RelationSpider[] spiders;
    private int next;
    private int total;

    private final Object lock = new Object();

    public TaskQueue(final String[] keywords, final String[] sites, final RelationSpider[] spiders) {
        this.keywords = keywords;
        this.sites = sites;
        this.spiders = spiders;
        total = keywords.length * sites.length * spiders.length;
    }

    /**
     * Hands out each combination once, with the spider varying fastest, then the site, then the
     * keyword. For example, with 2 sites and 3 spiders, index 7 gives keyword 1, site 0 and
     * spider 1. Returns null once all are handed out.
     */
    public final SpiderTask next() {
        synchronized (lock) {
            if (next >= total) {
                return null;
            }

            SpiderTask task = new SpiderTask(keywords[next / (sites.length * spiders.length)],
                    sites[(next / spiders.length) % sites.length],
                    spiders[(next) % spiders.length]);
            next++;
            return task;
        }
    }
}
