package ru.lanrivo.platon.sespider.ranking;

import ru.lanrivo.platon.sespider.data.Checkpoint;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.RankRecord;
import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.search.table.ResultTableModel;
import ru.lanrivo.platon.sespider.search.table.ResultTableUpdater;

/**
 * The columns of the site metrics table, by their SearchConstants ids, and the tasks that fill
 * them: тИЦ (YandexTcyFetcher), YC (YacaCounter), YI (YandexPageCounter), PR (GoogleRankFetcher),
 * GI (GooglePageCounter), DMOZ (DmozCounter).
 */
final class ColumnFactory
{
    private static final int[] columns = {1, 2, 3, 4, 5, 6};

    static int[] columnIds()
    {
        return columns.clone();
    }

    /**
     * One task per site and column, asking with the site's address. Each column's tasks run in
     * turn, paced by the throttle of the column's one counter. Each value goes to the table row
     * rows[i] of sites[i] and is saved under the checkpoint.
     */
    static RankExecutor buildTable(Checkpoint seanse, SearchEntity[] sites, int[] rows, ResultTableModel model)
    {
        final ProgressListener listener = new RankSaver(seanse, sites, rows, new ResultTableUpdater(model));
        final YandexTcyFetcher tcy = new YandexTcyFetcher();
        final YacaCounter yaca = new YacaCounter();
        final YandexPageCounter yandexPages = new YandexPageCounter();
        final GoogleRankFetcher rank = new GoogleRankFetcher();
        final GooglePageCounter googlePages = new GooglePageCounter();
        final DmozCounter dmoz = new DmozCounter();
        Runnable[][] queues = new Runnable[columns.length][sites.length];
        for (int i = 0; i < sites.length; i++)
        {
            final String site = sites[i].getUrl();
            queues[0][i] = new YandexCountTask(tcy, site, listener, rows[i], 1);
            queues[1][i] = new CountTask(listener, rows[i], 2)
            {
                int count() { return yaca.countResults(site); }
            };
            queues[2][i] = new CountTask(listener, rows[i], 3)
            {
                int count() { return yandexPages.countPages(site); }
            };
            queues[3][i] = new GoogleCountTask(rank, site, listener, rows[i], 4);
            queues[4][i] = new CountTask(listener, rows[i], 5)
            {
                int count() { return googlePages.countPages(site); }
            };
            queues[5][i] = new CountTask(listener, rows[i], 6)
            {
                int count() { return dmoz.countResults(site); }
            };
        }
        return new RankExecutor(queues);
    }

    /**
     * A counter's call for one cell; a failure is reported as -1, so the cell still completes.
     */
    private abstract static class CountTask implements Runnable
    {
        private final ProgressListener listener;
        private final int row;
        private final int column;

        CountTask(ProgressListener listener, int row, int column)
        {
            this.listener = listener;
            this.row = row;
            this.column = column;
        }

        abstract int count();

        public final void run()
        {
            this.listener.onStart(this.row, this.column);
            int count;
            try
            {
                count = count();
            }
            catch (Exception e)
            {
                count = -1;
            }
            this.listener.onFinish(this.row, this.column, count);
        }
    }

    /**
     * Shows each value in the table and saves it as the site's value of that column in the
     * checkpoint; one task at a time.
     */
    private static final class RankSaver implements ProgressListener
    {
        private final Checkpoint seanse;
        private final SearchEntity[] sites;
        private final int[] rows;
        private final ProgressListener table;

        RankSaver(Checkpoint seanse, SearchEntity[] sites, int[] rows, ProgressListener table)
        {
            this.seanse = seanse;
            this.sites = sites;
            this.rows = rows;
            this.table = table;
        }

        public synchronized void onStart(int row, int column)
        {
            this.table.onStart(row, column);
        }

        public synchronized void onFinish(int row, int column, int counting)
        {
            this.table.onFinish(row, column, counting);
            for (int i = 0; i < this.rows.length; i++)
            {
                if (this.rows[i] == row)
                {
                    DaoRegistry.seanseResultStore.save(new RankRecord(this.seanse.getId(), this.sites[i].getId(), column, counting));
                }
            }
        }
    }
}
