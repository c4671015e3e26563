package ru.lanrivo.platon.sespider.installer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

import ru.lanrivo.platon.sespider.AppInfo;
import ru.lanrivo.platon.sespider.Resources;

/**
 * Lays out the files this version ships for its working folder (the languages and the database
 * setting), taken from the jar when they are missing, and notes them with the version in
 * install.properties for {@link UninstallLoader}.
 */
public final class InstallLoader {

    /** The shipped files, by their path in the working folder and at the classpath root. */
    static final String[] FILES = { "lang/ru.inf", "lang/en.inf", "jdbc-connection.properties" };

    /** What the last install laid out: version and files (separated by ';'). */
    static final File RECORD = new File("install.properties");

    public static void install() {
        try {
            for (String name : FILES) {
                File file = new File(name);
                if (!file.exists()) {
                    file.getAbsoluteFile().getParentFile().mkdirs();
                    InputStream in = Resources.getResource(name).openStream();
                    try {
                        Files.copy(in, file.toPath());
                    } finally {
                        in.close();
                    }
                }
            }
            Properties record = new Properties();
            record.setProperty("version", AppInfo.VERSION);
            record.setProperty("files", String.join(";", FILES));
            FileOutputStream out = new FileOutputStream(RECORD);
            try {
                record.store(out, null);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
