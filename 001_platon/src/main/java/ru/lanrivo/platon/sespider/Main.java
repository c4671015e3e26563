/*
 * Starts the desktop application. It sets the Swing look and feel and UI defaults, starts an
 * update check on its own thread, and runs ExpiryTask on a daemon timer. It then opens the
 * database and quits with an error dialog if that fails. Next it applies optional proxy settings
 * from proxy.properties and runs the uninstall and install loaders in that order. Last it builds
 * the main frame with three views that share keyword and site list models.
 */
package ru.lanrivo.platon.sespider;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Properties;
import java.util.Timer;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import ru.lanrivo.platon.sespider.data.DatabaseSetup;
import ru.lanrivo.platon.sespider.installer.InstallLoader;
import ru.lanrivo.platon.sespider.installer.UninstallLoader;
import ru.lanrivo.platon.sespider.relationchecker.RelationPanel;
import ru.lanrivo.platon.sespider.ranking.ResultsController;
import ru.lanrivo.platon.sespider.settings.RankCheckerPanel;
import ru.lanrivo.platon.sespider.page.MainFrame;

public class Main {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws
            ClassNotFoundException,
            IllegalAccessException,
            InstantiationException,
            UnsupportedLookAndFeelException {
        // Set before any window is created so it applies to all of them.
        System.setProperty("sun.awt.erasebackgroundonresize", "true");
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        // Only under the Windows look and feel is the text area font changed: its family and style
        // are kept and the size is set to 12.
        if (UIManager.getSystemLookAndFeelClassName().equals("com.sun.java.swing.plaf.windows.WindowsLookAndFeel")) {
            Font oldFont = UIManager.getDefaults().getFont("TextArea.font");
            Font newFont = new Font(oldFont.getName(), oldFont.getStyle(), 12);
            UIManager.getDefaults().put("TextArea.font", newFont);
        }
        // Selected table rows use the theme background with black text for every table created
        // later.
        UIManager.getDefaults().put("Table.selectionBackground", UiTheme.backgroundColor);
        UIManager.getDefaults().put("Table.selectionForeground", Color.BLACK);
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);

        // Runs in parallel with the rest of startup.
        Thread uc = new Thread(new UpdateChecker());
        uc.start();

        // Set before the timer below starts, so its first run already sees this value in
        // Main.calendar.
        calendar.set(2010, Calendar.JANUARY, 1);

        // A daemon timer does not keep the JVM alive. ExpiryTask runs now and then every 10000 ms.
        Timer t = new Timer(true);
        t.schedule(new ExpiryTask(), 0, 10000);

        try {
            // If either step throws SQLException, the stack trace is printed, a dialog is shown
            // and main returns before any frame is built.
            DatabaseSetup.initialize();
            DatabaseSetup.verifyConnection();
        } catch (SQLException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "DB connect error", "", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The relative path resolves against the working directory. If the file is absent, no
        // proxy is set.
        File file = new File("proxy.properties");
        if (file.exists()) {
            try {
                FileInputStream in = new FileInputStream(file);
                Properties prop = new Properties();
                prop.load(in);
                in.close();

                // Boolean.valueOf ignores case, so "TRUE" also enables the proxy.
                if ((prop.getProperty("useProxy") != null) && Boolean.valueOf(prop.getProperty("useProxy"))) {
                    int port = 0;
                    try {
                        // A missing or non-numeric proxyPort leaves the port at 0.
                        port = Integer.valueOf(prop.getProperty("proxyPort"));
                    } catch (RuntimeException e1) {
                    }
                    // With auth enabled the login and password are passed as well. Otherwise only
                    // address and port are set.
                    if ((prop.getProperty("auth") != null) && Boolean.valueOf(prop.getProperty("auth"))) {
                        HttpSupport.setProxy(prop.getProperty("proxyAddress"), port, prop.getProperty("login"), prop.getProperty("password"));
                    } else {
                        HttpSupport.setProxy(prop.getProperty("proxyAddress"), port);
                    }
                }
            } catch (IOException ex) {
            }
        }

        // Uninstall runs before install, and both run after the database is ready and before the
        // frame exists.
        UninstallLoader.uninstall();
        InstallLoader.install();

        MainFrame frame = new MainFrame();

        // The rank checker panel works from the main frame's settings object.
        RankCheckerPanel rankCheckerPanel = new RankCheckerPanel(frame.getSettings());
        // Both models are shared by the panels below, so changes show in every view. The site
        // model also feeds the results controller.
        DefaultListModel keywordListModel = new DefaultListModel();
        DefaultListModel siteListModel = new DefaultListModel();

        rankCheckerPanel.setKeywordListModel(keywordListModel);
        rankCheckerPanel.setSiteListModel(siteListModel);
        frame.addView(rankCheckerPanel);

        // Gets the same two models as the rank checker, so keywords and sites edited in one panel
        // appear in the other.
        RelationPanel relationPanel = new RelationPanel();
        relationPanel.setKeywordListModel(keywordListModel);
        relationPanel.setSiteListModel(siteListModel);
        frame.addView(relationPanel);

        // Receives only the site model, not the keyword model.
        ResultsController resultsController = new ResultsController();
        resultsController.setSourceModel(siteListModel);
        frame.addView(resultsController);

        // Called only after all three views have been added.
        frame.show();
    }

    /**
     * Package-visible and static, so other classes in this package can read the date fixed during
     * startup.
     */
    static final Calendar calendar = Calendar.getInstance();
}
