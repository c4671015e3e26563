package ru.lanrivo.platon.sespider.relationchecker.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ru.lanrivo.platon.sespider.data.KeywordItem;
import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.data.relation.RelationEngine;

/**
 * Обработчик кнопки запуска сканирования.
 */
final class StartAction implements ActionListener {

    private SearchOptionsPanel options;

    /**
     * Создает экземпляр класса.
     * @param options параметры поиска.
     */
    StartAction(final SearchOptionsPanel options) {
        this.options = options;
    }

    /**
     * Обработчик нажания на кнопку "Пуск". Анализирует содержимое полей и если
     * все поля заданы, запускает анализ, в противном случае окно проверки не
     * открывается.
     * @param e данные о событии выбора.
     */
    @Override

    public final void actionPerformed(ActionEvent e) {
        // Selections come back in list index order, which fixes the order of rows, combo sites and
        // engine columns.
        Object[] keywords = options.keywordList.getSelectedValues();
        Object[] sites = options.siteList.getSelectedValues();
        Object[] engines = options.engineList.getSelectedValues();

        // If any of the three lists has nothing selected, the click is ignored and no window
        // opens.
        if ((keywords.length == 0) || (sites.length == 0) || (engines.length == 0)) {
            return;
        }

        String[] rowLabels = new String[keywords.length];
        for (int i = 0; i < keywords.length; i++) {
            // Only the keyword names reach the window. Items must be KeywordItem or the cast
            // throws.
            rowLabels[i] = ((KeywordItem) keywords[i]).getName();
        }

        String[] comboItems = new String[sites.length];
        for (int i = 0; i < comboItems.length; i++) {
            // Sites are shown and checked by URL. Items must be SearchEntity.
            comboItems[i] = ((SearchEntity) sites[i]).getUrl();
        }

        RelationEngine[] relationEngines = new RelationEngine[engines.length];
        for (int i = 0; i < engines.length; i++) {
            relationEngines[i] = (RelationEngine) engines[i];
        }

        // ScanWindowTask runs on a new thread of its own, not on the event thread that delivered
        // this click.
        new Thread(new ScanWindowTask(relationEngines, comboItems, rowLabels)).start();
    }
}
