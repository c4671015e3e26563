package ru.lanrivo.platon.sespider.page;

public abstract interface LanguageListener {
    /**
     * Single callback; the new page arrives as its HTML text (null when it could not be fetched).
     */
    public abstract void onLanguageChanged(String html);
}
