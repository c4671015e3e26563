/*
 * Turns each matched block into one collector entry. It prefers a link followed by a note div as
 * the snippet and falls back to the link alone with an empty snippet.
 */
package ru.lanrivo.platon.sespider;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NoteResultParser implements MatchHandler {

    /**
     * Group 1 is the href, group 2 the link text and group 3 the note. DOTALL lets these span
     * lines.
     */
    private static final Pattern notePattern = Pattern.compile("href=\"(.+?)\" target=\"_blank\">(.+?)</a><div class=\"note\">(.+?)</div>", Pattern.DOTALL);
    private static final Pattern linkPattern = Pattern.compile("href=\"(.+?)\" target=\"_blank\">(.+?)</a>", Pattern.DOTALL);
    private int rank;
    /**
     * Counts only blocks that produced a result, while rank advances for every block.
     */
    public int count;

    NoteResultParser(int initialRank) {
        super();
        this.rank = initialRank;
    }

    @Override
    public final void handle(Matcher matcher, ResultCollector listener) {
        Matcher m2;
        if ((m2 = notePattern.matcher(matcher.group(1))).find()) {
            count += 1;
            listener.addResult(m2.group(1),
            TextUtils.normalizeWhitespace(m2.group(2)),
            TextUtils.normalizeWhitespace(m2.group(3)),
            rank);
        } else if ((m2 = linkPattern.matcher(matcher.group(1))).find()) {
            count += 1;
            listener.addResult(m2.group(1),
            TextUtils.normalizeWhitespace(m2.group(2)),
            "",
            rank);
        }
        // The rank advances even when no pattern matched, so unparsed blocks still take a
        // position.
        rank += 1;
    }

}
