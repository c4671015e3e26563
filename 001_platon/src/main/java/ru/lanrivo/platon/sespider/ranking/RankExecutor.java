package ru.lanrivo.platon.sespider.ranking;

/**
 * Runs queues of tasks, each queue on a thread of its own and its tasks in turn, until all are
 * done or the run is stopped.
 */
final class RankExecutor
{
    private final Runnable[][] queues;
    private final Thread[] threads;
    private volatile boolean stopped;

    RankExecutor(Runnable[][] queues)
    {
        this.queues = queues;
        this.threads = new Thread[queues.length];
    }

    /**
     * Blocks until every queue is done or, after stop(), until the tasks under way have ended.
     */
    final void runAll()
    {
        for (int i = 0; i < this.queues.length; i++)
        {
            final Runnable[] queue = this.queues[i];
            this.threads[i] = new Thread()
            {
                public void run()
                {
                    for (Runnable task : queue)
                    {
                        if (stopped) return;
                        task.run();
                    }
                }
            };
        }
        for (Thread thread : this.threads)
            thread.start();
        for (Thread thread : this.threads)
        {
            try
            {
                thread.join();
            }
            catch (InterruptedException e)
            {
                stop();
            }
        }
    }

    /**
     * The tasks not yet begun are dropped; those waiting for their throttle are interrupted and
     * report -1.
     */
    final void stop()
    {
        this.stopped = true;
        for (Thread thread : this.threads)
            if (thread != null) thread.interrupt();
    }
}
