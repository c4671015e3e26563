package ru.lanrivo.platon.sespider.relationchecker.ui;

import ru.lanrivo.platon.sespider.relationchecker.RelationInfo;
import ru.lanrivo.platon.sespider.relationchecker.RelationSpider;

/**
 * This is a data model class that simplifies the maintenance of the entire 
 * array of relation check cells.
 */
public final class RelationMatrix {
    /*
     * Internal representation of the cell matrix.
     */
    private ResultCell[][][] cells;
    /**
     * In this class cells is addressed as [site][keyword][relationType]. The dimensions follow
     * columnNames, rowNames and this array, in that order.
     */
    private RelationSpider[] relationTypes;
    private String[] rowNames;
    private String[] columnNames;
    
    /**
     * Creates a RelationMatrix data model with a given list of parameters.
     * 
     * @param cells empty cells to be observed by the data model.
     * @param relationTypes list of spiders bound to this model.
     * @param rowNames list of names in the entities of Keyword type.
     * @param columnNames list of names in the entities of Site type.
     * @param extraNames not used.
     */
    public RelationMatrix (ResultCell[][][] cells, RelationSpider[] relationTypes, String[] rowNames, String[] columnNames, String[] extraNames) {
        // The arrays are kept by reference, so cells changed here are the same objects the views
        // observe. extraNames is not stored.
        this.cells = cells;
        this.relationTypes = relationTypes;
        this.rowNames = rowNames;
        this.columnNames = columnNames;
    }
    /**
     * Marks that a specific combination of Keyword and Site is currently being 
     * processed.
     * 
     * @param keywordName name of the Keyword being processed.
     * @param siteName name of the Site being processed.
     * @param relationType the spider query type being processed.
     */
    public final void markPending(String keywordName, String siteName, RelationSpider relationType) {
        // A null name simply yields -1.
        int keyword = indexOfRow(keywordName);
        int site = indexOfColumn(siteName);
        int type = indexOfRelationType(relationType);
        if (site == -1 || type == -1 || keyword == -1) {
            // cells that are refreshed but are not in the matrix are ignored
            return;
        }
        // setState notifies the observing views synchronously on the calling thread.
        cells[site][keyword][type].setState(ResultCell.STATE_PENDING);
    }
    /**
     * Retrieves position of the spider in array of query types
     * 
     * @param relationType spider to be found
     * @return position of <code>relationType</code> if it is found, -1 if not
     */
    private int indexOfRelationType(RelationSpider relationType) {
        for (int i = 0; i < relationTypes.length; i++) {
            // Matching is by identity and the first hit wins. The null of a spider that failed to
            // load finds the first engine that failed.
            if (relationType == relationTypes[i]) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Set result for the data model.
     * 
     * @param keywordName name of the Keyword processed.
     * @param siteName name of the Site processed.
     * @param relationType the spider query used to retrieve results.
     * @param relationInfo result of the operation.
     */
    public final void setResult(String keywordName, String siteName, RelationSpider relationType, RelationInfo relationInfo) {
        int site = indexOfColumn(siteName);
        int type = indexOfRelationType(relationType);
        int keyword = indexOfRow(keywordName);
        if (site == -1 || type == -1 || keyword == -1) {
            // cells that are refreshed but are not in the matrix are ignored
            return;
        }
        // Inside ResultCell, storing a result also sets the cell's state to STATE_NORMAL.
        cells[site][keyword][type].setResult(relationInfo);
    }
    /**
     * Update data model to reflect a situation when processing of a
     * Keyword, Site and spider query combination has failed.
     * 
     * @param keywordName name of the Keyword processed.
     * @param siteName name of the Site processed.
     * @param relationType the spider query that failed.
     */
    public final void markFailed(String keywordName, String siteName, RelationSpider relationType) {
        int site = indexOfColumn(siteName);
        int type = indexOfRelationType(relationType);
        int keyword = indexOfRow(keywordName);
        if (site == -1 || type == -1 || keyword == -1) {
            // cells that are refreshed but are not in the matrix are ignored
            return;
        }
        // Marking a cell as failed keeps any earlier result. The view still shows that result,
        // because a result takes precedence over the state.
        cells[site][keyword][type].setState(ResultCell.STATE_FAILED);
    }
    /**
     * Retrieves the index of an Site name
     * 
     * @param siteName name of an Site to be found.
     * @return the index of the Site in question or
     * -1 if there is no respective Site in the matrix.
     */
    private int indexOfColumn(String siteName) {
        // The loop bound is the first dimension of cells. columnNames needs at least cells.length
        // entries, or an unmatched name ends in ArrayIndexOutOfBoundsException.
        for (int i = 0; i < cells.length; i++) {
            if (columnNames[i].equals(siteName)) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Retrieves the index of a Keyword name
     * 
     * @param keywordName name of a Keyword to be found.
     * @return the index of the Keyword in question or
     * -1 if there is no respective Keyword in the matrix.
     */
    private int indexOfRow(String keywordName) {
        // The comparison is case-sensitive. A null keywordName never matches and yields -1.
        for (int i = 0; i < rowNames.length; i++) {
            if (rowNames[i].equals(keywordName)) {
                return i;
            }
        }
        return -1;
    }
}
