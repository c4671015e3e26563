/*
 * Table of one site's keyword prices, with one row per keyword, column 0 holding the keyword names
 * and one column per engine. Each engine cell stores a KeywordPrice. The field that is shown and
 * edited depends on settings.getTop(): 1 is price, 2 is bid and 3 is cost. Edits go to
 * KeywordPriceDao at once, which saves, updates or removes the stored record.
 */
package ru.lanrivo.platon.sespider.moneycount;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import ru.lanrivo.platon.sespider.data.Engine;
import ru.lanrivo.platon.sespider.data.KeywordItem;
import ru.lanrivo.platon.sespider.data.KeywordPrice;
import ru.lanrivo.platon.sespider.data.KeywordPriceDao;
import ru.lanrivo.platon.sespider.data.SearchEntity;

public final class ReportTableModel extends DefaultTableModel {
	private KeywordItem[] rows;
	private Engine[] columns;
	private SearchEntity site;
	private TopSettings settings;

	public ReportTableModel(TopSettings settings, SearchEntity site, KeywordItem[] rows, Engine[] columns) {
		// One extra column holds the keyword names, so engine columns start at index 1.
		super(rows.length, columns.length + 1);
		this.settings = settings;
		this.site = site;
		this.rows = rows;
		this.columns = columns;
		// The identifiers the super constructor made up are replaced by the site name and the
		// engine names.
		columnIdentifiers.clear();
		columnIdentifiers.add(site.getName());
		for(Engine engine : columns) {
			columnIdentifiers.add(engine.getName());
		}
		for(int i = 0; i < rows.length; i++) {
			// super.setValueAt is used because the overridden setValueAt refuses column 0 and
			// accepts only Strings.
			super.setValueAt(rows[i].getName(), i, 0);
		}		
		List<KeywordPrice> prices = KeywordPriceDao.findBySite(site.getId());
		for(KeywordPrice price : prices) {
			// Prices are placed by looking up their keyword and engine ids in rows and columns.
			super.setValueAt(price, rowIndex(price.getKeywordId()), columnIndex(price.getEngineId()));
		}
	}

	/**
	 * Returns i + 1 to skip the name column, so columns[0] maps to table column 1; an unknown id
	 * gives -1.
	 */
	private int columnIndex(long id) {
		for(int i = 0; i < columns.length; i++) {
			if(columns[i].getId() == id) return i + 1;
		}
		return -1;
	}

	/**
	 * Linear search over rows by keyword id; an unknown id gives -1.
	 */
	private int rowIndex(long id) {
		for(int i = 0; i < rows.length; i++) {
			if(rows[i].getId() == id) return i;
		}
		return -1;
	}

        @Override
	public final Class getColumnClass(int cols) {
		if(cols == 0) return super.getColumnClass(cols);
		return KeywordPrice.class;
	}

        @Override
	public final boolean isCellEditable(int row, int col) {
		if(col == 0) return false;
		return true;
	}

        @Override
	public final void setValueAt(Object value, int row, int col) {
		// Column 0 is read-only, so name edits are dropped here.
		if(!isCellEditable(row, col)) {
			return;
		}
		// Only String input, which is what the text-field editor gives, is handled; other values
		// are ignored. Empty text clears the field, and text that does not parse as a number
		// leaves the cell unchanged. For example, "12.50" at level 1 sets the price to 12.50.
		if(value instanceof String) {
			String text = (String)value;
			BigDecimal convertedValue;
			if(text.length() == 0) {
				convertedValue = null;
			} else {
				try {
					convertedValue = new BigDecimal(text);
				} catch(NumberFormatException e) {
					return;
				}
			}
			KeywordPrice keywordPrice = (KeywordPrice)super.getValueAt(row, col);
			// A cell with no stored price gets a new one, which is saved and kept only if a value
			// was entered.
			boolean isNew = keywordPrice == null;
			if(isNew) {
				// col - 1 turns the table column back into an index into columns.
				keywordPrice = new KeywordPrice(rows[row].getId(), columns[col - 1].getId(), site.getId(), null, null, null);
			}
			// A level outside 1..3 changes no field.
			switch(settings.getTop()) {
				case 1:
					keywordPrice.setPrice(convertedValue);
					break;
				case 2:
					keywordPrice.setBid(convertedValue);
					break;
				case 3:
					keywordPrice.setCost(convertedValue);
					break;
			}
			// A new object is saved only when a value was typed; otherwise the cell stays empty.
			if(isNew) {
				if(convertedValue != null) {
					KeywordPriceDao.savePrice(keywordPrice);
				} else {
					keywordPrice = null;
				}
			} else {
				// Once price, bid and cost are all null, the stored record is deleted and the cell
				// emptied, so the store keeps no blank rows.
				if(keywordPrice.getPrice() == null && keywordPrice.getBid() == null && keywordPrice.getCost() == null) {
					KeywordPriceDao.removeByKeys(rows[row].getId(), columns[col - 1].getId(), site.getId());
					keywordPrice = null;
				} else {
					KeywordPriceDao.updatePrice(keywordPrice);
				}
			}
			// The updated object, or null, goes back into the cell so getValueAt and later edits
			// see it.
			super.setValueAt(keywordPrice, row, col);
		}
	}

        @Override
	public final Object getValueAt(int row, int col) {
		if(col == 0) return super.getValueAt(row, col);
		KeywordPrice keywordPrice = (KeywordPrice)super.getValueAt(row, col);
		if(keywordPrice == null) return null;
		switch(settings.getTop()) {
			case 1: 
				return keywordPrice.getPrice();
			case 2: 
				return keywordPrice.getBid();
			case 3: 
				return keywordPrice.getCost();
		}
		return null;
	}

}
