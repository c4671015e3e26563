package ru.lanrivo.platon.components;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * A panel laid out as a grid of cells: each cell holds one component and can be read back by its
 * place. Cells are added by (column, row), like the gridx and gridy of GridBagConstraints, and
 * read by (row, column), like a table.
 */
public class GridPanel extends JPanel {

	private final Component[][] cells;
	private final GridBagConstraints[] rowConstraints;

	/**
	 * @param columns the number of columns
	 * @param rows the number of rows
	 */
	public GridPanel(int columns, int rows) {
		super(new GridBagLayout());
		cells = new Component[rows][columns];
		rowConstraints = new GridBagConstraints[rows];
		for (int row = 0; row < rows; row++) {
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			rowConstraints[row] = gbc;
		}
	}

	/**
	 * @return the constraints that addCell uses for the cells of the row; changes to them apply
	 *         to the cells added afterwards
	 */
	public GridBagConstraints getRowConstraints(int row) {
		return rowConstraints[row];
	}

	/**
	 * Puts the component into the cell, laid out with the constraints of its row.
	 */
	public void addCell(Component component, int column, int row) {
		addCellWithConstraints(component, column, row, rowConstraints[row]);
	}

	/**
	 * Puts the component into the cell, laid out with a copy of the given constraints.
	 */
	public void addCellWithConstraints(Component component, int column, int row, GridBagConstraints constraints) {
		GridBagConstraints gbc = (GridBagConstraints) constraints.clone();
		gbc.gridx = column;
		gbc.gridy = row;
		if (cells[row][column] != null) {
			remove(cells[row][column]);
		}
		cells[row][column] = component;
		add(component, gbc);
	}

	/**
	 * @return the component of the cell, or null when the cell is empty
	 */
	public Component getCell(int row, int column) {
		return cells[row][column];
	}
}
