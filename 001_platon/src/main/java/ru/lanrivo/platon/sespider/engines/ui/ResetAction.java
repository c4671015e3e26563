package ru.lanrivo.platon.sespider.engines.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ru.lanrivo.platon.sespider.SearchAnalyzer;

/**
 * Stops the search analyzer
 * 
 */
final class ResetAction implements ActionListener {

    private SearchAnalyzer analyzer;


    /**
     * Constructor for the class
     * 
     * @param analyzer
     *            analyzer to stop
     */
    ResetAction(ScanAction scanAction, SearchAnalyzer analyzer) {
        this.analyzer = analyzer;
    }


    @Override
    public final void actionPerformed(ActionEvent arg0) {
        // Every click calls stop on the same analyzer passed in at construction.
        analyzer.stop();
    }
}
