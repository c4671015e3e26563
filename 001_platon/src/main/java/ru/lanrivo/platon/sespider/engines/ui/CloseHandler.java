package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import ru.lanrivo.platon.i18n.ComponentBinder;
import ru.lanrivo.platon.sespider.page.LanguageListener;
import ru.lanrivo.platon.sespider.page.PageFetcher;
import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreboardPanel;

/**
 * Releases the scoreboard panel and the browser updater when the window closes
 * 
 */
final class CloseHandler extends WindowAdapter {

    private ScoreboardPanel panel;
    private LanguageListener updater;


    /**
     * Constructor for the class
     * 
     * @param panel
     *            scoreboard panel
     * @param updater
     *            updater
     */
    CloseHandler(ScanAction scanAction, ScoreboardPanel panel, LanguageListener updater) {
        this.panel = panel;
        this.updater = updater;
    }


    @Override
    public final void windowClosing(WindowEvent e) {
        ComponentBinder.unbind(panel);
        PageFetcher.getInstance().removeListener(updater);
    }
}
