/*
 * Orders sessions newest first by date: with session1 at 1000 ms and session2 at 2000 ms,
 * signum(2000 - 1000) gives 1, so session2 sorts first.
 */
package ru.lanrivo.platon.sespider.ui.sitelist;

import java.util.Comparator;

import ru.lanrivo.platon.sespider.data.Session;

final class SessionDateComparator implements Comparator {
    SessionDateComparator(HistoryDialog dialog) {
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        Session session1 = (Session) obj1;
        Session session2 = (Session) obj2;
        return (int) Math.signum((session2.getDate().getTime()) - session1.getDate().getTime());
    }
}
