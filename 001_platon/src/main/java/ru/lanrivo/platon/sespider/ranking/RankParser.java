package ru.lanrivo.platon.sespider.ranking;

import java.util.regex.Matcher;

import ru.lanrivo.platon.sespider.MatchConsumer;

/**
 * Takes the number in group 1 of the first match; rank stays -1 when nothing matched.
 */
final class RankParser implements MatchConsumer
{
    public int rank;

    RankParser()
    {
        this.rank = -1;
    }

    public final void accept(Matcher matcher)
    {
        // Once rank is set, hasMore turns false and the scan ends.
        this.rank = Integer.valueOf(matcher.group(1));
    }

    public final boolean hasMore()
    {
        return this.rank == -1;
    }
}
