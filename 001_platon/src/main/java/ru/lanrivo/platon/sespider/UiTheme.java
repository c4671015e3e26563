package ru.lanrivo.platon.sespider;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The colours and icons shared by the program's tables.
 */
public final class UiTheme {

	/** Text of a value as good as or better than the one it is compared with. */
	public static final Color primaryColor = new Color(0xC34A1A);

	/** Text of a value worse than the one it is compared with. */
	public static final Color secondaryColor = new Color(0x5D5D5D);

	/** Background of selected table rows. */
	public static final Color backgroundColor = new Color(0xF5EDA5);

	/** A value that became better. */
	public static final Icon arrowUpIcon = new ImageIcon(Resources.getResource("arrow_up.png"));

	/** A value that became worse. */
	public static final Icon arrowDownIcon = new ImageIcon(Resources.getResource("arrow_down.png"));

	private UiTheme() {
	}
}
