package ru.lanrivo.platon.sespider.relationchecker.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRefreshListener implements ActionListener {

    private EnginePropertiesDialog owner;
    
    ActionRefreshListener(EnginePropertiesDialog owner) {
        this.owner = owner;
    }
    
    /**
     * Delegates to the dialog's cancel every time the bound action fires.
     */
    public final void actionPerformed(ActionEvent e) {
        owner.cancel();
    }
}
