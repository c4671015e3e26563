/*
 * Lets the user pick a text file and imports its lines as keywords of the configuration shown in
 * the options panel. Each line that is neither empty nor starts with '#' becomes a new keyword
 * item. That item is saved through the keyword DAO and then appended both to the configuration's
 * keyword list and to the panel's list model, so the list on screen and the configuration stay in
 * step.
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
import ru.lanrivo.platon.sespider.data.KeywordItem;

public final class LoadKeywordsAction extends AbstractAction {

    private ScanOptionsPanel view;


    /**
     * Constructor for the class
     * 
     * @param label
     *            action caption
     * @param icon
     *            action icon
     * @param panel
     *            view configuration
     */
    public LoadKeywordsAction(String label, Icon icon, ScanOptionsPanel panel) {
        // The action is created without a name, so only the icon is shown.
        super(null, icon);
        view = panel;
    }


    /**
     * Action handler
     * 
     * @param e
     *            event
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // The panel's keyword list must use a DefaultListModel, otherwise this cast throws
        // ClassCastException.
        DefaultListModel listModel = (DefaultListModel) view.getKeywordList().getModel();
        JFileChooser chooser = new JFileChooser();
        int result = chooser.showOpenDialog(null);
        if (result != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        if (file != null && file.exists()) {
            try {
                // An InputStreamReader created without a charset decodes the file with the
                // platform default encoding.
                BufferedReader br =
                        new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                String keyword;
                List<KeywordItem> keywords = view.getConfig().getKeywords();
                while ((keyword = br.readLine()) != null) {
                    // empty lines and comment lines are skipped
                    if (!keyword.equals("") && !keyword.startsWith("#")) {
                        // Lines are not trimmed, so a line of spaces or a line with leading spaces
                        // is kept as it is, and a repeated line gives a separate item; id 0 is
                        // passed for each new item.
                        KeywordItem item =
                                new KeywordItem(0L, keyword, view
                                        .getConfig().getId());
                        try {
                            DaoRegistry.keywordDao.save(item);
                            // The item reaches the list and the model only after the save
                            // succeeds; a failed save skips just that line and the loop goes on.
                            keywords.add(item);
                            listModel.addElement(item);
                        } catch (DAORequestException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                br.close();
            } catch (IOException e1) {
            }

        }
    }
}
