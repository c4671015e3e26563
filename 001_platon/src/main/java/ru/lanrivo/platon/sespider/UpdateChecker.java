package ru.lanrivo.platon.sespider;

import java.io.IOException;

import javax.swing.JOptionPane;

import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;

/**
 * Asks the program's site for the number of the newest version and tells the user when it is
 * newer than {@link AppInfo#VERSION}. A failed request tells nothing.
 */
final class UpdateChecker implements Runnable {

    /** Answers the newest version number as plain text, e.g. "0.6.37". */
    static final String VERSION_URL = "http://update.example/sespider/version.txt";

    @Override
    public void run() {
        GetMethod method = new GetMethod(VERSION_URL);
        method.setRequestHeader("User-Agent", AppInfo.VERSION);
        try {
            if (HttpSupport.execute(method) != HttpStatus.SC_OK) {
                return;
            }
            String latest = method.getResponseBodyAsString().trim();
            if (isNewer(latest, AppInfo.VERSION)) {
                JOptionPane.showMessageDialog(null, "A new version of " + AppInfo.APP_NAME + " is available: " + latest,
                        AppInfo.APP_NAME, JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (IOException e) {
        } finally {
            method.releaseConnection();
        }
    }

    /**
     * Compares dotted numbers part by part, e.g. 0.6.40 is newer than 0.6.37 and 0.7 than 0.6.37;
     * text that is no version number is never newer.
     */
    static boolean isNewer(String version, String than) {
        if (!version.matches("\\d+(\\.\\d+)*")) {
            return false;
        }
        String[] a = version.split("\\.");
        String[] b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? Long.parseLong(a[i]) : 0;
            long y = i < b.length ? Long.parseLong(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
