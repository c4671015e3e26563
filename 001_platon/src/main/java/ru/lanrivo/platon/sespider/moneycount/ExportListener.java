/*
 * Builds and saves an Excel report when the export action fires. It reads the site, the two period
 * dates and the selected engines from the panel, then loads the sale records for that site and
 * period. It groups the records by engine into ReportGroup objects, with one entry per project
 * keyword. It asks for a target file and hands the groups to ExcelExporter.
 */
package ru.lanrivo.platon.sespider.moneycount;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import ru.lanrivo.platon.i18n.ComponentBinder;
import ru.lanrivo.platon.sespider.data.Engine;
import ru.lanrivo.platon.sespider.data.KeywordItem;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.data.SearchEntity;

final class ExportListener implements ActionListener {
	private Project context;
	private MoneyCountPanel panel;
	private static final SearchResultDao loader = new SearchResultDao();
	/**
	 * Period texts must match day.month.two-digit-year; parsing is lenient by default, so
	 * out-of-range parts roll over instead of failing.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy");

	public ExportListener(Project context, MoneyCountPanel panel) {
		this.context = context;
		this.panel = panel;
	}

	@Override
    public final void actionPerformed(ActionEvent e) {
		Object selectedItem;
		// Without a SearchEntity selected, whether nothing is picked or the item has another type,
		// the action does nothing at all.
		if((selectedItem = panel.getSiteBox().getSelectedItem()) != null && selectedItem instanceof SearchEntity) {
			SearchEntity site = (SearchEntity)selectedItem;
			final String periodStartText = panel.getPeriodStart().getText();
			final String periodEndText = panel.getPeriodEnd().getText();
			Date periodStart, periodEnd;
			// Each date is checked on its own, and a bad one shows a warning and stops before
			// anything is loaded or written.
			try {
				periodStart = dateFormat.parse(periodStartText);
			} catch (ParseException ex) {
				JOptionPane.showMessageDialog(null, "Неправильно задано начало периода",
					"Ошибка", JOptionPane.WARNING_MESSAGE);
				return;
			}
			try {
				periodEnd = dateFormat.parse(periodEndText);
			} catch (ParseException ex) {
				JOptionPane.showMessageDialog(null, "Неправильно задано окончание периода",
					"Ошибка", JOptionPane.WARNING_MESSAGE);
				return;
			}
			final Object[] selectedEngines = panel.getEnginesList().getSelectedValues();
			final Engine[] engines = new Engine[selectedEngines.length];
			// arraycopy can fill the Engine[] only because every selected list value is an Engine;
			// any other element type would throw ArrayStoreException.
			System.arraycopy(selectedEngines, 0, engines, 0, engines.length);
			final int[] topValues = TopRangeLoader.loadTopRange();
			final List<SaleRecord> records = SearchResultDao.loadResults(context, site, periodStart, periodEnd);
			// Groups are keyed by engine id, so records from one engine collect in a single group.
			final Map<Long, ReportGroup> groups = new HashMap<Long, ReportGroup>();
			final List<KeywordItem> allKeywords = context.getKeywords();
			// with engines selected only those are reported, otherwise every engine found in the records
			boolean onlySelectedEngines = engines.length != 0;
			// Each group is seeded with an empty entry for every project keyword, so keywords
			// without records still get a row, in the order getKeywords returns them.
			if(onlySelectedEngines) {
				for(Engine engine : engines) {
					ReportGroup g = new ReportGroup(engine.getName());
					groups.put(engine.getId(), g);
					for(KeywordItem item : allKeywords) {
						g.createEntry(item.getId(), item.getName(), null, null, null);
					}
				}
			}
			for(SaleRecord r : records) {
				// When engines were selected, records from any other engine find no group and are
				// skipped. Otherwise a group is created the first time an engine id appears.
				ReportGroup g = groups.get(r.engineId);
				if(onlySelectedEngines) {
					if(g == null) {
						continue;
					}
				} else {
					if(g == null) {
						g = new ReportGroup(r.engineName);
						groups.put(r.engineId, g);
						for(KeywordItem item : allKeywords) {
							g.createEntry(item.getId(), item.getName(), null, null, null);
						}
					}
				}
				// A record whose keyword id is not among the project keywords adds a new entry to
				// the end of its group.
				g.addValue(r.keywordId, r.keywordName, r.time, r.price, r.bid, r.cost, r.position);
			}
			
			JFileChooser fc = new JFileChooser();
			FileFilter excelFilter = new FileNameExtensionFilter(ComponentBinder.getString("moneycount.filterExcelFile"), "xls");
			fc.setFileFilter(excelFilter);
			final String name = MoneyCountDialog.buildFileName(context.getName(), periodStart, periodEnd, groups.values());
			fc.setSelectedFile(new File(name));
			if(fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				// The extension check is case-sensitive, so "report" becomes "report.xls" and
				// "report.XLS" becomes "report.XLS.xls".
				if(!file.getName().endsWith(".xls")) file = new File(file.getAbsolutePath() + ".xls");
				// try-with-resources closes the stream even if writeReport throws.
				try (FileOutputStream s = new FileOutputStream(file)) {
					new ExcelExporter().writeReport(s, site.getName(), groups, periodStart, periodEnd, topValues, panel.getPropagationIndex());
					s.close();
					JOptionPane.showMessageDialog(null, ComponentBinder.getString("moneycount.fileSavedText"),
						ComponentBinder.getString("moneycount.fileSavedTitle"), JOptionPane.INFORMATION_MESSAGE);
				} catch(Exception ex) {
					JOptionPane.showMessageDialog(null, String.format(ComponentBinder.getString("moneycount.fileSaveErrorText"), ex.getMessage()),
						ComponentBinder.getString("moneycount.fileSaveErrordTitle"), JOptionPane.WARNING_MESSAGE);
					ex.printStackTrace();
				}
			}
		}
	}

}
