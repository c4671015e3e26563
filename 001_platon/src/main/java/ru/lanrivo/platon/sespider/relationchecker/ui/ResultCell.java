package ru.lanrivo.platon.sespider.relationchecker.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.lanrivo.platon.sespider.relationchecker.RelationInfo;

/**
 * An objecty that represents a single result cell for a particular combination
 * of parameters.
 */
public final class ResultCell {
    /**
     * A normal state means that the cell doesn't need any special
     * user interface effects.
     */
    static final int STATE_NORMAL = 0;
    /**
     * This state means that the cell is currently processing. Proper
     * visual feedback is needed.
     */
    static final int STATE_PENDING = 1;
    /**
     * This state means that the result is loaded, but partial errors
     * occured.
     */
    static final int STATE_PARTIAL = 2;
    /**
     * This state means the result was not loaded because of a critical
     * error.
     */
    static final int STATE_FAILED = 3;
    
    /** The current state, as one of STATE_* constants */
    private int state = STATE_NORMAL;
    /** The result or null is no result is available */
    private RelationInfo result = null;
    
    /**
     * This list holds ResultView instances only, because notifyObservers casts each element.
     * Duplicates are kept, so a view added twice is notified twice.
     */
    private List observers = new ArrayList();
    
    /**
     * Creates a new cell with no specified state and no result; the
     * arguments are ignored.
     */
    public ResultCell(int state, RelationInfo result) {}
    
    /**
     * Creates a new cell with no specified state and no result.
     */
    public ResultCell() {}
    
    /**
     * Registers the observer with the current data model. This
     * observer will be notified whenever a change of state must be done.
     * 
     * @param observer the ResultView instance that acts as a view for 
     * data model.
     */
    public final void addObserver(ResultView observer) {
        observers.add(observer);
    }
    /**
     * Method for unregistering the observer from the data model.
     * A good practice is to call this method before the data model
     * is discarded.
     * 
     * @param observer the ResultView to unregister.
     */
    public final void removeObserver(ResultView observer) {
        // This removes one registration only. A view added twice stays registered once more.
        observers.remove(observer);
    }

    /**
     * @return current state value, as one of STATE_* constants.
     */
    public final int getState() {
        return state;
    }
    /**
     * Changes the state of the cell. Listeners will be notified of all
     * applicable changes.
     * @param state new state value for the cell.
     */
    public final void setState(int state) {
        // Observers are notified even when the new state equals the old one.
        this.state = state;
        notifyObservers();
    }
    
    /**
     * Retrieves the result for the cell.
     * 
     * @return the result value for the cell, or null if result has not
     * been obtained.
     */
    public final RelationInfo getResult() {
        return result;
    }
    /**
     * Sets the result for this cell, i.e., the data the cell will stand 
     * for.
     * @param result the data itself.
     */
    public final void setResult(RelationInfo result) {
        // Storing a result always moves the cell to STATE_NORMAL. Observers see the new result
        // and the new state in a single notification.
        this.state = STATE_NORMAL;
        this.result = result;
        notifyObservers();
    }
    /**
     * Notifies all classes interested on the event of change that a change of
     * data model has taken place.
     */
    private void notifyObservers() {
        // Views are updated synchronously on the caller's thread. If a view adds or removes
        // observers during updateView, the iterator throws ConcurrentModificationException.
        Iterator iter = observers.iterator();
        while (iter.hasNext()) {
            ResultView view = (ResultView) iter.next();
            view.updateView(this);
        }
    }
}
