/*
 * Takes matches one by one, while hasMore tells the scanner whether to continue.
 */
package ru.lanrivo.platon.sespider;

import java.util.regex.Matcher;

public interface MatchConsumer {
    
    void accept(Matcher matcher);

    boolean hasMore();

}
