package ru.lanrivo.platon.sespider.importer2;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Scanner;

import ru.lanrivo.platon.url.UrlUtils;

/**
 * This class parses <code>project.cur</code> ZIP entry. When a project data
 * piece parsed, it fires up events to {@link ImportListener listener}.
 */
public final class ProjectReader {
    /**
     * Search engine names as they appear in project files.
     * 
     * @see #engineDomains
     */
    private static String[] engineNames = { "Google.com", "Google.ru",
            "Google.com.ua", "Google.lv", "Yandex.ru", "Yandex (RU)", "Mail.ru",
            "Rambler.ru", "Yahoo" };

    /**
     * Engine domains matching {@link #engineNames} by index.
     * 
     * @see #engineNames
     */
    public static final String[] engineDomains = { "google.com", "google.ru",
            "google.com.ua", "google.lv", "yandex.ru", "yandex.ru",
            "mail.ru", "rambler.ru", "yahoo.com" };

    /**
     * Format of the project date.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "dd MMM yy", Locale.getDefault());

    /**
     * List of monitored URL site keys.
     * 
     * @see UrlUtils#toSiteKey(String)
     */
    private List normalizedUrls = new ArrayList();

    /**
     * List of monitored URLs.
     * 
     * @see #normalizedUrls
     */
    private List urls = new ArrayList();

    /**
     * Current session date.
     */
    private Date date;

    /**
     * Current search engine index.
     */
    private int engineIndex;

    /**
     * Listener of the import events fired up by this class.
     */
    private ImportListener listener;

    /**
     * Parses the stream.
     * 
     * @param importListener
     *            listener of the import events fired up by this class.
     * @param is
     *            <code>project.cur</code> ZIP entry input stream.
     * @throws ImportException
     *             in case of the parsing error.
     */
    public final void parse(final ImportListener importListener,
            final InputStream is) throws ImportException {
        // store the import event listener
        listener = importListener;
        // read the file by tokens separated by '#' or line breaks
        Scanner scanner = new Scanner(is).useDelimiter("#|\\r\\n|\\n");
        // An empty stream fires no events. Sessions are read while the current token is "dtmr":
        // the date, the engine list, the keyword list, the URL list, then the engine blocks.
        if (!scanner.hasNext()) {
            return;
        }
        String token = scanner.next();
        // Each session returns the token that stopped its engine blocks. "dtmr" starts the next
        // session, and any other token ends parsing.
        while ((token != null) && (token.equals("dtmr") && (scanner.hasNext()))) {
            try {
                String dateString = scanner.next();
                try {
                    // dateFormat is "dd MMM yy" in the default locale, so month abbreviations must
                    // match that locale or an ImportException follows.
                    date = dateFormat.parse(dateString);
                } catch (ParseException ex) {
                    throw new ImportException(ex);
                }
                List engines = ProjectReader.readEngines(scanner,
                        new ArrayList());
                List keywords = ProjectReader.readKeywords(scanner,
                        new ArrayList());
                // urls and normalizedUrls are cleared and refilled for each session, and onSession
                // receives the same list object every time.
                ProjectReader.readUrls(scanner, urls, normalizedUrls);
                importListener.onSession(date, engines, keywords, urls);
                token = parseEngineBlocks(scanner);
            } catch (NoSuchElementException ex) {
                // A list cut off before its terminator raises NoSuchElementException, which is
                // rethrown as ImportException.
                throw new ImportException(ex);
            }
        }
    }

    /**
     * Parse all <code>*senm*</code>blocks.
     * 
     * @param scanner
     *            token reader for the file.
     * @return next token.
     */
    private String parseEngineBlocks(final Scanner scanner) {
        // Block layout: "senm", then an engine name ending in "*senm*", then "kwd" groups. Each
        // group has a keyword, the rest of its line, and result tokens.
        String keyword, token = scanner.next();
        while ((token != null) && (token.equals("senm")) && (scanner.hasNext())) {
            String name = scanner.next();
            // Strips the six-character "*senm*" suffix; for example, "Abc*senm*" becomes "Abc".
            name = name.substring(0, name.length() - "*senm*".length());
            // An unsupported engine gives -1. Its blocks are still read but report no hits.
            engineIndex = indexOfEngine(name);
            listener.onEngine(engineIndex, name);
            token = scanner.next();
            while ((token != null) && (token.equals("kwd"))
                    && (scanner.hasNext())) {
                // Fresh copies for each keyword mean a monitored URL can hit at most once per
                // keyword, and can hit again under the next keyword.
                List urlsTmp = new ArrayList(urls);
                List normalizedTmp = new ArrayList(normalizedUrls);
                keyword = scanner.next();
                listener.onKeyword(keyword);
                // Skips to the next line, dropping anything after the keyword on this one.
                scanner.nextLine();
                String host;
                int urlIndex, position = 0;
                while (scanner.hasNext()) {
                    // Positions count result tokens from 1. For example, if the 2nd and 3rd
                    // results both start with the same monitored site key, only position 2 is
                    // reported.
                    position++;
                    token = scanner.next();
                    // These markers end the results. The token is kept so that the enclosing loops
                    // or parse can act on it.
                    if (token.equals("kwd") || token.equals("senm")
                            || token.equals("dtmr")) {
                        break;
                    }
                    if ((engineIndex != -1)
                            && ((urlIndex = indexOfPrefix(
                                    host = UrlUtils.toSiteKey(token),
                                    normalizedTmp)) != -1)) {
                        // Removing the same index from both copies keeps them aligned.
                        normalizedTmp.remove(urlIndex);
                        urlsTmp.remove(urlIndex);
                        // The hit carries the result's site key, not the monitored URL it matched.
                        listener.onHit(date, engineIndex, keyword, host, position);
                    }
                }
            }
        }
        // Returns the token that ended the blocks, such as "dtmr", or the last token read when
        // input runs out.
        return token;
    }

    /**
     * This method checks if there is such item is in the list having this item
     * prefix.
     * 
     * @param item
     *            the item to search.
     * @param list
     *            search list.
     * @return first item that has this prefix in the list, or <code>-1</code> if
     *         no such item found.
     */
    private static int indexOfPrefix(final String item, final List list) {
        // The reverse of a plain lookup: returns the index of the first list entry that is a
        // prefix of item.
        int i = 0;
        for (Iterator it = list.iterator(); it.hasNext(); i++) {
            if (item.startsWith((String) it.next())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Parse list of the session search engines. The parsed file may contain not
     * supported search engines, which will be discarded during the parse.
     * 
     * @param scanner
     *            token reader for the file.
     * @param indices
     *            list of supported search engine indices.
     * @return list of supported search engine indices.
     */
    private static List readEngines(final Scanner scanner, final List indices) {
        // Layout: one skipped token, then a name and a skipped token, repeated until "*sels*".
        // Names not in engineNames are dropped, and indices are added as Integer values.
        indices.clear();
        scanner.next();
        String token;
        while (!(token = scanner.next()).equals("*sels*")) {
            int index;
            if ((index = indexOfEngine(token)) != -1) {
                indices.add(index);
            }
            scanner.next();
        }
        return indices;
    }

    /**
     * Parse list of the search keywords for this session.
     * 
     * @param scanner
     *            token reader for the file.
     * @param list
     *            list of the search keywords for this session.
     * @return list of the search keywords for this session.
     */
    private static List readKeywords(final Scanner scanner, final List list) {
        // Same layout as the engine list, ended by "*kwls*". Every keyword is kept, duplicates
        // included.
        list.clear();
        scanner.next();
        String token;
        // iterate through the stream until '*kwls*' token encountered.
        while (!(token = scanner.next()).equals("*kwls*")) {
            list.add(token);
            scanner.next();
        }
        return list;
    }

    /**
     * Parse list of the monitored URLs for this session. IMPORTANT: the output
     * cache is automatically cleared before the parsing.
     * 
     * @param scanner
     *            token reader for the file.
     * @param output
     *            list of the monitored URLs for this session.
     * @param normalized
     *            list of normalized monitored URLs for this session. See
     *            {@link UrlUtils#toSiteKey(String)}.
     * @return list of the monitored URLs for this session.
     */
    private static List readUrls(final Scanner scanner, final List output,
            final List normalized) {
        // Same layout, ended by "*urls*". Both lists grow together, so index i is the same URL in
        // each; parseEngineBlocks relies on this.
        output.clear();
        normalized.clear();
        scanner.next();
        String token;
        while (!(token = scanner.next()).equals("*urls*")) {
            output.add(token);
            normalized.add(UrlUtils.toSiteKey(token));
            scanner.next();
        }
        return output;
    }

    /**
     * Retrieve the index of the search engine for use with this program.
     * 
     * @param name
     *            search engine ID.
     * @return search engine index or <code>-1</code> if this engine is not
     *         supported.
     */
    private static int indexOfEngine(final String name) {
        // Exact, case-sensitive match. The result also indexes engineDomains, so the two arrays
        // must keep the same length and order. "Yandex.ru" and "Yandex (RU)" share one domain.
        for (int i = 0; i < ProjectReader.engineNames.length; i++) {
            if (ProjectReader.engineNames[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
