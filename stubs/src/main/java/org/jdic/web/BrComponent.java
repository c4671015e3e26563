package org.jdic.web;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Stand-in for JDIC's native browser component: a plain Swing panel that shows the HTML it is
 * given in a JEditorPane. Only the members the program calls.
 */
public class BrComponent extends JPanel {

	private final JEditorPane pane = new JEditorPane("text/html", "");

	public BrComponent() {
		super(new BorderLayout());
		pane.setEditable(false);
		add(new JScrollPane(pane), BorderLayout.CENTER);
	}

	/** Shows the page without a leading XML declaration, which Swing would show as text; null or "" shows an empty one. */
	public void setHTML(String html) {
		pane.setText(html == null ? null : html.replaceFirst("^\\s*<\\?xml[^>]*\\?>", ""));
	}
}
