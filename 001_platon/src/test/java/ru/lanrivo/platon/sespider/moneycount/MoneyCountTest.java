/*
 * Tests the keyword price table and the money report against the shared test database, under a
 * fixed GMT+03:00 default zone. The class setup stores one project with one keyword and two sites
 * and looks up an engine row by its id name; both tests read these static fields, so setup must
 * run before them. The first test enters a price and a bid through the table editor and reads them
 * back through KeywordPriceDao and a reopened table; the second stores a price and one ranking
 * result, exports the report to an .xls file and checks its cells with POI.
 */
package ru.lanrivo.platon.sespider.moneycount;

import static org.junit.Assert.assertEquals;
import static ru.lanrivo.platon.sespider.importer.Dialogs.all;
import static ru.lanrivo.platon.sespider.importer.Dialogs.await;
import static ru.lanrivo.platon.sespider.importer.Dialogs.closeMessage;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.h2.util.DateTimeUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.lanrivo.platon.i18n.LangFolder;
import ru.lanrivo.platon.i18n.Localizer;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.Engine;
import ru.lanrivo.platon.sespider.data.KeywordItem;
import ru.lanrivo.platon.sespider.data.KeywordPrice;
import ru.lanrivo.platon.sespider.data.KeywordPriceDao;
import ru.lanrivo.platon.sespider.data.Location;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.data.SeanseResult;
import ru.lanrivo.platon.sespider.data.Session;
import ru.lanrivo.platon.sespider.data.TestDatabase;

/**
 * Keyword prices kept through the price table, and the money report written from them, in Moscow
 * time as the program's users have it.
 */
public class MoneyCountTest {

	private static TimeZone zone;
	private static Project project;
	private static KeywordItem keyword;
	private static SearchEntity first, second;
	private static Engine yandex;

	@BeforeClass
	public static void open() throws Exception {
		zone = TimeZone.getDefault();
		// The zone is replaced before the database opens, and H2's cached calendar is reset so its
		// date conversions follow the new zone; close restores both in the same way.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
		DateTimeUtils.resetCalendar();
		LangFolder.install();
		TestDatabase.open();
		Localizer.instance.setLocale(new Locale("ru"));
		// Each entity is saved with id 0 and the id read after save is passed on to the next one,
		// so save has to leave the stored id in the object.
		project = new Project(0, "Окна и двери");
		DaoRegistry.projectDao.save(project);
		keyword = new KeywordItem(0, "пластиковые окна", project.getId());
		DaoRegistry.keywordDao.save(keyword);
		first = new SearchEntity(0, "okna.example", "http://okna.example/", project.getId());
		DaoRegistry.siteDao.save(first);
		second = new SearchEntity(0, "dveri.example", "http://dveri.example/", project.getId());
		DaoRegistry.siteDao.save(second);
		yandex = DaoRegistry.engineDao.findByIdName("yandex.ru");
	}

	@AfterClass
	public static void close() {
		TimeZone.setDefault(zone);
		DateTimeUtils.resetCalendar();
	}

	@Test
	public void priceSetInTheTableIsKeptAndShownAgain() throws Exception {
		JTable table = prices("dveri.example");
		// The engine's column is found by its display name, not by its id.
		int column = ((ReportTableModel) table.getModel()).findColumn(yandex.getName());
		SwingUtilities.invokeAndWait(() -> {
			// clearing the empty cell keeps nothing, so the price entered next is a new one
			edit(table, column, "");
			edit(table, column, "12.50");
			// the second level of the top box is the bid
			all(table.getTopLevelAncestor(), JComboBox.class).get(1).setSelectedIndex(1);
			edit(table, column, "3");
			((JDialog) table.getTopLevelAncestor()).dispose();
		});
		// A single row holds both values, so the bid edit changed the same site's row instead of
		// adding one; the bid comes back scaled to two decimals as 3.00.
		List<?> kept = KeywordPriceDao.findBySite(second.getId());
		assertEquals(1, kept.size());
		assertEquals(new BigDecimal("12.50"), ((KeywordPrice) kept.get(0)).getPrice());
		assertEquals(new BigDecimal("3.00"), ((KeywordPrice) kept.get(0)).getBid());

		JTable again = prices("dveri.example");
		SwingUtilities.invokeAndWait(() -> {
			// The first column's header shows the site chosen in the top box.
			assertEquals("dveri.example", again.getColumnName(0));
			assertEquals(new BigDecimal("12.50"), again.getValueAt(0, column));
			((JDialog) again.getTopLevelAncestor()).dispose();
		});
	}

	/** Opens the price table of the project on that site. */
	private static JTable prices(String site) throws Exception {
		// The report dialog is posted because it may be modal; the table is then taken from the
		// showing ReportDialog and the site picked in its first box.
		SwingUtilities.invokeLater(() -> ReportLauncher.show(project));
		JTable table = all(await(ReportDialog.class, null), JTable.class).get(0);
		SwingUtilities.invokeAndWait(() -> all(table.getTopLevelAncestor(), JComboBox.class).get(0).setSelectedItem(site));
		return table;
	}

	private static void edit(JTable table, int column, String text) {
		// Opens the editor on row 0, replaces its text and commits; stopCellEditing is what hands
		// the value to the table model, and callers run this on the event thread.
		table.editCellAt(0, column);
		((JTextField) table.getEditorComponent()).setText(text);
		table.getCellEditor().stopCellEditing();
	}

	@Test
	public void reportWritesThePositionAndPriceOnTheirDay() throws Exception {
		// A price of 40 with no bid for the keyword, engine and first site.
		KeywordPriceDao.savePrice(new KeywordPrice(keyword.getId(), yandex.getId(), first.getId(), new BigDecimal("40"), null, null));
		// 01:30 Moscow time on the last day of the period, 22:30 of the day before in UTC
		Session session = new Session(0, new GregorianCalendar(2012, 2, 10, 1, 30).getTime(), project.getId());
		DaoRegistry.seanseDao.save(session);
		Location page = new Location(0, "okna.example/price", "");
		DaoRegistry.pageDao.save(page);
		// Rank 4 for the keyword on the first site with that engine in the session above.
		DaoRegistry.seanseResultDao.save(new SeanseResult(session.getId(), yandex.getId(), keyword.getId(), first.getId(), page.getId(), 4));

		SwingUtilities.invokeLater(() -> new MoneyCountDialog().showDialog(project, new SearchEntity[] {first, second}));
		MoneyCountPanel panel = all(await(JDialog.class, MoneyCountPanel.class), MoneyCountPanel.class).get(0);
		File xls = File.createTempFile("report", ".xls");
		SwingUtilities.invokeAndWait(() -> {
			// The period covers three days in dd.MM.yy form, so three day columns follow the three
			// Top price columns.
			panel.getPeriodStart().setText("08.03.12");
			panel.getPeriodEnd().setText("10.03.12");
			JList engines = panel.getEnginesList();
			for (int i = 0; i < engines.getModel().getSize(); i++) {
				// Only the engine whose id matches is selected, so the sheet holds that engine
				// alone.
				if (((Engine) engines.getModel().getElementAt(i)).getId() == yandex.getId()) engines.setSelectedIndex(i);
			}
		});
		// Export opens a modal file chooser, so the click is posted and the chooser then awaited
		// from this thread.
		SwingUtilities.invokeLater(() -> panel.exportButton.doClick());
		JFileChooser chooser = all(await(JDialog.class, JFileChooser.class), JFileChooser.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(xls);
			chooser.approveSelection();
		});
		assertEquals("Сохранено: Файл сохранен", closeMessage());
		SwingUtilities.invokeAndWait(() -> ((JDialog) panel.getTopLevelAncestor()).dispose());

		try (FileInputStream in = new FileInputStream(xls)) {
			HSSFWorkbook book = new HSSFWorkbook(in);
			// Row 0 names the engine, row 2 holds the day numbers and row 3 the keyword's values.
			assertEquals("Yandex.ru", book.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
			HSSFRow days = book.getSheetAt(0).getRow(2);
			HSSFRow row = book.getSheetAt(0).getRow(3);
			assertEquals("пластиковые окна", row.getCell(0).getStringCellValue());
			// Top 3, 5 and 10 prices, then the days 8, 9 and 10 March
			assertEquals(40, row.getCell(1).getNumericCellValue(), 0);
			// Column 6 is the last day of the period: the session, saved at 01:30 local time,
			// falls on it and not on the day before, and the middle day's cell in column 5 is
			// absent because no result exists for it.
			assertEquals(10, days.getCell(6).getNumericCellValue(), 0);
			assertEquals(null, row.getCell(5));
			assertEquals(4, row.getCell(6).getNumericCellValue(), 0);
		}
	}
}
