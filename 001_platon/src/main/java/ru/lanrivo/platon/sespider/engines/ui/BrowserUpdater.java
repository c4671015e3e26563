package ru.lanrivo.platon.sespider.engines.ui;

import org.jdic.web.BrComponent;

import ru.lanrivo.platon.sespider.page.LanguageListener;

/**
 * Browser source updater
 * 
 */
final class BrowserUpdater implements LanguageListener {

    private BrComponent browser;


    /**
     * Constructor for the class
     * 
     * @param scanAction
     *            owning action
     * @param comp
     *            text browser
     */
    BrowserUpdater(ScanAction scanAction, BrComponent comp) {
        this.browser = comp;
    }


    @Override
    public final void onLanguageChanged(String content) {
        // Each language change replaces the whole browser document with the given content.
        browser.setHTML(content);
    }
}
