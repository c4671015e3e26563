/*
 * Checks that UpdateChecker, reading the version text from the local web, stays silent for an
 * older version and shows a message for a newer one. A shown message keeps the checker's thread
 * waiting until it is answered, so the older thread finishing within 20 seconds shows that nothing
 * was shown.
 */
package ru.lanrivo.platon.sespider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class UpdateCheckerTest {

	@Test
	public void onlyANewerVersionIsShown() throws Exception {
		// 0.6.9 is older than 0.6.37 part by part, though not as text
		LocalWeb.answer("UTF-8", uri -> "0.6.9\n");
		Thread older = new Thread(new UpdateChecker());
		older.start();
		older.join(20000);
		assertFalse("a message for an older version", older.isAlive());
		assertEquals("/sespider/version.txt", LocalWeb.requests.get(0).getPath());

		LocalWeb.answer("UTF-8", uri -> "0.6.40\n");
		Thread newer = new Thread(new UpdateChecker());
		newer.start();
		JOptionPane message = null;
		// Polls up to 400 times every 50 ms, about 20 seconds, for a showing JDialog; its first
		// content component is taken as the JOptionPane.
		for (int i = 0; i < 400 && message == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					message = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
				}
			}
		}
		assertTrue(String.valueOf(message.getMessage()).endsWith("0.6.40"));
		JOptionPane shown = message;
		// The value is set on the event thread; this answers the dialog and lets the checker's
		// thread end, which the join then checks.
		SwingUtilities.invokeAndWait(() -> shown.setValue(JOptionPane.OK_OPTION));
		newer.join(20000);
		assertFalse(newer.isAlive());
	}
}
