package ru.lanrivo.platon.sespider.engines.ui;

/**
 * Результат проверки сайта: доступен ли он и данные его иконки (или null)
 *
 */
final class CachedImage {
    /** Сайт недоступен или не проверялся */
    static final CachedImage EMPTY = new CachedImage(false, null);

    final boolean found;
    final byte[] data;

    CachedImage(boolean found, byte[] data) {
        this.found = found;
        this.data = data;
    }
}
