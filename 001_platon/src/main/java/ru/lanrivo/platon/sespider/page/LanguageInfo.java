/*
 * Holds one language's menu name and Locale, as loadLanguages reads them from a .inf file.
 */
package ru.lanrivo.platon.sespider.page;

import java.util.Locale;

final class LanguageInfo {
    public String name;
    public Locale locale;

    public LanguageInfo(String name, Locale locale) {
        this.name = name;
        this.locale = locale;
    }
}
