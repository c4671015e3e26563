/*
 * Checkbox action that copies the previous-data box state into the shared ViewOptions showDelta
 * flag, then repaints the table so the renderers redraw with it.
 */
package ru.lanrivo.platon.sespider.ranking;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import ru.lanrivo.platon.sespider.search.table.ViewOptions;

final class ShowPreviousAction extends AbstractAction
{
    private ResultsPanel panel;
    private ViewOptions settings;
    
    ShowPreviousAction(ResultsPanel owner, String name, ViewOptions vo)
    {
    	super(name);
        this.panel = owner;
        this.settings = vo;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        this.settings.showDelta = this.panel.showPreviousBox.isSelected();
        this.panel.table.repaint();
    }
}
