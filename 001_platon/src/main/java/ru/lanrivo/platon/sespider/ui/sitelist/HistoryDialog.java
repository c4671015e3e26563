/*
 * Builds and shows the analysis-history window for one project and holds the selection state its
 * listeners share. show() fills the session list newest first, wires session selection, site
 * selection, delete, export and consolidated-export handlers to a new HistoryPanel, then packs and
 * displays the frame. SessionSelectionListener sets selectedSession and sessionEntries here and
 * reads selectedSite back. The static helpers turn a session's engines, keywords and stored
 * positions into lists and lookups for building the score table.
 */
package ru.lanrivo.platon.sespider.ui.sitelist;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import ru.lanrivo.platon.i18n.Localizable;
import ru.lanrivo.platon.i18n.ComponentBinder;
import ru.lanrivo.platon.i18n.Messages;
import ru.lanrivo.platon.sespider.Resources;
import ru.lanrivo.platon.sespider.data.KeywordPosition;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.data.SeanseEngine;
import ru.lanrivo.platon.sespider.data.SeanseKeyword;
import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.data.Session;
import ru.lanrivo.platon.sespider.data.SeanseResult;

public final class HistoryDialog implements Localizable {
    /**
     * The session now shown; it is compared by identity, so reselecting the same Session object
     * changes nothing.
     */
    Session selectedSession;

    /**
     * SeanseResult entries of the selected session; null until a session is selected, so findEntry
     * must not run before then.
     */
    List sessionEntries;

    SearchEntity selectedSite;

    private JFrame frame = new JFrame("История анализа"); //$NON-NLS-1$

    private Project store;

    public HistoryDialog(Project store) {
        this.frame.setIconImage(Resources.loadTitleImage());

        this.store = store;
    }

    public final void show() {
        final HistoryPanel panel = new HistoryPanel();

        // Both objects are bound here and unbound by DialogWindowListener when the window closes,
        // so each bind is paired with an unbind.
        ComponentBinder.bind(panel);
        ComponentBinder.bind(this);

        // The project's sessions are reset with null before being read; the returned list must be
        // mutable, because Collections.sort reorders it in place.
        store.setSessions(null);
        List sessions = store.getSessions();
        Collections.sort(sessions, new SessionDateComparator(this));
        DefaultListModel model = (DefaultListModel) panel.getSessionList().getModel();
        Iterator iter = sessions.iterator();
        while (iter.hasNext()) {
            model.addElement(iter.next());
        }

        panel.getSessionList()
                .addListSelectionListener(new SessionSelectionListener(this, panel));
        panel.getSiteList()
                .addListSelectionListener(new SiteSelectionListener(this, panel));

        DeleteSiteListener deleteSiteListener = new DeleteSiteListener(this, panel);
        panel.getDeleteButton().addActionListener(deleteSiteListener);

        // The Delete key on the focused session list triggers the same handler as the delete
        // button.
        panel.getSessionList().registerKeyboardAction(deleteSiteListener,
                KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
                JComponent.WHEN_FOCUSED);

        ShowDetailsListener showDetailsListener = new ShowDetailsListener(panel);
        panel.getExportButton().addActionListener(showDetailsListener);
        // The consolidated export works from the whole project, not from the current selection.
        panel.getConsolidatedExportButton().addActionListener(new ExportHandler(store));

        panel.getPanel().setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        final JPanel holder = new JPanel(new BorderLayout(2, 2));

        holder.add(panel.getPanel());
        this.frame.setContentPane(holder);
        this.frame.pack();
        this.frame
                .setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.frame.setLocationByPlatform(true);
        // Uses the packed content pane's minimum size, so the window cannot shrink below what the
        // layout needs.
        this.frame.setMinimumSize(this.frame.getContentPane()
                .getMinimumSize());
        this.frame.addWindowListener(new DialogWindowListener(this, panel));
        this.frame.setVisible(true);
    }

    @Override
    public final void localize(Messages messages) {
        this.frame.setTitle(messages.getString("history.title")); //$NON-NLS-1$
    }

    // Groups the records into engine id -> (keyword id -> position).
    static Map groupPositions(KeywordPosition[] records) {
        Map result = new HashMap();
        for (int i = 0; i < records.length; i++) {
            KeywordPosition record = records[i];
            Map byKeyword = (Map) result.get(record.engineId);
            if (byKeyword == null) {
                byKeyword = new HashMap();
                result.put(record.engineId, byKeyword);
            }
            // A repeated engine and keyword pair keeps the later record's position: records
            // (e1,k1,5) and (e1,k1,9) leave {e1:{k1:9}}.
            byKeyword.put(record.keywordId, record.position);
        }
        return result;
    }

    /**
     * Scans the selected session's entries in order and returns the first one matching site,
     * engine and keyword ids, or null if none match.
     */
    static SeanseResult findEntry(HistoryDialog dialog, long siteId, long engineId, long keywordId) {
        Iterator iter = dialog.sessionEntries.iterator();
        while (iter.hasNext()) {
            SeanseResult entry = (SeanseResult) iter.next();
            if (entry.getEngineId() == engineId && entry.getKeywordId() == keywordId
                    && entry.getSiteId() == siteId) {
                return entry;
            }
        }
        return null;
    }

    // Returns 0 when no position is stored for the pair.
    static int getPosition(long engineId, long keywordId, Map positions) {
        Map byKeyword = (Map) positions.get(engineId);
        if (byKeyword == null) {
            return 0;
        }
        Integer position = (Integer) byKeyword.get(keywordId);
        if (position == null) {
            return 0;
        }
        // Unboxes the stored Integer: with {7:{3:12}}, getPosition(7, 3, map) gives 12 and
        // getPosition(7, 4, map) gives 0.
        return position;
    }

    /**
     * Returns each SeanseEngine's engine in session order; this order sets the first index of the
     * score-cell array built by SessionSelectionListener.
     */
    static List getEngines(HistoryDialog dialog, Session session) {
        List projectEngines = session.getSeanseEngines();
        List engineTags = new ArrayList(projectEngines.size());

        Iterator iter = projectEngines.iterator();
        while (iter.hasNext()) {
            SeanseEngine engine = (SeanseEngine) iter.next();
            engineTags.add(engine.getEngine());
        }
        return engineTags;
    }

    /**
     * Collects each SeanseKeyword's keyword name in session order; its size and order fix the
     * second index of the score-cell array.
     */
    static List getKeywordNames(HistoryDialog dialog, Session session) {
        List phrases = session.getSeanseKeywords();
        List phraseTags = new ArrayList(phrases.size());

        Iterator iter = phrases.iterator();
        while (iter.hasNext()) {
            SeanseKeyword phrase = (SeanseKeyword) iter.next();
            phraseTags.add(phrase.getKeyword().getName());
        }
        return phraseTags;
    }

}
