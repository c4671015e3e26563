package ru.lanrivo.platon.sespider.page;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import ru.lanrivo.platon.NameEncoder;

/**
 * Класс для управления кешем рекламных файлов в папке adscache; файлы
 * скачиваются на компьютер пользователя, а имя файла в кеше строится из его адреса
 *
 */

final class AdCache {

    /**
     * A relative path, resolved against the working directory.
     */
    private static final File cacheDir = new File("adscache/");

    /**
     * Only the constructor creates the directory; the static methods expect it to exist.
     */
    public AdCache() {
        if (!cacheDir.exists()) cacheDir.mkdirs();
    }

    public static void clearCache() {
        File[] fls = cacheDir.listFiles();
        // Deletes only direct entries and ignores the result of delete, so a file that cannot be
        // removed stays.
        for(File file : fls) {
            file.delete();
        }
    }
    /**
     * Узнает, скачан-ли данный файл и находится-ли он в кэше.
     * @param url адрес нужного файла
     * @return является ли указанный файл скачанным
     */
    public boolean isCached(String url) {
        return fileFor(url).exists();
    }

    /**
     * Если файл скачан - возвращает его адрес на локальном носителе,
     * если нет - возвращает null.
     * @param url адрес нужного файла
     * @return локальный адрес файла, если он скачан, null - если нет
     */
    public File getCachedFile(String url) {
        File result = fileFor(url);
        if (result.exists()) return result;
        return null;
    }

    /**
     * Функция, возвращающяя сгенерированное из url локальное имя файла.
     * Имя кодируется NameEncoder, расширение берется из url.
     * @param url
     * @return объект File в папке кеша
     */
    private File fileFor(String url) {
        // The name is NameEncoder.encode of the whole url plus the text after its last dot, so a
        // url ending "/logo.png" gives the encoded url with ".png" appended.
        File result = cacheDir;
        int exti = url.lastIndexOf('.');
        String encname = NameEncoder.encode(url);
        if (exti == -1) result = new File(result, encname);
        else result = new File(result, encname + "." + url.substring(exti+1));
        return result;
    }

    /**
     * Скачивает указанный файл на локальный носитель. Скачивание производится
     * синхронно, делается до трёх попыток
     * @param url адрес того, что нужно скачать
     * @return объект File, содержащий адрес того, что мы скачали, или null при неудаче
     */
    public File download(String url) {
        // Up to three attempts with no pause between them; each failure prints its trace, and null
        // comes back after the third.
        for(int i = 0; i < 3; i++) {
            try {
                InputStream in = new URL(url).openStream();
                File result = fileFor(url);
                // The target file is opened only after the connection succeeds, so a failed
                // connection leaves any cached copy untouched.
                FileOutputStream out = new FileOutputStream(result);
                byte[] buf = new byte[4096];
                int length;
                while ((length = in.read(buf)) != -1) out.write(buf, 0, length);
                in.close();
                out.close();
                return result;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Возвращает адрес локального файла в виде file:/// URL
     */
    public static String toFileUrl(File file) {
        return "file:///" + file.getAbsolutePath();
    }
}
