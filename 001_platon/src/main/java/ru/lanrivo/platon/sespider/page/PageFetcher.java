/*
 * Singleton that fetches an HTML page over HTTP, rewrites its image sources and stylesheet links
 * to point at local files held by AdCache, and keeps the last result for listeners. refresh
 * fetches the page with no query parameter, stores it and passes it to every registered
 * LanguageListener. getHtml returns fixed fallback markup while no page is stored. The constructor
 * starts an hourly AutoCloseTask and clears the cache.
 */
package ru.lanrivo.platon.sespider.page;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Timer;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import ru.lanrivo.platon.sespider.AppInfo;
import ru.lanrivo.platon.sespider.HttpSupport;

public final class PageFetcher {

    /**
     * Raw list of LanguageListener objects; refresh casts it to iterate.
     */
    ArrayList listeners = new ArrayList();

    /**
     * Created eagerly, so the timer and the cache clearing start when the class is initialised.
     */
    private static final PageFetcher instance = new PageFetcher();

    String html;

    private PageFetcher() {
        super();
        // A daemon timer does not keep the JVM alive; the task runs at once (delay 0) and then
        // every 60 * 60 * 1000 = 3,600,000 ms, one hour.
        Timer timer = new Timer(true);
        timer.schedule(new AutoCloseTask(this), 0, 60 * 60 * 1000);
        AdCache.clearCache();
    }

    public static PageFetcher getInstance() {
        return instance;
    }

    private final AdCache resources = new AdCache();

    public final String fetchPage(final int g) {
        // A value of -1 omits the query, any other value appends it, for example 5 gives "?g=5".
        String url = "http://adserver.example/adv/index.php" + (g == -1 ? "" : "?g="
                + g);
        GetMethod method = new GetMethod(url);
        method.setRequestHeader("User-Agent", AppInfo.VERSION);
        // Redirects are not followed, so a 3xx reply counts as non-200 and yields null.
        method.setFollowRedirects(false);
        try {
            int returnCode = HttpSupport.execute(method);
            if (returnCode == HttpStatus.SC_OK) {
                return rewriteResources(method
                        .getResponseBodyAsString());
            } else {
                return null;
            }
        } catch (IOException ex) {
            return null;
        } finally {
            // Runs after the body has been read into a string, on every path including errors.
            method.releaseConnection();
        }
    }

    private String rewriteResources(final String html) {
        DOMParser parser = new DOMParser();
        Document document;
        try {
            // the page comes from the network: do not resolve external entities
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.parse(new InputSource(new StringReader(html)));
            document = parser.getDocument();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.err.println(html);
            // If the page cannot be parsed, it is printed to stderr and returned unchanged.
            return html;
        }
        NodeList imgs = document.getElementsByTagName("img");
        for (int i = 0; i < imgs.getLength(); i++) {
            Node item = imgs.item(i);
            String srcString;
            try {
                // An img without src makes getNamedItem return null, and the resulting
                // NullPointerException skips that image.
                srcString = item.getAttributes().getNamedItem("src").getNodeValue();
            } catch (NullPointerException ex) {
                continue;
            }
            File cacheEntry;
            // A cached file is reused, otherwise the resource is downloaded; a null entry leaves
            // the original attribute in place.
            if (resources.isCached(srcString)) {
                cacheEntry = resources.getCachedFile(srcString);
            } else {
                cacheEntry = resources.download(srcString);
            }
            if (cacheEntry != null) {
                item.getAttributes().getNamedItem("src").setNodeValue(
                        AdCache.toFileUrl(cacheEntry));
            }
        }
        NodeList csss = document.getElementsByTagName("link");
        for (int i = 0; i < csss.getLength(); i++) {
            Node item = csss.item(i);
            String pathString;
            try {
                // Only links with rel "stylesheet", type "text/css" and an href are rewritten; a
                // missing attribute throws and skips the link.
                if (!item.getAttributes().getNamedItem("rel").getNodeValue().equals("stylesheet")) {
                    continue;
                }
                if (!item.getAttributes().getNamedItem("type").getNodeValue().equals("text/css")) {
                    continue;
                }
                pathString = item.getAttributes().getNamedItem("href").getNodeValue();
            } catch (NullPointerException ex) {
                continue;
            }
            File cacheEntry;
            if (resources.isCached(pathString)) {
                cacheEntry = resources.getCachedFile(pathString);
            } else {
                cacheEntry = resources.download(pathString);
            }
            if (cacheEntry != null) {
                item.getAttributes().getNamedItem("href").setNodeValue(
                        AdCache.toFileUrl(cacheEntry));
            }
        }

        DOMSource source = new DOMSource(document);
        // The writer is sized to the input length as a first guess; the default transformer copies
        // the modified DOM back to text, and on failure the original html is returned.
        StringWriter writer = new StringWriter(html.length());
        StreamResult sResult = new StreamResult(writer);
        try {
            Transformer transformer = TransformerFactory.newInstance()
                    .newTransformer();
            transformer.transform(source, sResult);
            writer.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            return html;
        }
        return writer.toString();
    }

    public final void addListener(LanguageListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(LanguageListener listener) {
        listeners.remove(listener);
    }

    public final String getHtml() {
        // The field stays null until a refresh stores a page, and after a refresh whose fetch
        // failed.
        if (html == null) {
            return "<html><body><center>SESpider v0.6.37</center></body></html>";
        }
        return html;
    }

    /**
     * Reloads the page and passes it to all listeners.
     */
    static void refresh(PageFetcher fetcher) {
        // The stored page is replaced even when the fetch returns null, and listeners then receive
        // null.
        fetcher.html = fetcher.fetchPage(-1);
        for (LanguageListener listener : (ArrayList<LanguageListener>) fetcher.listeners) {
            listener.onLanguageChanged(fetcher.html);
        }
    }

}
