/*
 * Chooses the order in which result pages are fetched, starting from the pages that hold known
 * positions. Positions are sorted and mapped to zero-based pages, pages past the last one are
 * dropped and duplicates are skipped. A breadth-first walk then adds neighbouring pages until
 * every page is listed once. The iterator yields that precomputed order.
 */
package ru.lanrivo.platon.sespider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class PageIterator implements IntIterator {

    public PageIterator(int[] positions, int totalResults, int itemsOnPage) {
        iterator = computePages(positions, totalResults, itemsOnPage);
    }

    private static Iterator computePages(int[] positions, int totalResults, int itemsOnPage) {
        // Sorting a copy leaves the caller's array unchanged.
        int[] sortedPositions = Arrays.copyOf(positions, positions.length);
        Arrays.sort(sortedPositions);

        // This is a ceiling division: 25 results at 10 per page give 3 pages. An itemsOnPage of 0
        // throws ArithmeticException.
        int totalPageNum = (totalResults + itemsOnPage - 1) / itemsOnPage;

        List<Integer> scannedPages = new ArrayList<>();
        LinkedList<Integer> queue = new LinkedList<>();

        for (int position : sortedPositions) {
            // Maps a position from 1 to its page from 0: with 10 per page, positions 1 to 10 give
            // page 0 and 11 to 20 page 1; position 0 gives page 0.
            int p = (position - 1) / itemsOnPage;
            if (p == -1) p = 0;
            if (p < totalPageNum && !scannedPages.contains(p)) {
                queue.add(p);
                scannedPages.add(p);
            }
        }

        // With no usable position, the walk starts from page 0. When totalResults is 0, page 0 is
        // still returned once.
        if (queue.isEmpty()) {
            queue.add(0);
            scannedPages.add(0);
        }

        // Spread outwards from the known pages to their neighbours
        while (!queue.isEmpty()) {
            // Example: position 15 with 50 results and 10 per page gives 5 pages, and the order
            // comes out 1, 0, 2, 3, 4.
            int pg = queue.removeFirst();
            int prevPage = pg - 1;
            if (prevPage >= 0 && !scannedPages.contains(prevPage)) {
                scannedPages.add(prevPage);
                queue.add(prevPage);
            }
            int nextPage = pg + 1;
            if (nextPage < totalPageNum && !scannedPages.contains(nextPage)) {
                scannedPages.add(nextPage);
                queue.add(nextPage);
            }
        }

        return scannedPages.iterator();
    }

    private Iterator iterator;

    @Override
    public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public final int next() {
        return (Integer) iterator.next();
    }

}
