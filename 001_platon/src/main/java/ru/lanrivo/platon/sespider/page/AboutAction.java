/*
 * Shows the about dialog. The localized aboutDialog.message format is filled with a version
 * string, two values stripped of spaces and dots, and a contact address passed twice. The result
 * is rendered as HTML in a read-only pane, where links open through HyperlinkOpener. That pane
 * sits in a scroll pane inside an information dialog with no parent window.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import ru.lanrivo.platon.desktop.HyperlinkOpener;
import ru.lanrivo.platon.i18n.Localizer;

final class AboutAction extends AbstractAction {

    AboutAction(MainMenu mainMenu, String about) {
        super(about);
    }

    public final void actionPerformed(ActionEvent e) {

        String walletZ = "WALLET_Z_PLACEHOLDER";
        String walletR = "WALLET_R_PLACEHOLDER";
        // replace swaps every occurrence, so a value such as "a b.c" reaches the format as "abc".
        walletZ = walletZ.replace(" ","");
        walletZ = walletZ.replace(".","");
        walletR = walletR.replace(" ","");
        walletR = walletR.replace(".","");
        
        JEditorPane message = new JEditorPane("text/html", String.format(Localizer.messages.getString("aboutDialog.message"),
                "0.6.37", walletZ, walletR, "contact@mail.example", "contact@mail.example"));
        // Links in the HTML text open through HyperlinkOpener; only a pane that is not editable
        // fires link events.
        message.setEditable(false);
        message.addHyperlinkListener(new HyperlinkOpener());
        JScrollPane sc = new JScrollPane(message);
        // The fixed 520 by 150 size bounds the dialog, so a longer message scrolls instead of
        // stretching the window.
        sc.setPreferredSize(new Dimension(520, 150));
        JOptionPane.showMessageDialog(null, sc, Localizer.messages.
            getString("aboutDialog.title"), JOptionPane.INFORMATION_MESSAGE);
    }
}
