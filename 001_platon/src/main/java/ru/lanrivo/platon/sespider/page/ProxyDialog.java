/*
 * Builds a modal proxy-settings form: a use-proxy checkbox above a titled panel with host, port,
 * an authentication checkbox, login and password, plus a check-connection button and OK and
 * Cancel. Setters fill the form and getters read it back, with getPort turning the port text into
 * a number. setFieldsEnabled keeps the fields in step with the two checkboxes. onSaveButtonClick
 * validates the input before disposing, while onCancelButtonClick sets cancelled first. The
 * constructor hands this dialog to a listener object for each button, checkbox, Escape and window
 * close, and once the modal setVisible(true) returns, isCancelled tells whether the form was
 * cancelled.
 */
package ru.lanrivo.platon.sespider.page;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import ru.lanrivo.platon.i18n.Localizable;
import ru.lanrivo.platon.i18n.Localizer;
import ru.lanrivo.platon.i18n.Messages;
import ru.lanrivo.platon.sespider.Resources;

/**
 * Диалоговое окно работы с прокси.
 *
 */
public final class ProxyDialog extends JDialog implements Localizable {

	private JButton okButton;
	private JButton cancelButton;
	/**
	 * Package-private, like useProxyBox, authBox, loginField and cancelled, so other classes in
	 * this package can reach it directly.
	 */
	JTextField hostField;
	private JTextField portField;
	private JLabel addressLabel;
	private JLabel portLabel;
	JCheckBox useProxyBox;
	private JPanel connectionPanel;
	private JButton checkConnectionButton;
	JCheckBox authBox;
	JTextField loginField;
	private JPasswordField passwordField;
	private JLabel loginLabel;
	private JLabel passwordLabel;
	/**
	 * onCancelButtonClick sets this to true before disposing, and a plain dispose leaves it false.
	 */
	boolean cancelled;

	/**
	 * Конструктор класса.
	 */
	public ProxyDialog() {
		super();
		// contentPanel is declared after the constructor but first assigned here, and every later
		// panel hangs off it.
		contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		final JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());
		final GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
		gridBagConstraints_1.gridx = 0;
		gridBagConstraints_1.gridy = 1;
		gridBagConstraints_1.weightx = 1.0;
		gridBagConstraints_1.fill = GridBagConstraints.BOTH;
		// Row 1 of the content panel holds the buttons and row 0 holds the settings, which take
		// all the extra height.
		contentPanel.add(buttonPanel, gridBagConstraints_1);
		okButton = new JButton();
		okButton.setText("OK");
		final GridBagConstraints gridBagConstraints_11 = new GridBagConstraints();
		gridBagConstraints_11.gridx = 2;
		gridBagConstraints_11.gridy = 0;
		gridBagConstraints_11.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_11.insets = new Insets(2, 2, 2, 2);
		buttonPanel.add(okButton, gridBagConstraints_11);
		cancelButton = new JButton();
		cancelButton.setText("Cancel");
		final GridBagConstraints gridBagConstraints_12 = new GridBagConstraints();
		gridBagConstraints_12.gridx = 3;
		gridBagConstraints_12.gridy = 0;
		gridBagConstraints_12.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_12.insets = new Insets(2, 2, 2, 2);
		buttonPanel.add(cancelButton, gridBagConstraints_12);
		final JPanel panel = new JPanel();
		final GridBagConstraints gridBagConstraints_13 = new GridBagConstraints();
		gridBagConstraints_13.gridx = 0;
		gridBagConstraints_13.gridy = 0;
		gridBagConstraints_13.weightx = 1.0;
		gridBagConstraints_13.fill = GridBagConstraints.HORIZONTAL;
		// The spacer in column 0 has weightx 1 and takes the spare width, so OK and Cancel sit at
		// the right edge.
		buttonPanel.add(panel, gridBagConstraints_13);
		final JPanel settingsPanel = new JPanel();
		settingsPanel.setLayout(new GridBagLayout());
		final GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
		gridBagConstraints_2.gridx = 0;
		gridBagConstraints_2.gridy = 0;
		gridBagConstraints_2.weightx = 1.0;
		gridBagConstraints_2.weighty = 1.0;
		gridBagConstraints_2.fill = GridBagConstraints.BOTH;
		contentPanel.add(settingsPanel, gridBagConstraints_2);
		useProxyBox = new JCheckBox();
		useProxyBox.setText("Использовать прокси");
		final GridBagConstraints gridBagConstraints_31 = new GridBagConstraints();
		gridBagConstraints_31.gridx = 1;
		gridBagConstraints_31.gridy = 0;
		gridBagConstraints_31.anchor = GridBagConstraints.WEST;
		gridBagConstraints_31.insets = new Insets(2, 2, 2, 2);
		settingsPanel.add(useProxyBox, gridBagConstraints_31);
		connectionPanel = new JPanel();
		connectionPanel.setLayout(new GridBagLayout());
		// Starts enabled here, and setFieldsEnabled at the end of the constructor sets the real
		// state.
		connectionPanel.setEnabled(true);
		final GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
		gridBagConstraints_4.gridx = 0;
		gridBagConstraints_4.gridy = 1;
		gridBagConstraints_4.gridwidth = 2;
		gridBagConstraints_4.gridheight = 2;
		gridBagConstraints_4.weightx = 1.0;
		gridBagConstraints_4.weighty = 1.0;
		gridBagConstraints_4.fill = GridBagConstraints.BOTH;
		gridBagConstraints_4.insets = new Insets(2, 2, 2, 2);
		// Spans two columns and two rows under the checkbox and grows in both directions.
		settingsPanel.add(connectionPanel, gridBagConstraints_4);
		// The border must be a TitledBorder because localize casts it to TitledBorder to change
		// its title.
		connectionPanel.setBorder(BorderFactory.createTitledBorder(null, "Настройки соединения", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
		addressLabel = new JLabel();
		addressLabel.setText("Адрес");
		final GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
		gridBagConstraints_5.gridx = 0;
		gridBagConstraints_5.gridy = 0;
		gridBagConstraints_5.weighty = 1.0;
		gridBagConstraints_5.anchor = GridBagConstraints.WEST;
		gridBagConstraints_5.insets = new Insets(2, 2, 2, 2);
		connectionPanel.add(addressLabel, gridBagConstraints_5);
		hostField = new JTextField();
		final GridBagConstraints gridBagConstraints_6 = new GridBagConstraints();
		gridBagConstraints_6.gridx = 2;
		gridBagConstraints_6.gridy = 0;
		gridBagConstraints_6.weightx = 1.0;
		gridBagConstraints_6.anchor = GridBagConstraints.WEST;
		gridBagConstraints_6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_6.insets = new Insets(2, 2, 2, 2);
		// Fields sit in column 2 beside labels in column 0; no single-column component uses column
		// 1 in this panel, so it has no width.
		connectionPanel.add(hostField, gridBagConstraints_6);
		portLabel = new JLabel();
		portLabel.setText("Порт");
		final GridBagConstraints gridBagConstraints_8 = new GridBagConstraints();
		gridBagConstraints_8.gridx = 0;
		gridBagConstraints_8.gridy = 1;
		gridBagConstraints_8.weighty = 1.0;
		gridBagConstraints_8.anchor = GridBagConstraints.WEST;
		gridBagConstraints_8.insets = new Insets(2, 2, 2, 2);
		connectionPanel.add(portLabel, gridBagConstraints_8);
		portField = new JTextField();
		final GridBagConstraints gridBagConstraints_9 = new GridBagConstraints();
		gridBagConstraints_9.gridx = 2;
		gridBagConstraints_9.gridy = 1;
		// The port field has no weightx but fills horizontally, so it stretches with the column
		// the host field widens.
		gridBagConstraints_9.anchor = GridBagConstraints.WEST;
		gridBagConstraints_9.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_9.insets = new Insets(2, 2, 2, 2);
		connectionPanel.add(portField, gridBagConstraints_9);
		final JPanel checkPanel = new JPanel();
		checkPanel.setLayout(new GridBagLayout());
		final GridBagConstraints gridBagConstraints_10 = new GridBagConstraints();
		gridBagConstraints_10.gridx = 0;
		gridBagConstraints_10.gridy = 5;
		gridBagConstraints_10.gridwidth = 3;
		gridBagConstraints_10.fill = GridBagConstraints.BOTH;
		// Row 5 spans all three columns, below the login and password rows.
		connectionPanel.add(checkPanel, gridBagConstraints_10);
		checkConnectionButton = new JButton();
		checkConnectionButton.setText("проверить соединение");
		final GridBagConstraints gridBagConstraints_7 = new GridBagConstraints();
		gridBagConstraints_7.gridx = 1;
		gridBagConstraints_7.gridy = 0;
		gridBagConstraints_7.anchor = GridBagConstraints.WEST;
		gridBagConstraints_7.insets = new Insets(2, 2, 2, 2);
		checkPanel.add(checkConnectionButton, gridBagConstraints_7);
		final JPanel panel_1 = new JPanel();
		final GridBagConstraints gridBagConstraints_14 = new GridBagConstraints();
		gridBagConstraints_14.gridx = 0;
		gridBagConstraints_14.gridy = 0;
		gridBagConstraints_14.weightx = 1.0;
		gridBagConstraints_14.fill = GridBagConstraints.HORIZONTAL;
		// A spacer with weightx 1 in column 0 pushes the check button to the right.
		checkPanel.add(panel_1, gridBagConstraints_14);
		authBox = new JCheckBox();
		authBox.setText("Аутентификация");
		final GridBagConstraints gridBagConstraints_17 = new GridBagConstraints();
		gridBagConstraints_17.gridx = 2;
		gridBagConstraints_17.gridy = 2;
		gridBagConstraints_17.anchor = GridBagConstraints.WEST;
		gridBagConstraints_17.insets = new Insets(2, 2, 2, 2);
		connectionPanel.add(authBox, gridBagConstraints_17);
		loginLabel = new JLabel();
		loginLabel.setText("Логин");
		final GridBagConstraints gridBagConstraints_18 = new GridBagConstraints();
		gridBagConstraints_18.gridx = 0;
		gridBagConstraints_18.gridy = 3;
		gridBagConstraints_18.anchor = GridBagConstraints.WEST;
		gridBagConstraints_18.insets = new Insets(2, 2, 2, 2);
		connectionPanel.add(loginLabel, gridBagConstraints_18);
		passwordLabel = new JLabel();
		passwordLabel.setText("Пароль");
		final GridBagConstraints gridBagConstraints_19 = new GridBagConstraints();
		gridBagConstraints_19.gridx = 0;
		gridBagConstraints_19.gridy = 4;
		gridBagConstraints_19.anchor = GridBagConstraints.WEST;
		gridBagConstraints_19.insets = new Insets(2, 2, 2, 2);
		connectionPanel.add(passwordLabel, gridBagConstraints_19);
		loginField = new JTextField();
		final GridBagConstraints gridBagConstraints_16 = new GridBagConstraints();
		gridBagConstraints_16.gridx = 2;
		gridBagConstraints_16.gridy = 3;
		gridBagConstraints_16.weighty = 1.0;
		gridBagConstraints_16.anchor = GridBagConstraints.WEST;
		gridBagConstraints_16.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_16.insets = new Insets(2, 2, 2, 2);
		connectionPanel.add(loginField, gridBagConstraints_16);
		passwordField = new JPasswordField();
		final GridBagConstraints gridBagConstraints_15 = new GridBagConstraints();
		gridBagConstraints_15.gridx = 2;
		gridBagConstraints_15.gridy = 4;
		gridBagConstraints_15.weighty = 1.0;
		gridBagConstraints_15.anchor = GridBagConstraints.WEST;
		gridBagConstraints_15.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_15.insets = new Insets(2, 2, 2, 2);
		connectionPanel.add(passwordField, gridBagConstraints_15);
		// Links the labels to their fields for accessibility; the login and password labels get no
		// such link.
		addressLabel.setLabelFor(hostField);
		portLabel.setLabelFor(portField);
		setIconImage(Resources.loadTitleImage());
		contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		setModal(true);
		// Enter anywhere in the dialog presses OK, so it goes to SaveListener.
		getRootPane().setDefaultButton(okButton);
		okButton.addActionListener(new SaveListener(this));
		cancelButton.addActionListener(new CancelListener(this));
		// The window close button goes to MainWindowCloseAdapter instead of hiding the dialog.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new MainWindowCloseAdapter(this));
		// Escape anywhere inside the content panel goes to DialogCloseListener.
		contentPanel.registerKeyboardAction(new DialogCloseListener(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// A JCheckBox fires a ChangeEvent when its state changes, including when setUseProxy or
		// setAuthenticationEnabled calls setSelected.
		useProxyBox.addChangeListener(new ProxyToggleListener(this));
		authBox.addChangeListener(new ProxyCheckboxListener(this));
		// The checkbox starts unchecked, so the connection fields start disabled.
		setFieldsEnabled(useProxyBox.isSelected());
		Dimension tempDimension = okButton.getMinimumSize();
		// Forces the width to 100 and keeps the minimum height, so 60x26 becomes 100x26.
		tempDimension.setSize(100, tempDimension.getHeight());
		okButton.setMinimumSize(tempDimension);
		okButton.setPreferredSize(tempDimension);
		tempDimension = cancelButton.getMinimumSize();
		tempDimension.setSize(100, tempDimension.getHeight());
		cancelButton.setMinimumSize(tempDimension);
		cancelButton.setPreferredSize(tempDimension);
		// The dialog cannot be made smaller than the preferred size its layout gives at this
		// point.
		setMinimumSize(getPreferredSize());
		// The check-connection button gets its listener last, and its enabled state follows
		// setFieldsEnabled.
		checkConnectionButton.addActionListener(new CheckConnectionListener(this));
	}

	private JPanel contentPanel;

	/**
	 * Enables or disables the whole connection area. Login and password need both flags: with
	 * enabled true and authBox unchecked, host, port, the check button and authBox are on but
	 * login and password stay off. With enabled false everything is off, whatever authBox says.
	 */
	void setFieldsEnabled(final boolean enabled) {
		connectionPanel.setEnabled(enabled);
		hostField.setEnabled(enabled);
		portField.setEnabled(enabled);
		checkConnectionButton.setEnabled(enabled);
		authBox.setEnabled(enabled);
		loginField.setEnabled(enabled && authBox.isSelected());
		passwordField.setEnabled(enabled && authBox.isSelected());
	}

	/**
	 * Возвращает имя хоста.
	 * @return имя хоста.
	 */
	public String getHost() {
		// Returns the text as typed; an empty field gives an empty string, which onSaveButtonClick
		// rejects when the proxy is on.
		return hostField.getText();
	}

	/**
	 * Устанавливает имя хоста.
	 * @param host имя хоста.
	 */
	public void setHost(final String host) {
		hostField.setText(host);
	}

	/**
	 * Возвращает номер порта в прокси серивере.
	 * @return номер порта.
	 */
	public int getPort() {
		// Empty text gives 0. Text Integer.valueOf cannot parse gives -1, since
		// NumberFormatException is a RuntimeException. For example "8080" gives 8080 and "80x"
		// gives -1. onSaveButtonClick refuses only -1.
		if (portField.getText().equals("")) {
			return 0;
		} else {
			try {
				// Integer.valueOf accepts an optional sign, so -5 returns -5 and +80 returns 80,
				// while leading or trailing spaces make it throw.
				return Integer.valueOf(portField.getText());
			} catch (final RuntimeException e) {
				return -1;
			}
		}
	}

	/**
	 * Устанавливает номер порта в прокси сервере.
	 * @param port номер порта.
	 */
	public void setPort(final int port) {
		// Writes the decimal form, so 3128 becomes "3128", which getPort reads back as 3128; 0
		// becomes "0", not an empty field.
		portField.setText(String.valueOf(port));
	}

	/**
	 * Устанавливает впризнак нужно ли данным включить аутентификацию для подключения.
	 * @param enabled TRUE если аутентификация включается, FALSE в противном случае.
	 */
	public void setAuthenticationEnabled(final boolean enabled) {
		// Sets the checkbox and enables login and password to match, without looking at
		// useProxyBox; setSelected also fires the registered change listener when the state
		// actually changes.
		authBox.setSelected(enabled);
		loginField.setEnabled(enabled);
		passwordField.setEnabled(enabled);
	}

	/**
	 * Возвращает признак нужно ли данным включить аутентификацию для подключения.
	 * @return TRUE если аутентификация включается, FALSE в противном случае.
	 */
	public boolean isAuthenticationEnabled() {
		return authBox.isSelected();
	}

	/**
	 * Устанавливает логин для аутентификации.
	 * @param login логин для аутентификации.
	 */
	public void setLogin(final String login) {
		loginField.setText(login);
	}

	/**
	 * Возвращает логин для аутентификации.
	 * @return логин для аутентификации.
	 */
	public String getLogin() {
		return loginField.getText();
	}

	/**
	 * Устанавливает пароль для аутентификации.
	 * @param password пароль для аутентификации.
	 */
	public void setPassword(final String password) {
		passwordField.setText(password);
	}

	/**
	 * Возвращает пароль для аутентификации.
	 * @return пароль для аутентификации.
	 */
	public String getPassword() {
		// Builds a new String from the field's char array, so an empty field gives an empty
		// string.
		return String.valueOf(passwordField.getPassword());
	}

	/**
	 * Устанавливает признак использования прокси.
	 * @param useProxy TRUE если для подключения используют прокси,
	 * FALSE в противном случае.
	 */
	public void setUseProxy(final boolean useProxy) {
		// Sets only the checkbox, and no field is enabled here directly; setSelected fires the
		// change listener registered in the constructor if the state changes.
		useProxyBox.setSelected(useProxy);
	}

	/**
	 * Возвращает признак использования прокси.
	 * @return TRUE если для подключения используют прокси,
	 * FALSE в противном случае.
	 */
	public boolean isUseProxy() {
		return useProxyBox.isSelected();
	}

	/**
	 * True only after onCancelButtonClick; a successful save leaves it false.
	 */
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void localize(final Messages messages) {
		// Texts come from Localizer.messages, the same bundle the save warnings use.
		addressLabel.setText(Localizer.messages.getString("proxyDialog.addressLabel"));
		portLabel.setText(Localizer.messages.getString("proxyDialog.portLabel"));
		useProxyBox.setText(Localizer.messages.getString("proxyDialog.useProxyCheckBox"));
		((TitledBorder)connectionPanel.getBorder()).setTitle(Localizer.messages.getString("proxyDialog.connectionSettingsPanel"));
		checkConnectionButton.setText(Localizer.messages.getString("proxyDialog.checkConnectionButton"));
		setTitle(Localizer.messages.getString("proxyDialog.title"));
		okButton.setText(Localizer.messages.getString("dialog.buttonOK"));
		cancelButton.setText(Localizer.messages.getString("dialog.buttonCancel"));
		authBox.setText(Localizer.messages.getString("proxyDialog.useAuthentication"));
		loginLabel.setText(Localizer.messages.getString("proxyDialog.login"));
		passwordLabel.setText(Localizer.messages.getString("proxyDialog.password"));
	}

	/**
	 * Проверяет введённые данные и закрывает диалог, если они корректны.
	 */
	void onSaveButtonClick() {
		// Checks run in order, and the first failure shows a warning and returns, leaving the
		// dialog open with cancelled false.
		if (useProxyBox.isSelected()) {
			// With the proxy off, host and port are not checked at all.
			if (hostField.getText().equals("")) {
				JOptionPane.showMessageDialog(null, Localizer.messages.getString("proxyDialog.hostError.message"),
						Localizer.messages.getString("proxyDialog.hostError.title"), JOptionPane.WARNING_MESSAGE);
				return;
			}
			// An empty port or a negative number such as -5 gets through this check.
			if (getPort() == -1) {
				JOptionPane.showMessageDialog(null, Localizer.messages.getString("proxyDialog.portError.message"),
						Localizer.messages.getString("proxyDialog.portError.title"), JOptionPane.WARNING_MESSAGE);
				return;
			}
		}
		// The login and password checks depend only on authBox, so they run even when the proxy
		// checkbox is off.
		if (authBox.isSelected()) {
			if (loginField.getText().equals("")) {
				JOptionPane.showMessageDialog(null, Localizer.messages.getString("proxyDialog.connect.authRequired.message"),
						Localizer.messages.getString("proxyDialog.hostError.title"), JOptionPane.WARNING_MESSAGE);
				return;
			}
			// getPassword converts the char array, so an empty password compares equal to the
			// empty string.
			if (getPassword().equals("")) {
				JOptionPane.showMessageDialog(null, Localizer.messages.getString("proxyDialog.connect.authRequired.message"),
						Localizer.messages.getString("proxyDialog.hostError.title"), JOptionPane.WARNING_MESSAGE);
				return;
			}
		}
		// Reached only when every applicable check has passed, and cancelled stays false.
		dispose();
	}

	/**
	 * Закрывает диалог без сохранения введённых данных.
	 */
	void onCancelButtonClick() {
		// The flag is set before dispose, so isCancelled is already true when the modal setVisible
		// call returns.
		cancelled = true;
		dispose();
	}

}
