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
    private LanguageListener closeListener;


    /**
     * Constructor for the class
     * 
     * @param s
     *            scoreboard panel
     * @param u
     *            updater
     */
    CloseHandler(ScanAction scanAction, ScoreboardPanel s, LanguageListener u) {
        this.panel = s;
        this.closeListener = u;
    }


    @Override
    public final void windowClosing(WindowEvent e) {
        ComponentBinder.unbind(panel);
        PageFetcher.getInstance().removeListener(closeListener);
    }
}
