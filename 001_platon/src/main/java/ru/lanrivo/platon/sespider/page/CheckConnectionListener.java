/*
 * Tests the proxy settings typed into the dialog. It asks ConnectionChecker to reach google.com
 * through them, then shows a localized message box that matches the returned status code.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import ru.lanrivo.platon.i18n.Localizer;
import ru.lanrivo.platon.sespider.ConnectionChecker;

final class CheckConnectionListener implements ActionListener {
    private ProxyDialog dialog;

    CheckConnectionListener(ProxyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        int checkResult;
        
        // When authentication is switched on, the login and password are passed as well; otherwise
        // only the host and port are used.
        if (dialog.isAuthenticationEnabled()) {
            checkResult = 
                ConnectionChecker.checkStatus(dialog.getHost(), dialog.getPort(), dialog.getLogin(), dialog.getPassword(), "http://google.com");
        } else {
            checkResult = ConnectionChecker.checkStatus(dialog.getHost(), dialog.getPort(), "http://google.com");
        }
        
        // 0 - соединение есть, 1 - нужна авторизация, 2 - ошибка ввода-вывода
        switch (checkResult) {
        case 0:
            // The message boxes use a null parent, so Swing centres them on the screen rather than
            // over the dialog.
            JOptionPane.showMessageDialog(null,
                Localizer.instance.getString("proxyDialog.connect.ok.message"),
                Localizer.instance.getString("proxyDialog.connect.ok.title"), JOptionPane.INFORMATION_MESSAGE);
            
            break;
        
        // All error cases share one title key; only the message key and its text differ.
        case 1:
            JOptionPane.showMessageDialog(null,
                Localizer.instance.getString("proxyDialog.connect.authRequired.message"),
                Localizer.instance.getString("proxyDialog.connect.error.title"), JOptionPane.WARNING_MESSAGE);
            
            break;
        
        case 2:
            JOptionPane.showMessageDialog(null,
                Localizer.instance.getString("proxyDialog.connect.ioException.message"),
                Localizer.instance.getString("proxyDialog.connect.error.title"), JOptionPane.WARNING_MESSAGE);
            
            break;
        
        // Any status code other than 0, 1 or 2 gets the generic error message.
        default:
            JOptionPane.showMessageDialog(null,
                Localizer.instance.getString("proxyDialog.connect.error.message"),
                Localizer.instance.getString("proxyDialog.connect.error.title"), JOptionPane.WARNING_MESSAGE);
            
            break;
        }
    }
}
