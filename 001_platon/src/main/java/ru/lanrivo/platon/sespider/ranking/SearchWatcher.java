/*
 * Runs the executor to completion on its own thread and labels the button for stopping meanwhile.
 * It then clears runningTask so the next click starts a fresh run.
 */
package ru.lanrivo.platon.sespider.ranking;

final class SearchWatcher implements Runnable
{
    private final SearchActionListener owner;

    SearchWatcher(SearchActionListener o)
    {
        this.owner = o;
    }

    public final void run()
    {
        this.owner.owner.resultsPanel.getCancelButton().setText("Остановить");
        this.owner.owner.runningTask.runAll();
        this.owner.owner.runningTask = null;
        this.owner.owner.resultsPanel.getCancelButton().setText("Начать");
    }
}
