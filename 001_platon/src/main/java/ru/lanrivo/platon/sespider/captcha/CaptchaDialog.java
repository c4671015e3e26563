/*
 * Shows a modal prompt with a captcha image and an HTML page, passes the typed answer to a
 * CaptchaClient and returns an int code chosen by the outcome. The shared INSTANCE keeps one flag:
 * once the user cancels, later calls return 3 without prompting until reset sets it back.
 */
package ru.lanrivo.platon.sespider.captcha;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ru.lanrivo.platon.desktop.HyperlinkOpener;
import ru.lanrivo.platon.sespider.page.PageFetcher;

public final class CaptchaDialog {
    public static final CaptchaDialog INSTANCE = new CaptchaDialog();

    private boolean enabled = true;

    public final void reset(final boolean start) {
        this.enabled = true;
    }

    /**
     * Synchronized, so threads that hit captchas at the same time are prompted one after another.
     * Returns 3 when disabled or cancelled, 0 when no image could be loaded, 1 or 2 when the
     * answer was sent and accepted or not, and 1000 when sending threw.
     */
    public final synchronized int askCaptcha(final CaptchaClient captchaClient, final String captchaContent) {
        if (!enabled) {
            return 3;
        }

        final Image image = captchaClient.fetchImage(captchaContent);
        if (image == null) {
            return 0;
        }

        // The page is shown read-only, and its links are handed to a HyperlinkOpener.
        final JEditorPane editorPane = new JEditorPane("text/html", PageFetcher.getInstance().fetchPage(1));
        editorPane.setEditable(false);
        final JScrollPane scrollPane = new JScrollPane(editorPane);
        editorPane.addHyperlinkListener(new HyperlinkOpener());

        final JPanel panel = new JPanel(new GridBagLayout());
        panel.add(
                new JLabel("Введите код на картинке"),
                new GridBagConstraints(0, 0, 1, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0)
        );
        panel.add(
                new JLabel(new ImageIcon(image)),
                new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0)
        );
        panel.add(scrollPane, new GridBagConstraints(0, 1, 2, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));

        final String answer = JOptionPane.showInputDialog(null, panel, "Ввод CAPTCHA", JOptionPane.PLAIN_MESSAGE);
        if (answer == null) {
            enabled = false;
            return 3;
        }

        try {
            return captchaClient.sendAnswer(answer) ? 1 : 2;
        } catch (IOException e) {
            return 1000;
        }
    }
}
