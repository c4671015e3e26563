package ru.lanrivo.platon.sespider.page;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Класс файлового фильтра, пропускающего через себя только файлы с окончанием .inf
 */
final class InfFileFilter implements FilenameFilter {

    public boolean accept(File dir, String name)
    {
        // The match is case-sensitive, so "ru.INF" is rejected.
        return name.endsWith(".inf");
    }
}
