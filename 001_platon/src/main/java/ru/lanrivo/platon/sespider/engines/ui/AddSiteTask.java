/*
 * Checks and saves one new site off the event thread, using the values entered in the add-site
 * dialog. The entity is saved through the site DAO first, then its icon goes to IconCache, and
 * only then is it added to the configuration's site list and the visible list model, so a
 * DAORequestException leaves both lists unchanged.
 */
package ru.lanrivo.platon.sespider.engines.ui;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

import ru.lanrivo.platon.i18n.Localizer;
import ru.lanrivo.platon.perst.DAORequestException;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.SearchEntity;

/**
 * Фоновая проверка и добавление сайта
 *
 */
final class AddSiteTask implements Runnable {
    private AddSiteDialog dialog;
    private AddSiteAction action;

    AddSiteTask(AddSiteAction creator, AddSiteDialog target) {
        action = creator;
        dialog = target;
    }

    @Override
    public final void run() {
        DefaultListModel model = (DefaultListModel) action.panel.getSiteList()
                                                               .getModel();

        // The add-site control stays disabled for the whole run and is re-enabled as the last
        // step.
        action.panel.setAddSiteEnabled(false);

        // читаем данные формы
        SearchEntity entity = new SearchEntity(0, dialog.getNameField().getText(),
                dialog.getAddressField().getText().toLowerCase().trim(),
                action.panel.getConfig().getId());

        // When neither option is ticked, no request is made and this default result is used.
        CachedImage info = CachedImage.EMPTY;

        // проверяем доступ, скачиваем иконку...
        if (dialog.isCheckAccess() || dialog.isLoadIcon()) {
            info = AddSiteAction.fetchSiteInfo(entity.getUrl(), dialog.isLoadIcon());
        }

        // Without the access check, a failed fetch does not block the save.
        if (dialog.isCheckAccess() && !info.found) {
            JOptionPane.showMessageDialog(null,
                Localizer.messages.getString(
                            "siteAddAction.cantAccessMessage"),
                Localizer.messages.getString(
                            "siteAddAction.cantAccessTitle"),
                JOptionPane.WARNING_MESSAGE);
        } else {
            // добавляем в список
            try {
                DaoRegistry.siteDao.save(entity);

                // fetchSiteInfo fills data only when the icon option was passed as true.
                if (info.data != null) {
                    IconCache.saveIcon(entity, info.data);
                }

                action.panel.getConfig().getSites().add(entity);

                model.addElement(entity);
            } catch (DAORequestException ex) {
                ex.printStackTrace();
            }
        }

        action.panel.setAddSiteEnabled(true);
    }
}
