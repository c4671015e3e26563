/*
 * Loads sites from a text file the user picks, one per line, and adds each as a SearchEntity whose
 * name and address are both the raw line. Empty lines and lines starting with '#' are skipped.
 * Unlike AddSiteTask, lines are not trimmed or lowercased. Each entity is saved through the site
 * DAO before it is added to the configuration's site list and the visible list model.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JFileChooser;

import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.SearchEntity;

/**
 * Обработчик загрузки списка сайтов из файла
 *
 */
public final class ImportUrlsAction extends AbstractAction {
    private ScanOptionsPanel panel;

    /**
     * Создает обработчик
     *
     * @param text   Текст действия
     * @param icon   Иконка
     * @param parent Панель, вызывающая действие
     */
    public ImportUrlsAction(String text, Icon icon,
                            ScanOptionsPanel parent) {
        super(null, icon);

        panel = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        BufferedReader reader;

        DefaultListModel model = (DefaultListModel) panel.getSiteList()
                                                         .getModel();

        JFileChooser chooser = new JFileChooser();

        if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
            return;
        }

        File file = chooser.getSelectedFile();

        // A cancelled chooser or a missing file returns without any change.
        if ((file == null) || !file.exists()) {
            return;
        }

        try {
            // The file is decoded with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(
                        new FileInputStream(file)));

            String str;
            List urls = panel.getConfig().getSites();

            while ((str = reader.readLine()) != null) {
                // пустые строки и комментарии пропускаем
                if (str.equals("") || str.startsWith("#")) {
                    continue;
                }

                // add
                SearchEntity entity = new SearchEntity(0, str, str,
                        panel.getConfig().getId());

                try {
                    DaoRegistry.siteDao.save(entity);
                    urls.add(entity);
                    model.addElement(entity);
                } catch (DAORequestException e1) {
                    // A DAO failure prints the stack trace and skips that line; the loop continues
                    // with the next one.
                    e1.printStackTrace();
                }
            }

            reader.close();
        } catch (IOException e2) {
            // An I/O error partway through returns quietly; sites read before it stay added.
            return;
        }
    }
}
