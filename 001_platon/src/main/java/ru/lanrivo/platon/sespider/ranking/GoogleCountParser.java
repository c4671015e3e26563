package ru.lanrivo.platon.sespider.ranking;

import java.util.regex.Matcher;

import ru.lanrivo.platon.sespider.MatchConsumer;

final class GoogleCountParser implements MatchConsumer
{
    public int count;
    
    GoogleCountParser()
    {
        this.count = -1;
    }

    public final void accept(Matcher matcher)
    {
        // Strips &nbsp; separators: "1&nbsp;230" becomes 1230. Once count is set, hasMore turns
        // false.
        this.count = Integer.valueOf(matcher.group(1).replaceAll("&nbsp;", ""));
    }

    public final boolean hasMore()
    {
        return this.count == -1;
    }
}
