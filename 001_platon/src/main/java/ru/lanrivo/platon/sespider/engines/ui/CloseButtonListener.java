package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
 * Закрывает окно табло по окончании проверки
 *
 */
final class CloseButtonListener implements ActionListener {
    private SearchTask task;

    CloseButtonListener(SearchTask task) {
        this.task = task;
    }

    /**
     * dispose alone fires no windowClosing, so the event is sent first for CloseHandler to release
     * the board.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        task.frame.dispatchEvent(new WindowEvent(task.frame, WindowEvent.WINDOW_CLOSING));
        task.frame.dispose();
    }
}
