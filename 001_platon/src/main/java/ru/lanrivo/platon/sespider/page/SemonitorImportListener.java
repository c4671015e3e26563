package ru.lanrivo.platon.sespider.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action для пункта меню импорт из Semonitor. Запускает импорт
 */
final class SemonitorImportListener	implements ActionListener
{
    /**
     * The menu is not kept; the listener only starts importer2.Launcher.launch.
     */
    SemonitorImportListener(MainMenu menu) {}

    public final void actionPerformed(ActionEvent e)
    { ru.lanrivo.platon.sespider.importer2.Launcher.launch(); }
}
