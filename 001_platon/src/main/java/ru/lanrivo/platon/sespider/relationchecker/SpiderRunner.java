/*
 * Runs every keyword, site and spider combination through one shared TaskQueue on two worker
 * threads and blocks until both end.
 */
package ru.lanrivo.platon.sespider.relationchecker;

import ru.lanrivo.platon.sespider.relationchecker.ui.RelationMatrix;

public final class SpiderRunner {
    private Thread[] workers;

    public final void runSpiders(final int threads, final String[] keywords, final String[] sites,
                                 final RelationSpider[] spiders, final RelationMatrix listener) {
        workers = new Thread[2];
        TaskQueue queue = new TaskQueue(keywords, sites, spiders);
        for (int i = 0; i < workers.length; i++) {
            workers[i] = new Thread(new SpiderWorker(listener, queue));
        }

        for (Thread thread : workers) {
            thread.start();
        }

        // An interrupt while joining is printed, and the loop goes on to join the next worker.
        for (Thread thread: workers) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            System.out.println("Thread finished");
        }
    }

    /**
     * Works only after runSpiders has created the workers, and since runSpiders blocks, it must be
     * called from another thread.
     */
    public final void stop() {
        for (Thread thread: workers) {
            thread.interrupt();
        }
    }
}
