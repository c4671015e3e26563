package ru.lanrivo.platon.sespider.installer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import ru.lanrivo.platon.sespider.AppInfo;

/**
 * Removes from the working folder the files that an earlier version laid out (as noted in
 * install.properties), so that {@link InstallLoader} lays out this version's.
 */
public final class UninstallLoader {

    public static void uninstall() {
        if (!InstallLoader.RECORD.exists()) {
            return;
        }
        Properties record = new Properties();
        try {
            InputStream in = new FileInputStream(InstallLoader.RECORD);
            try {
                record.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (AppInfo.VERSION.equals(record.getProperty("version"))) {
            return;
        }
        for (String name : record.getProperty("files", "").split(";")) {
            if (!name.isEmpty()) {
                new File(name).delete();
            }
        }
        InstallLoader.RECORD.delete();
    }
}
