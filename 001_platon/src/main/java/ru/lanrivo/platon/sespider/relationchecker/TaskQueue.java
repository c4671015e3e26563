package ru.lanrivo.platon.sespider.relationchecker;

final class TaskQueue {
    private String[] domains;
    private String[] queries;
    private RelationSpider[] spiders;
    private int next;
    private int total;

    private final Object lock = new Object();

    public TaskQueue(final String[] domains, final String[] queries, final RelationSpider[] spiders) {
        this.domains = domains;
        this.queries = queries;
        this.spiders = spiders;
        total = domains.length * queries.length * spiders.length;
    }

    /**
     * Hands out each combination once, with the spider varying fastest, then the query, then the
     * domain. For example, with 2 queries and 3 spiders, index 7 gives domain 1, query 0 and
     * spider 1. Returns null once all are handed out.
     */
    public final SpiderTask next() {
        synchronized (lock) {
            if (next >= total) {
                return null;
            }

            SpiderTask task = new SpiderTask(domains[next / (queries.length * spiders.length)],
                    queries[(next / spiders.length) % queries.length],
                    spiders[(next) % spiders.length]);
            next++;
            return task;
        }
    }
}
