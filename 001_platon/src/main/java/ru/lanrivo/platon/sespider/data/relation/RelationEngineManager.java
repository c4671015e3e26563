/*
 * Builds the two relation engines, Google and then Yandex, and serves them to callers as a
 * DAOManager list. The constructor reads request limits from relation_engines.prop in the working
 * directory. Any key missing from that file falls back to 1 request per 1000 ms. update writes the
 * engines' current values back to the same file. get always returns null, save does nothing, and
 * remove always returns 0.
 */
package ru.lanrivo.platon.sespider.data.relation;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import ru.lanrivo.platon.perst.DAOManager;
import ru.lanrivo.platon.sespider.relationchecker.GoogleRelationSpider;
import ru.lanrivo.platon.sespider.relationchecker.YandexRelationSpider;

/**
 * Менеджер для управлением системами определения связи между ключевыми словами.
 *
 */
public final class RelationEngineManager implements DAOManager {
    /**
     * Holds the Google engine and then the Yandex engine. getList returns this list itself, so a
     * setter call on an entry is seen by every holder of the list.
     */
    private List entries = new ArrayList(); 

    
    /**
     * Google
     */
    private RelationEngine googleEngine;
    
    /**
     * Yandex
     */
    private RelationEngine yandexEngine;
    
    
    
    public RelationEngineManager() {
        Properties properties = new Properties();
        try {
            // If the file is missing or unreadable, properties stays empty and every key below
            // takes its default.
            InputStream in = new FileInputStream("relation_engines.prop");
            properties.load(in);
            in.close();
        } catch (IOException e) {
            // No settings file, defaults are used below
        }
        
        // The constructor starts both numbers at 0, so the setters below supply the real values.
        // For example, a file with only google.period=500 gives Google 1 request per 500 ms. A
        // non-numeric value makes Integer.valueOf throw NumberFormatException out of this
        // constructor.
        googleEngine = new RelationEngine("Google", 0, 0, GoogleRelationSpider.class.getCanonicalName());
        if (properties.getProperty("google.requestsPerPeriod") != null) {
            googleEngine.setRequestsPerPeriod(Integer.valueOf(properties.getProperty("google.requestsPerPeriod")));
        }
        else googleEngine.setRequestsPerPeriod(1);
        if (properties.getProperty("google.period") != null) {
            googleEngine.setPeriod(Integer.valueOf(properties.getProperty("google.period")));
        }
        else googleEngine.setPeriod(1000);
        
        yandexEngine = new RelationEngine("Яндекс", 0, 0, YandexRelationSpider.class.getCanonicalName());
        if (properties.getProperty("yandex.requestsPerPeriod") != null) {
            yandexEngine.setRequestsPerPeriod(Integer.valueOf(properties.getProperty("yandex.requestsPerPeriod")));
        }
        else yandexEngine.setRequestsPerPeriod(1);
        if (properties.getProperty("yandex.period") != null) {
            yandexEngine.setPeriod(Integer.valueOf(properties.getProperty("yandex.period")));
        }
        else yandexEngine.setPeriod(1000);
        
        entries.add(this.googleEngine);
        entries.add(this.yandexEngine);
    }

    /**
     * Writes all four keys from the engines' current values, so setter changes on either engine
     * are saved here. A write failure is printed, and the method still returns 1.
     */
    public final int saveSettings() {
        Properties properties = new Properties();
        properties.put("google.requestsPerPeriod", String.valueOf(this.googleEngine.getRequestsPerPeriod()));
        properties.put("google.period", String.valueOf(this.googleEngine.getPeriod()));
        properties.put("yandex.requestsPerPeriod", String.valueOf(this.yandexEngine.getRequestsPerPeriod()));
        properties.put("yandex.period", String.valueOf(this.yandexEngine.getPeriod()));
        
        try {
            OutputStream out = new FileOutputStream("relation_engines.prop");
            properties.store(out, null);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return 1;
    }
    
    @Override
    public final Object get(long id) {
        return null;
    }

    @Override
    public final List getList() {
        return entries;
    }

    @Override
    public final void save(Object sourceObject) {
        // nothing
    }

    /**
     * sourceObject is ignored: any update rewrites the whole settings file from both engines.
     */
    @Override
    public final int update(Object sourceObject) {
        return saveSettings();
    }

    @Override
    public final int remove(Object key) { return 0; }
}
