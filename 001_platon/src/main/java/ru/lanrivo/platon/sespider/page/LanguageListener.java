package ru.lanrivo.platon.sespider.page;

public abstract interface LanguageListener {
    /**
     * Single callback; the language arrives as a plain string.
     */
    public abstract void onLanguageChanged(String language);
}
