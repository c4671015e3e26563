package ru.lanrivo.platon.sespider.relationchecker.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowRefreshListener extends WindowAdapter {

    private EnginePropertiesDialog owner;
    
    WindowRefreshListener(EnginePropertiesDialog owner) {
        this.owner = owner;
    }

    /**
     * The dialog is cancelled when closing starts, not after it has closed.
     */
    public final void windowClosing(WindowEvent e) {
        owner.cancel();
    }
    
}
