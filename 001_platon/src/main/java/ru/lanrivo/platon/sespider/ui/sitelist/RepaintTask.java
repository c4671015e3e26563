package ru.lanrivo.platon.sespider.ui.sitelist;

/**
 * Repaints the score table of the history window after a session was selected.
 */
final class RepaintTask implements Runnable {
    private SessionSelectionListener listener;

    RepaintTask(SessionSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.panel.table.repaint();
    }
}
