package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import net.sf.image4j.codec.ico.ICODecoder;

import ru.lanrivo.platon.sespider.data.SearchEntity;

/**
 * Иконки сайтов. Хранятся в папке icons рабочей папки под номером сайта и кешируются в памяти,
 * так как запрашиваются при каждой перерисовке списка.
 *
 */
public final class IconCache {
    static final File FOLDER = new File("icons");

    /** Номер сайта -> иконка; null для сайта без иконки */
    private static final Map<Long, Icon> icons = new HashMap<Long, Icon>();

    private IconCache() {
    }

    /**
     * Сохраняет иконку сайта (ICO или другой формат, читаемый ImageIO)
     */
    public static synchronized void saveIcon(SearchEntity site, byte[] data) {
        FOLDER.mkdirs();
        try {
            Files.write(new File(FOLDER, String.valueOf(site.getId())).toPath(), data);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        icons.remove(site.getId());
    }

    /**
     * @return иконка сайта 16x16 или null, если ее нет
     */
    public static synchronized Icon getIcon(SearchEntity site) {
        if (!icons.containsKey(site.getId())) {
            icons.put(site.getId(), load(new File(FOLDER, String.valueOf(site.getId()))));
        }
        return icons.get(site.getId());
    }

    private static Icon load(File file) {
        if (!file.isFile()) {
            return null;
        }
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            BufferedImage image = null;
            try {
                // An icon file holds several sizes; the first is taken.
                List<BufferedImage> images = ICODecoder.read(new ByteArrayInputStream(data));
                image = images.isEmpty() ? null : images.get(0);
            } catch (IOException ex) {
                image = ImageIO.read(new ByteArrayInputStream(data));
            }
            if (image == null) {
                return null;
            }
            return new ImageIcon(image.getScaledInstance(16, 16, Image.SCALE_SMOOTH));
        } catch (IOException ex) {
            return null;
        }
    }
}
