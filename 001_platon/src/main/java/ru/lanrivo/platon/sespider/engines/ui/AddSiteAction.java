package ru.lanrivo.platon.sespider.engines.ui;

import com.ctreber.aclib.image.ico.ICOFile;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;

import ru.lanrivo.platon.i18n.ComponentBinder;
import ru.lanrivo.platon.url.UrlUtils;
import ru.lanrivo.platon.sespider.HttpSupport;

/**
 * Обработчик нажатия на кнопку "Добавить сайт"
 *
 */
public final class AddSiteAction extends AbstractAction {
    ScanOptionsPanel panel;

    /**
     * Создает обработчик
     *
     * @param text   Текст действия
     * @param icon   Иконка
     * @param parent Панель, вызывающая действие
     */
    public AddSiteAction(String text, Icon icon, ScanOptionsPanel parent) {
        super(null, icon);

        panel = parent;
    }

    /**
     * Shows the add-site dialog until a name and an address are filled in. The site is then
     * checked and added on a background thread, so network access never blocks the event thread.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        AddSiteDialog dialog = new AddSiteDialog();
        // The localizer binding is undone by AddSiteDialogCloseAdapter when the window closes.
        ComponentBinder.bind(dialog);

        dialog.addWindowListener(new AddSiteDialogCloseAdapter(this, dialog));
        dialog.pack();

        boolean valid = false;

        // The same dialog is shown again after each warning, so the values already entered are
        // kept.
        while (!valid) {
            dialog.setVisible(true);

            if (!dialog.isConfirmed()) {
                return;
            }

            // Only empty text is rejected. Whitespace-only input passes.
            if (dialog.getNameField().getText().equals("")) {
                JOptionPane.showMessageDialog(
                        null, "Название сайта не указано", "Ошибка",
                        JOptionPane.WARNING_MESSAGE);

                continue;
            }

            if (dialog.getAddressField().getText().equals("")) {
                JOptionPane.showMessageDialog(
                        null, "Адрес сайта не указан", "Ошибка",
                        JOptionPane.WARNING_MESSAGE);

                continue;
            }

            valid = true;
        }

        new Thread(new AddSiteTask(this, dialog)).start();
    }

    /**
     * Проверяет доступность сайта и при необходимости скачивает его иконку
     *
     * @param address      Адрес сайта
     * @param downloadIcon Скачивать ли иконку
     *
     * @return Результат проверки с данными иконки (или null вместо данных)
     */
    static CachedImage fetchSiteInfo(String address, boolean downloadIcon) {
        // добавляем protocol если его нет
        if (!address.startsWith("http://") && !address.startsWith("https://")) {
            address = "http://" + address;
        }

        // проверяем доступность сайта
        HttpMethod method = new GetMethod(address);

        try {
            // Any status other than 200 counts as unreachable and yields EMPTY.
            int statusCode = HttpSupport.execute(method);

            if (statusCode != HttpStatus.SC_OK) {
                return CachedImage.EMPTY;
            }

            // The icon is searched for only when the site answered. The open response is passed on
            // so its body can be read before the connection is released.
            byte[] imageData = null;

            if (downloadIcon) {
                imageData = findFavicon(address, method);
            }

            return new CachedImage(true, imageData);
        } catch (IOException ex) {
            return CachedImage.EMPTY;
        } finally {
            // Runs on every path, after findFavicon has finished reading the body.
            method.releaseConnection();
        }
    }

    /**
     * Tries /favicon.ico on the host first. Otherwise it uses the first link with rel exactly
     * "shortcut icon" in the start of the page. Returns null unless one of them decodes as an
     * image.
     */
    private static byte[] findFavicon(String address, HttpMethod method) {
        byte[] favicon = fetchHostFavicon(address);

        // если иконка скачалась
        if ((favicon != null) && isIconData(favicon)) {
            return favicon;
        }

        // ищем в html
        try {
            // читаем начало страницы (не более 2048 символов)
            InputStreamReader reader = new InputStreamReader(
                    method.getResponseBodyAsStream(), "CP1251");
            // The page is decoded as CP1251, and only its first 2048 characters are searched. A
            // link placed later is not found.
            char[] buffer = new char[2048];
            int length = 0;
            int read;

            // Loops because a single read may return fewer characters than requested.
            while ((length < 2048) &&
                    ((read = reader.read(buffer, length, 2048 - length)) != -1)) {
                length += read;
            }

            reader.close();

            String html = new String(buffer, 0, length);

            // The pattern is reluctant, so each match ends at the first '>' after "<link".
            Matcher m = LINK_PATTERN.matcher(html);
            String link;
            Map attrs;

            // цикл: ищем все элементы link в тексте
            while (m.find()) {
                link = m.group();

                // парсим атрибуты
                attrs = HtmlAttributeParser.parseAttributes(link);

                // если найден атрибут rel
                if (!attrs.containsKey("rel")) {
                    continue;
                }

                // Compared case-sensitively. A plain "icon" value is skipped.
                if (!"shortcut icon".equals(attrs.get("rel"))) {
                    continue;
                }

                // атрибут найден - извлекаем адрес
                link = (String) attrs.get("href");

                if (link == null) {
                    continue;
                }

                // преобразуем в абсолютный адрес и скачиваем иконку
                favicon = downloadIcon(UrlUtils.resolveUrl(address, link));

                // Only the first matching link is tried, even if its download fails.
                break;
            }

            // если иконка не найдена, а стандартное имя тоже неудачно
            if (!isIconData(favicon)) {
                return null;
            }

            return favicon;
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Извлекает иконку из favicon.ico
     *
     * @param address  Адрес сайта
     *
     * @return Массив байт иконки, или null, если не удалось извлечь иконку
     */
    private static byte[] fetchHostFavicon(String address) {
        String host;

        try {
            host = new URL(address).getHost();
        } catch (MalformedURLException ex) {
            return null;
        }

        // Always plain http at the host root. The port and path of the address are dropped.
        return downloadIcon("http://" + host + "/favicon.ico");
    }

    /**
     * Загружает по заданному адресу и возвращает данные иконки
     *
     * @param address Адрес иконки в сети Интернет
     *
     * @return Массив байт иконки или null
     */
    private static byte[] downloadIcon(String address) {
        HttpMethod method = new GetMethod(address);
        int code;

        try {
            code = HttpSupport.execute(method);

            if (code != HttpStatus.SC_OK) {
                return null;
            }

            // The body is read into 10001 bytes. A body that fills the whole buffer is rejected,
            // so an accepted icon is at most 10000 bytes.
            byte[] temp = new byte[10001];
            InputStream in = method.getResponseBodyAsStream();
            int count = 0;
            int read;

            while ((count < temp.length) &&
                    ((read = in.read(temp, count, temp.length - count)) != -1)) {
                count += read;
            }

            if (count == 0) {
                return null;
            }

            in.close();

            if (count == temp.length) {
                return null;
            }

            // Trims the result to the exact number of bytes read.
            byte[] iconData = new byte[count];
            System.arraycopy(temp, 0, iconData, 0, count);

            return iconData;
        } catch (IOException ex) {
            return null;
        } finally {
            method.releaseConnection();
        }
    }

    /**
     * Определяет, являются ли указанные данные данными иконки
     *
     * @param data Данные
     *
     * @return true, если являются, иначе false
     */
    private static boolean isIconData(byte[] data) {
        // Accepts data that parses as an ICO file, or else any image format ImageIO can decode.
        try {
            new ICOFile(data);

            return true;
        } catch (Exception ex) {
            try {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(
                            data));

                if (image != null) {
                    return true;
                }
            } catch (Exception ex1) {
                return false;
            }
        }

        return false;
    }

    /** Паттерн элемента link HTML */
    private static final Pattern LINK_PATTERN = Pattern.compile(
            "<link.+?>");
}
