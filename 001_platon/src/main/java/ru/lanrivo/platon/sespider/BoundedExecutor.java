/*
 * Thread pool for a known number of tasks: afterExecute counts finished tasks down from tasksQty
 * and calls shutdown once the count reaches zero.
 */
package ru.lanrivo.platon.sespider;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class BoundedExecutor extends ThreadPoolExecutor {

    BoundedExecutor(int maxWorkerCount, int tasksQty) {
        // With 3 workers and 10 tasks, 3 fixed threads run and the queue of capacity 10 holds the
        // rest. A tasksQty of 0 makes the pool constructors throw.
        super(Math.min(maxWorkerCount, tasksQty), Math.min(maxWorkerCount, tasksQty), 0, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(tasksQty));
        pending = tasksQty;
    }

    private int pending;

    @Override
    protected final void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        synchronized (this) {
            pending -= 1;
        }
        if (pending == 0) {
            shutdown();
        }
    }

}
