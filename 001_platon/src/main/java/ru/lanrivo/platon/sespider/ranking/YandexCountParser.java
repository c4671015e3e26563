package ru.lanrivo.platon.sespider.ranking;

import java.util.regex.Matcher;

import ru.lanrivo.platon.sespider.MatchConsumer;

final class YandexCountParser implements MatchConsumer
{
    public int count;
    
    YandexCountParser()
    {
        this.count = -1;
    }
    
    /**
     * The first comma is the decimal point, other non-digits are dropped, and the word picks the
     * multiplier: "12 тыс." gives 12 * 1000 = 12000, "1,5 тыс." gives 1500 and "3 млн" gives 3000000.
     */
    public final void accept(Matcher matcher)
    {
        int base = 1;
        String g = matcher.group(1);
        if (g.indexOf("тыс") != -1) base = 1000;
        else if (g.indexOf("млн") != -1) base = 1000000;
        String val = g.replaceAll("[^\\d,]", "").replaceFirst(",", ".").replace(",", "");
        this.count = val.replace(".", "").length() == 0 ? 0 : (int) Math.round(Double.parseDouble(val) * base);
    }
    
    public final boolean hasMore()
    {
        return this.count == -1;
    }
}
