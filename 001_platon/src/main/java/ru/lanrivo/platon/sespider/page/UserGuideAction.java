/*
 * Opens the user guide web page through PlatformCheck.openUrl; an IOException is printed and
 * nothing else happens.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;

import ru.lanrivo.platon.desktop.PlatformCheck;

final class UserGuideAction extends AbstractAction {
    UserGuideAction(MainMenu mainMenu, String userGuide) {
        super(userGuide);
    }

    public final void actionPerformed(ActionEvent e) {
        try {
            PlatformCheck.openUrl("http://docs.example/rukovodstvo-polzovatelja/");
        }
        catch (IOException e1) {
            e1.printStackTrace();
        }
    }
}
