/*
 * Modal dialog that shows a search engine's name and lets the user edit two integers: the number
 * of requests and the period. The caller fills it with setEngineName, setRequestsPerPeriod and
 * setPeriod, calls localize for the texts and title, then shows it. Because the dialog is modal,
 * showing it blocks until dispose runs from confirm or cancel. The caller then checks isConfirmed
 * and reads the values back with the getters, which parse the text fields at the moment they are
 * called.
 */
package ru.lanrivo.platon.sespider.relationchecker.ui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import ru.lanrivo.platon.i18n.Localizable;
import ru.lanrivo.platon.i18n.Messages;
import ru.lanrivo.platon.sespider.Resources;

/**
 * Конструктор формы ввода свойств поисковой машины
 */
public final class EnginePropertiesDialog extends JDialog implements Localizable {
    private JPanel contentPanel;
    private JButton okButton;
    private JButton cancelButton;
    private JLabel nameLabel;
    private JLabel requestsLabel;
    private JTextField requestsField;
    private JTextField periodField;
    private JLabel periodLabel;
    private JLabel nameValue;
    /**
     * Starts false and is set only by confirm. Nothing resets it, so a dialog instance reused
     * after one confirmation keeps reporting true.
     */
    boolean confirmed;

    /**
     * Создание формы
     */
    public EnginePropertiesDialog() {
        // The content panel has two rows: the field grid at gridy 0, which takes all spare height
        // and width, and the button strip at gridy 1.
        contentPanel = new JPanel();
        contentPanel.setLayout(new GridBagLayout());
        JPanel panel1 = new JPanel();
        panel1.setLayout(new GridBagLayout());
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        contentPanel.add(panel1, gbc);
        okButton = new JButton();
        okButton.setText("OK");
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2, 2, 2, 2);
        panel1.add(okButton, gbc);
        cancelButton = new JButton();
        cancelButton.setText("Cancel");
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2, 2, 2, 2);
        panel1.add(cancelButton, gbc);
        // The spacer in column 0 has weightx 1 and absorbs all extra width, which keeps OK and
        // Cancel pushed to the right edge of the strip.
        final JPanel spacer1 = new JPanel();
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        panel1.add(spacer1, gbc);
        JPanel panel2 = new JPanel();
        panel2.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        contentPanel.add(panel2, gbc);
        nameLabel = new JLabel();
        nameLabel.setText("Название");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 2, 2, 2);
        panel2.add(nameLabel, gbc);
        // The name is shown as read-only text. Column 1 gets the spare width because this cell has
        // weightx 1, and the two text fields below stretch across it with HORIZONTAL fill.
        nameValue = new JLabel();
        nameValue.setText("Label");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 2, 2, 2);
        panel2.add(nameValue, gbc);
        requestsLabel = new JLabel();
        requestsLabel.setText("Число запросов в серии");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 2, 2, 2);
        panel2.add(requestsLabel, gbc);
        periodLabel = new JLabel();
        periodLabel.setText("Период");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 2, 2, 2);
        panel2.add(periodLabel, gbc);
        requestsField = new JTextField();
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2, 2, 2, 2);
        panel2.add(requestsField, gbc);
        periodField = new JTextField();
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(2, 2, 2, 2);
        panel2.add(periodField, gbc);

        setIconImage(Resources.loadTitleImage());

        // Sets the requests label's preferred width to 200 pixels, which sets a floor for the
        // width of the label column. The height stays as the label computed it.
        Dimension currentSize = requestsLabel.getPreferredSize();
        currentSize.width = 200;
        requestsLabel.setPreferredSize(currentSize);

        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setContentPane(contentPanel);
        setModal(true);
        // Pressing Enter in the dialog activates the OK button.
        getRootPane().setDefaultButton(okButton);

        // ok and cancel actions
        okButton.addActionListener(new ExportButtonListener(this));
        cancelButton.addActionListener(new RefreshButtonListener(this));
        // Closing through the window frame does nothing by itself. What a close does is left to
        // the window listener added below, which, like the other listeners, receives this dialog.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowRefreshListener(this));
        // Escape is bound on the content panel with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so it
        // fires while focus is on any child, such as one of the text fields.
        contentPanel.registerKeyboardAction(new ActionRefreshListener(this), 
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        //обеспечение видимости всех элементов, требующих пространства
        pack();
        // pack has sized the window to its preferred size. Making that size the minimum stops the
        // user from shrinking the window until labels or fields are cut off.
        setMinimumSize(getPreferredSize());
    }

    /**
     * Вернуть данные, введенные пользователем
     * @return true - если пользователь подтвердил ввод данных
     */
    public final boolean isConfirmed() {
        // Read after the modal dialog returns. False means the dialog closed without confirm being
        // called.
        return confirmed;
    }

    /**
     * Локализация
     * @param messages локализатор
     */
    @Override
    public final void localize(Messages messages) {
        // Replaces the built-in texts set in the constructor. The title is set only here, so a
        // dialog that was never localized has no title.
        periodLabel.setText(messages.getString("relationchecker.enginePropertiesDialog.periodLabel"));
        requestsLabel.setText(messages.getString("relationchecker.enginePropertiesDialog.requestsPerPeriodLabel"));
        nameLabel.setText(messages.getString("relationchecker.enginePropertiesDialog.nameLabel"));
        okButton.setText(messages.getString("dialog.buttonOK"));
        cancelButton.setText(messages.getString("dialog.buttonCancel"));
        setTitle(messages.getString("relationchecker.enginePropertiesDialog.title"));
    }

    /**
     * Задание числа запросов в период
     * @param requestsPerPeriod число запросов в период
     */
    public final void setRequestsPerPeriod(int requestsPerPeriod) {
        requestsField.setText(String.valueOf(requestsPerPeriod));
    }

    /**
     * Задание периода
     * @param period период
     */
    public final void setPeriod(int period) {
        periodField.setText(String.valueOf(period));
    }

    /**
     * Задание имени поисковика
     * @param engineName имя поисковика
     */
    public final void setEngineName(String engineName) {
        nameValue.setText(engineName);
    }

    /**
     * Получить число запросов в период
     * @return число запросов в период
     */
    public final int getRequestsPerPeriod() {
        // Parses the field on each call. Integer.valueOf throws NumberFormatException for empty or
        // non-numeric text such as "10a", and the result is auto-unboxed.
        return Integer.valueOf(requestsField.getText());
    }

    /**
     * Получить период в миллисекундах
     * @return период в миллисекундах
     */

    public final int getPeriod() {
        // Parses the same way as getRequestsPerPeriod: the text "500" yields 500, and blank text
        // throws NumberFormatException.
        return Integer.valueOf(periodField.getText());
    }

    /**
     * Получить имя поисковика
     * @return имя поисковика
     */
    public final String getEngineName() {
        return nameValue.getText();
    }

    /**
     * Закрывает форму без подтверждения ввода.
     */
    void cancel() {
        // Leaves confirmed unchanged, so isConfirmed stays false unless confirm ran earlier.
        dispose();
    }

    /**
     * Подтверждает ввод и закрывает форму.
     */
    void confirm() {
        // The flag is set before dispose, so it is already true when the blocked call that showed
        // the modal dialog returns.
        confirmed = true;
        dispose();
    }
}
