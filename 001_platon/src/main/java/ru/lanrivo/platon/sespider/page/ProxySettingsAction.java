package ru.lanrivo.platon.sespider.page;

import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.AbstractAction;

import ru.lanrivo.platon.i18n.Localizer;
import ru.lanrivo.platon.sespider.HttpSupport;

/**
 * Action для меню "Настройки->Соединение": отображает настройки прокси
 * в отдельном окне и сохраняет их в proxy.properties
 */
final class ProxySettingsAction extends AbstractAction
{
    ProxySettingsAction(MainMenu menu, String name)
    { super(name); }

    public final void actionPerformed(ActionEvent e)
    {
        Properties props = new Properties();
        ProxyDialog dialog = new ProxyDialog();
        try
        {
            // A missing or unreadable file leaves props empty, so the defaults below apply.
            FileInputStream in = new FileInputStream("proxy.properties");
            props.load(in);
            in.close();
        }
        catch(IOException ignored) { }
        // An absent useProxy or auth counts as disabled, as Main reads them.
        dialog.setUseProxy(Boolean.valueOf(props.getProperty("useProxy")).booleanValue());
        if(props.getProperty("proxyAddress") != null)
            dialog.setHost(props.getProperty("proxyAddress"));
        if(props.getProperty("proxyPort") != null)
            dialog.setPort(Integer.valueOf(props.getProperty("proxyPort")).intValue());
        dialog.setAuthenticationEnabled(props.getProperty("auth") != null && Boolean.valueOf(props.getProperty("auth")).booleanValue());
        if(props.getProperty("login") != null)
            dialog.setLogin(props.getProperty("login"));
        if(props.getProperty("password") != null)
            dialog.setPassword(props.getProperty("password"));
        dialog.pack();
        dialog.localize(Localizer.messages);
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        if(dialog.isCancelled())
            return;
        // Cleared so that only the values taken from the dialog are written back.
        props.clear();
        int port = dialog.getPort();
        // The dialog refuses a port of -1 only when the proxy is used; otherwise it is kept as 0,
        // as Main reads a bad port.
        if(port == -1)
            port = 0;
        String host = dialog.getHost();
        boolean useProxy = dialog.isUseProxy();
        boolean auth = dialog.isAuthenticationEnabled();
        String login = dialog.getLogin();
        String pass = dialog.getPassword();
        props.setProperty("proxyAddress", host);
        props.setProperty("proxyPort", String.valueOf(port));
        props.setProperty("useProxy", String.valueOf(useProxy));
        props.setProperty("auth", String.valueOf(auth));
        // Properties rejects null values, so the dialog must return non-null login and password.
        props.setProperty("login", login);
        props.setProperty("password", pass);
        try (FileOutputStream fos = new FileOutputStream("proxy.properties"))
        {
            props.store(fos, null);
        }
        catch(IOException e1)
        {
            e1.printStackTrace();
        }
        // Applied even if writing the file failed, with login and password as Main applies them;
        // when the proxy is off, null is passed as the host.
        if(useProxy && auth)
            HttpSupport.setProxy(host, port, login, pass);
        else
            HttpSupport.setProxy(useProxy ? host : null, port);
    }
}
