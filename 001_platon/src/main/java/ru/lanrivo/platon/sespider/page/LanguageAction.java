/*
 * Menu action that, when chosen, switches the program's language to the locale of one
 * LanguageInfo.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.AbstractAction;

final class LanguageAction extends AbstractAction {

    private MainMenu menu;
    private LanguageInfo languageInfo;
    private Locale locale;

    LanguageAction(MainMenu menu, String name, LanguageInfo languageInfo) {
        super(name);
        this.menu = menu;
        this.languageInfo = languageInfo;
        // The Locale reference is copied at construction, so reassigning languageInfo.locale later
        // does not change this action.
        this.locale = languageInfo.locale;
    }

    /**
     * Switching goes through mainFrame.setLocale; the menu itself changes nothing.
     */
    public final void actionPerformed(ActionEvent e)
    { menu.mainFrame.setLocale(locale); }
    
}
