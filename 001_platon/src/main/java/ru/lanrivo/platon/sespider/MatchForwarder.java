/*
 * Feeds each match to a MatchHandler together with the collector, and allows scanning to continue
 * only while that collector reports isRunning.
 */
package ru.lanrivo.platon.sespider;

import java.util.regex.Matcher;

final class MatchForwarder implements MatchConsumer {

    MatchForwarder(MatchHandler handler, ResultCollector listener) {
        super();
        this.parser = handler;
        this.listener = listener;
    }

    @Override
    public final void accept(Matcher matcher) {
        parser.handle(matcher, listener);
    }

    @Override
    public final boolean hasMore() {
        return listener.isRunning();
    }

    private MatchHandler parser;
    private ResultCollector listener;

}
