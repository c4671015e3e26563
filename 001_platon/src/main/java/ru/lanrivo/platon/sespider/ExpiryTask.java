package ru.lanrivo.platon.sespider;

import java.util.Calendar;

import javax.swing.JOptionPane;

/**
 * The time limit of this build: once today is past {@link Main#calendar}, tells the user that the
 * version has expired and ends the program.
 */
final class ExpiryTask extends java.util.TimerTask {

    @Override
    public void run() {
        if (Calendar.getInstance().after(Main.calendar)) {
            JOptionPane.showMessageDialog(null, "This version of SESpider has expired.", "SESpider",
                    JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
    }
}
