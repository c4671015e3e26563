package ru.lanrivo.platon.sespider.relationchecker.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import ru.lanrivo.platon.i18n.Localizable;
import ru.lanrivo.platon.i18n.ComponentBinder;

/**
 * Unregisters the localizable object from the application's Localizer
 * object when the window is closing.
 */
final class LocaleCleanupListener extends WindowAdapter {

    private Localizable listener;
    
    LocaleCleanupListener(ScanWindowTask task, Localizable listener) {
        this.listener = listener;
    }
    
    public final void windowClosing(WindowEvent e) {
        // This runs when the window is closing, so the Localizer no longer holds or
        // notifies this window's listener.
        ComponentBinder.unbind(listener);
    }
}
