/*
 * Shows the keyword dialog, bound through ComponentBinder, and when it is accepted turns each
 * non-empty line of its text into a KeywordItem for the panel's configuration. Each item is saved
 * through the keyword DAO before it joins the configuration's keyword list and the visible list
 * model, so a failed save skips only that line.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.Icon;

import ru.lanrivo.platon.i18n.ComponentBinder;
import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.KeywordItem;

/**
 * Обработчик добавления ключевых слов
 *
 */
public final class ImportKeywordsAction extends AbstractAction {
    private ScanOptionsPanel panel;

    /**
     * Создает обработчик
     *
     * @param text   Текст действия
     * @param icon   Иконка
     * @param parent Панель, вызывающая действие
     */
    public ImportKeywordsAction(String text, Icon icon, ScanOptionsPanel parent) {
        super(null, icon);

        panel = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        DefaultListModel model = (DefaultListModel) panel.getKeywordList()
                                                         .getModel();

        KeywordAddDialog dialog = new KeywordAddDialog();
        ComponentBinder.bind(dialog);
        dialog.addWindowListener(new PageCloseWindowListener(this, dialog));

        dialog.pack();
        dialog.setLocationRelativeTo(null);
        // The result is read right after this call, so the code relies on setVisible blocking
        // until the dialog closes.
        dialog.setVisible(true);

        if (!dialog.isAccepted()) {
            return;
        }

        String text = dialog.getText();

        if (text.equals("")) {
            return;
        }

        // добавляем ключевые слова
        String[] words = text.split("\n");

        List keywords = panel.getConfig().getKeywords();

        for (String line : words) {
            // пропуск пустых строк
            line = line.replace("\r", "");

            // Splitting on '\n' and then removing '\r' handles both line-end styles; for
            // a\r\n\r\nb the pieces are a\r, \r and b, and only a and b are added. Lines are not
            // trimmed, and duplicates are added again.
            if (line.equals("")) {
                continue;
            }

            // добавляем
            KeywordItem item = new KeywordItem(0, line,
                    panel.getConfig().getId());

            try {
                DaoRegistry.keywordDao.save(item);

                keywords.add(item);
                model.addElement(item);
            } catch (DAORequestException e1) {
                e1.printStackTrace();
            }
        }
    }
}
