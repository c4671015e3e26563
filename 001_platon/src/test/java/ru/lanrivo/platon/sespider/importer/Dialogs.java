package ru.lanrivo.platon.sespider.importer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * What the dialog tests do: wait for a window, find its components, answer a message box.
 * Modal dialogs are opened with {@link SwingUtilities#invokeLater}, so the test thread stays free.
 */
public final class Dialogs {

	/**
	 * @return the showing window of the type (or that holds a component of the type), waited for up
	 *         to 20 s
	 */
	public static <T extends Window> T await(Class<T> window, Class<?> holding) throws Exception {
		for (int i = 0; i < 400; i++) {
			for (Window w : Window.getWindows()) {
				if (window.isInstance(w) && w.isShowing() && (holding == null || !all(w, holding).isEmpty())) {
					return window.cast(w);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + window.getSimpleName() + " with " + holding);
	}

	/**
	 * @return the components of the type in the container, in their order
	 */
	public static <T> List<T> all(Container in, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : in.getComponents()) {
			if (type.isInstance(c)) found.add(type.cast(c));
			if (c instanceof Container) found.addAll(all((Container) c, type));
		}
		return found;
	}

	/**
	 * Waits for a message box, closes it and gives its title and message as "title: message".
	 */
	public static String closeMessage() throws Exception {
		JDialog box = await(JDialog.class, JOptionPane.class);
		JOptionPane pane = all(box, JOptionPane.class).get(0);
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
		return box.getTitle() + ": " + pane.getMessage();
	}

	/**
	 * Waits until the window is closed, for 20 s at most.
	 */
	public static void closed(Window window) throws Exception {
		for (int i = 0; i < 400 && window.isShowing(); i++) {
			Thread.sleep(50);
		}
		if (window.isShowing()) throw new AssertionError("still open: " + window);
	}
}
