/*
 * Offers one copy of table cells in two clipboard flavors: a program asking for HTML gets the html
 * string, one asking for plain text gets the plain string, and any other flavor is refused with
 * UnsupportedFlavorException.
 */
package ru.lanrivo.platon.clipboard;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Copied table cells: HTML for programs that take it, plain text for the rest.
 */
public final class HtmlTransferable implements Transferable {

	private static final DataFlavor[] FLAVORS = {DataFlavor.allHtmlFlavor, DataFlavor.stringFlavor};

	private final String plain;
	private final String html;

	public HtmlTransferable(String plain, String html) {
		this.plain = plain;
		this.html = html;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		// Returns a copy, so a caller that changes the array cannot change the static list that
		// the other methods check.
		return FLAVORS.clone();
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		for (DataFlavor f : FLAVORS) {
			if (f.equals(flavor)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (DataFlavor.allHtmlFlavor.equals(flavor)) {
			return html;
		}
		if (DataFlavor.stringFlavor.equals(flavor)) {
			return plain;
		}
		throw new UnsupportedFlavorException(flavor);
	}
}
