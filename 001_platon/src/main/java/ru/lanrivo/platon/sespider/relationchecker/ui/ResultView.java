package ru.lanrivo.platon.sespider.relationchecker.ui;

import java.awt.Color;

import javax.swing.JEditorPane;

import ru.lanrivo.platon.desktop.HyperlinkOpener;
import ru.lanrivo.platon.i18n.Localizer;
import ru.lanrivo.platon.i18n.Messages;
import ru.lanrivo.platon.sespider.relationchecker.RelationInfo;

/**
 * The JEditorPane that displays the result (or the state of the result) of
 * a particular resaerch.
 */
public final class ResultView extends JEditorPane {
    private static final Color WHITE_COLOR = Color.WHITE;
    private static final Color YELLOW_COLOR = new Color(0xffffcc);
    private static final Color GREEN_COLOR = new Color(0xccffcc);
    private static final Color PARTIAL_COLOR = new Color( 0xffcccc );
    /**
     * Failed cells share the partial colour, so on screen the two states differ only by the
     * failure heading.
     */
    private static final Color FAILED_COLOR = PARTIAL_COLOR;
    
        /* Model */
    private ResultCell model;
    
    /**
     * Creates a ResultView with a respective model.
     * 
     * @param model the model instance to use.
     */
    public ResultView (ResultCell model) {
        setEditable(false);
        // The HTML content type is set before setModel, so the first updateView renders its markup
        // as HTML.
        setContentType("text/html");
        setModel(model);
        addHyperlinkListener(new HyperlinkOpener());
    }
    /**
     * Updates the data model.
     * 
     * @param model the data model to use.
     */
    public final void setModel (ResultCell model) {
        // On the first call there is no previous model yet. Afterwards, detaching keeps the old
        // model from pushing updates into this view.
        if (this.model != null) {
            this.model.removeObserver(this);
        }
        this.model = model;
        // The model must not be null, since it is dereferenced here. Registering before the first
        // render means every later change reaches this view.
        this.model.addObserver(this);
        updateView(this.model);
    }
    /**
     * Updates the view based on the data model provided.
     * @param model the data model to use.
     */
    public final void updateView(ResultCell model) {
        // A stored result takes precedence over the state and is always drawn with the result
        // colour. Without a result, only a failed cell gets text; pending and partial cells show
        // an empty pane.
        Color bgcolor = null;
        String text = "";
        RelationInfo result;
        if ((result = this.model.getResult()) != null) {
            text = formatResult(result, Localizer.messages);
            bgcolor = GREEN_COLOR;
        } else {
            switch (model.getState()) {
                case ResultCell.STATE_PENDING:
                    bgcolor = YELLOW_COLOR;
                    break;
                case ResultCell.STATE_PARTIAL:
                    bgcolor = PARTIAL_COLOR;
                    break;
                case ResultCell.STATE_FAILED:
                    bgcolor = FAILED_COLOR;
                    text = "<h3>" + Localizer.messages.getString("relationchecker.resultTable.failedToLoad") + "</h3>";
                    break;
                default:
                    bgcolor = WHITE_COLOR;
                    break;
            }
        }
        setText(text);
        setBackground(bgcolor);
        repaint();
    }
    /**
     * Formats the result part of the HTML cell given a particular result.
     * 
     * @param relationInfo the result to be formatted.
     * @param messages the localisation strings used by the UI.
     * @return the HTML text of the cell.
     */
    private static String formatResult(RelationInfo relationInfo, 
            Messages messages) 
    {
        // Values from the result pass through escapeHtml. pageCount is numeric, and the localized
        // labels are inserted as they are.
        return "<style>body {font-family:Tahoma; font-size:9px} p {margin:2px}</style>"
            + "<p><span style='font-weight:bold'>" + messages.getString("relationchecker.resultTable.pagesAmountLabel") + ":</span> " + relationInfo.pageCount + "</p>"
            + "<p><span style='font-weight:bold'>" + messages.getString("relationchecker.resultTable.mostRelevantPageLabel") + ":</span> <a href=\"" + escapeHtml(relationInfo.site) + "\">" + escapeHtml(relationInfo.site) + "</a></p>"
            + "<p><span style='font-weight:bold'>" + messages.getString("relationchecker.resultTable.titleLabel") + ":</span> " + escapeHtml(relationInfo.address) + "</p>"
            + "<p><span style='font-weight:bold'>" + messages.getString("relationchecker.resultTable.descriptionLabel") + ":</span> " + escapeHtml(relationInfo.description) + "</p>";
    }
    /**
     * Encodes a plain text value for inclusion in HTML text or attributes.
     *
     * @param value the text to encode.
     * @return the encoded text.
     */
    private static String escapeHtml(String value) {
        // String.valueOf turns null into the text "null" instead of throwing. Example: a<b & "c"
        // becomes a&lt;b &amp; &quot;c&quot;.
        String s = String.valueOf(value);
        // The buffer starts at the input length and grows when entities lengthen the text.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }
    /**
     * Updates the cell while changing application locale.
     */
    public final void updateLocale(Messages messages) {
        // Only cells holding a result are redrawn. A failed cell keeps its heading in the old
        // language until its next update.
        if (model.getResult() != null) {
            setText(formatResult(model.getResult(), messages));
        }
    }
}
