package ru.lanrivo.platon.sespider.relationchecker.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportButtonListener implements ActionListener {
    
    private EnginePropertiesDialog owner;
    
    ExportButtonListener(EnginePropertiesDialog owner) {
        this.owner = owner;
    }
    
    /**
     * Button handler only. The dialog's confirm method does all the work.
     */
    public final void actionPerformed(ActionEvent e) {
        owner.confirm();
    }
}
