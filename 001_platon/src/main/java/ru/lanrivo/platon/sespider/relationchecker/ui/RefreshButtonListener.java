package ru.lanrivo.platon.sespider.relationchecker.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshButtonListener implements ActionListener {

    private EnginePropertiesDialog owner;
    
    RefreshButtonListener(EnginePropertiesDialog owner) {
        this.owner = owner;
    }
    
    /**
     * Button handler only. The dialog's cancel method does all the work.
     */
    public final void actionPerformed(ActionEvent e) {
        owner.cancel();
    }
}
