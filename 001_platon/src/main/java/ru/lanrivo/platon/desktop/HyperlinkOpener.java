package ru.lanrivo.platon.desktop;

import java.io.IOException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens a clicked link of an HTML pane in the system browser.
 */
public final class HyperlinkOpener implements HyperlinkListener {

	@Override
	public void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) {
			return;
		}
		// A link the pane cannot resolve has no URL, only the text of its href.
		String url = e.getURL() != null ? e.getURL().toString() : e.getDescription();
		try {
			PlatformCheck.openUrl(url);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
