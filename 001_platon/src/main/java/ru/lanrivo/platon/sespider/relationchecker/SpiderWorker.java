/*
 * Takes tasks from the shared queue until it is empty or the thread is interrupted, reporting each
 * cell to the RelationMatrix as pending, then as a result or as failed.
 */
package ru.lanrivo.platon.sespider.relationchecker;

import ru.lanrivo.platon.sespider.relationchecker.ui.RelationMatrix;

final class SpiderWorker implements Runnable {
    private TaskQueue queue;
    private RelationMatrix listener;

    public SpiderWorker(final RelationMatrix listener, final TaskQueue queue) {
        this.listener = listener;
        this.queue = queue;
    }

    @Override
    public final void run() {
        final Thread thread = Thread.currentThread();
        while (!thread.isInterrupted()) {
            final SpiderTask task = queue.next();
            if (task == null) {
                return;
            }

            listener.markPending(task.keyword, task.site, task.spider);
            try {
                final RelationInfo info = task.spider.getInformation(task.keyword, task.site);
                // An interrupt during the lookup ends the worker without reporting, so that cell
                // stays pending; otherwise a null info is still reported as a result.
                if (thread.isInterrupted()) {
                    return;
                }

                listener.setResult(task.keyword, task.site, task.spider, info);
            } catch (Exception e) {
                // Any failure of the spider, or of one that failed to load (null), fails the cell
                // and the worker goes on.
                e.printStackTrace();
                listener.markFailed(task.keyword, task.site, task.spider);
            }
        }
    }
}
