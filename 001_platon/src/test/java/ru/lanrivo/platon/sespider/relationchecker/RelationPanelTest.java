/*
 * Drives the relation-checker RelationPanel end to end against one StandInWeb started for the
 * whole class, and also runs SpiderRunner directly. panel() gives each test a fresh panel with two
 * keywords and two sites on project 1. checksAndExports runs a check from the tab's button, polls
 * each result cell until it shows what the web itself ranks, then exports to .xls and reads it
 * back with POI. periodKeptAfterOkOnly edits an engine through its properties dialog. The last two
 * tests hand SpiderRunner their own spiders and cell arrays to check failed cells and stopping.
 */
package ru.lanrivo.platon.sespider.relationchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.lanrivo.platon.i18n.LangFolder;
import ru.lanrivo.platon.i18n.Localizer;
import ru.lanrivo.platon.sespider.StandIn;
import ru.lanrivo.platon.sespider.Throttle;
import ru.lanrivo.platon.sespider.data.KeywordItem;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.data.relation.RelationEngine;
import ru.lanrivo.platon.sespider.relationchecker.ui.EnginePropertiesDialog;
import ru.lanrivo.platon.sespider.relationchecker.ui.RelationMatrix;
import ru.lanrivo.platon.sespider.relationchecker.ui.ResultCell;
import ru.lanrivo.platon.sespider.relationchecker.ui.ResultView;
import ru.lanrivo.platon.sespider.relationchecker.ui.ResultsGrid;
import ru.lanrivo.platon.stubs.StandInWeb;

/**
 * The relation-checker tab as Main builds it, asking the stand-in web through the proxy setting.
 */
public class RelationPanelTest {

	/**
	 * Shared by every test; index order here is the order of the panel's lists, of the grid rows
	 * and of the export's blocks and rows.
	 */
	private static final String[] sites = {"okna-moskva.example", "okna-deshevo.example"}, keywordTexts = {"окна", "монтаж"};
	/**
	 * Set in start and read by checksAndExports to compute the expected counts and top pages.
	 */
	private static StandInWeb web;

	@BeforeClass
	public static void start() throws Exception {
		// Installed before any panel is built; checksAndExports reads a label text from
		// Localizer.messages.
		LangFolder.install();
		web = StandIn.start(null);
	}

	@AfterClass
	public static void stop() {
		StandIn.stop(web);
	}

	/**
	 * Keyword and site ids are 1-based (i + 1), and every site and the project share id 1.
	 */
	private static RelationPanel panel() {
		final RelationPanel panel = new RelationPanel();
		final DefaultListModel keywords = new DefaultListModel();
		for (int i = 0; i < keywordTexts.length; i++) keywords.addElement(new KeywordItem(i + 1, keywordTexts[i], 1));
		final DefaultListModel siteModel = new DefaultListModel();
		for (int i = 0; i < sites.length; i++) siteModel.addElement(new SearchEntity(i + 1, sites[i], sites[i], 1));
		panel.setKeywordListModel(keywords);
		panel.setSiteListModel(siteModel);
		// Called last, once both list models are attached.
		panel.projectSelected(new Project(1, "окна"));
		return panel;
	}

	/**
	 * Two keywords on two sites and both engines: each site's grid (engine columns) shows the count
	 * and the top page the engine gave, and the export writes them to the .xls, a block a site (and
	 * nothing when its file dialog is cancelled);
	 * okna-deshevo.example has no page on монтаж.
	 */
	@Test
	public void checksAndExports() throws Exception {
		final RelationPanel panel = panel();
		// Index 0 to 1 in all three lists: both keywords, both sites and the first two engines
		// (index 0 is Google, as periodKeptAfterOkOnly shows).
		panel.table.getKeywordList().setSelectionInterval(0, 1);
		panel.table.getSiteList().setSelectionInterval(0, 1);
		panel.table.getEngineList().setSelectionInterval(0, 1);
		// The first JButton found in the panel is the one that starts the check.
		StandIn.find(panel.getPanel(), JButton.class).doClick();
		// StandIn.window waits for the results window; the ResultsGrid is then looked up inside
		// it.
		final JFrame frame = (JFrame) StandIn.window(ResultsGrid.class);
		final ResultsGrid grid = StandIn.find(frame, ResultsGrid.class);
		final File xls = new File("relation.xls");
		// Removes an earlier export so that the exists() check after a cancelled dialog means
		// something.
		xls.delete();
		for (int s = 0; s < sites.length; s++) {
			final int site = s;
			// invokeAndWait returns only after the combo has switched the grid to site s.
			SwingUtilities.invokeAndWait(() -> StandIn.find(frame, JComboBox.class).setSelectedIndex(site));
			for (int k = 0; k < keywordTexts.length; k++) {
				// Expected values come from the ranking the server itself gives for the query
				// "keyword site:host".
				final List<String> found = web.ranking(keywordTexts[k] + " site:" + sites[s]);
				for (int engine = 1; engine <= 2; engine++) {
					// Keywords start at grid row 1 and engines at column 1, so keyword k and
					// engine e sit at (1 + k, e).
					final ResultView view = (ResultView) ((JScrollPane) grid.getCell(1 + k, engine)).getViewport().getView();
					// Polls until the text holds "label: N" and, when any page was found, the
					// first URL; with N = 0 the count alone is enough.
					StandIn.await(() -> {
						final String t = view.getDocument().getText(0, view.getDocument().getLength());
						return t.contains(Localizer.messages.getString("relationchecker.resultTable.pagesAmountLabel") + ": " + found.size())
								&& (found.isEmpty() || t.contains(found.get(0))) ? t : null;
					});
				}
			}
		}
		// Confirms that the empty case the loop covered really occurs: no page for монтаж on the
		// second site.
		assertTrue(web.ranking("монтаж site:" + sites[1]).isEmpty());
		// Parent of the combo; its layout's SOUTH component is the export button.
		final Container window = StandIn.find(frame, JComboBox.class).getParent();
		// a file picked and the dialog cancelled: nothing is written; then the export
		for (boolean approve : new boolean[] {false, true}) {
			// invokeLater, since the click opens a modal file chooser that would block an
			// invokeAndWait.
			SwingUtilities.invokeLater(() -> ((JButton) ((BorderLayout) window.getLayout()).getLayoutComponent(BorderLayout.SOUTH)).doClick());
			final JFileChooser chooser = StandIn.find(StandIn.window(JFileChooser.class), JFileChooser.class);
			SwingUtilities.invokeAndWait(() -> {
				// The name has no extension, yet relation.xls is checked, so the export adds the
				// suffix.
				chooser.setSelectedFile(new File("relation"));
				if (approve) chooser.approveSelection(); else chooser.cancelSelection();
			});
			// An empty task run after the chooser's task, so the save has finished before exists()
			// is read.
			SwingUtilities.invokeAndWait(() -> { });
			assertEquals(approve, xls.exists());
		}
		// A message dialog appears after the approved export; it and the grid window are closed
		// before the file is opened.
		final JDialog done = (JDialog) StandIn.window(JOptionPane.class);
		SwingUtilities.invokeAndWait(() -> done.dispose());
		SwingUtilities.invokeAndWait(() -> frame.dispose());
		try (FileInputStream in = new FileInputStream(xls)) {
			final HSSFWorkbook book = new HSSFWorkbook(in);
			for (int s = 0; s < sites.length; s++) {
				// Each site takes a five-row block: its name at row 5s and keyword k at row 5s + 2
				// + k, so site 1, keyword 1 is row 8.
				assertEquals(sites[s], book.getSheetAt(0).getRow(5 * s).getCell(0).getStringCellValue());
				for (int k = 0; k < keywordTexts.length; k++) {
					final List<String> found = web.ranking(keywordTexts[k] + " site:" + sites[s]);
					final HSSFRow row = book.getSheetAt(0).getRow(5 * s + 2 + k);
					assertEquals(keywordTexts[k], row.getCell(0).getStringCellValue());
					for (int engine = 0; engine < 2; engine++) {
						// Each engine takes four columns: count at 1 + 4e and top page at 2 + 4e,
						// so the second engine uses columns 5 and 6.
						assertEquals(found.size(), (int) row.getCell(1 + 4 * engine).getNumericCellValue());
						if (!found.isEmpty()) assertEquals(found.get(0), row.getCell(2 + 4 * engine).getStringCellValue());
					}
				}
			}
		}
	}

	/**
	 * Double-clicking an engine opens its properties; OK keeps an edited period (in the engine
	 * and relation_engines.prop), Cancel drops it.
	 */
	@Test
	public void periodKeptAfterOkOnly() throws Exception {
		final JList engines = panel().table.getEngineList();
		final RelationEngine google = (RelationEngine) engines.getModel().getElementAt(0);
		// 700 with OK, then 900 with Cancel: the engine keeps 700, and relation_engines.prop must
		// hold it under google.period.
		edit(engines, 700, true);
		assertEquals(700, google.getPeriod());
		edit(engines, 900, false);
		assertEquals(700, google.getPeriod());
		final Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream("relation_engines.prop")) {
			saved.load(in);
		}
		assertEquals("700", saved.getProperty("google.period"));
	}

	/**
	 * Posts a two-click MOUSE_CLICKED at (5, 5), inside the first row, so the first engine's
	 * dialog opens; invokeLater, since that dialog is modal.
	 */
	private static void edit(JList engines, int period, boolean ok) throws Exception {
		SwingUtilities.invokeLater(() -> engines.dispatchEvent(
				new MouseEvent(engines, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1)));
		final EnginePropertiesDialog dialog = (EnginePropertiesDialog) StandIn.window(EnginePropertiesDialog.class);
		// Setting the period and clicking run as one task on the event thread while the dialog is
		// open.
		SwingUtilities.invokeAndWait(() -> {
			dialog.setPeriod(period);
			final JButton okButton = dialog.getRootPane().getDefaultButton();
			// Cancel is next to OK
			(ok ? okButton : (JButton) okButton.getParent().getComponent(1)).doClick();
		});
		// the click's handler has run to its end
		SwingUtilities.invokeAndWait(() -> { });
	}

	/**
	 * A spider failing unchecked, and one that failed to load (null), fail their cells; the
	 * workers go on to the end of the queue.
	 */
	@Test
	public void failingSpidersFailTheirCells() {
		// The first spider throws an unchecked NumberFormatException for every keyword; the second
		// slot is null.
		final RelationSpider[] spiders = {new RelationSpider() {
			public RelationInfo getInformation(String keyword, String url) {
				throw new NumberFormatException(keyword);
			}

			public Throttle getCaptureManager() {
				return null;
			}

			public Image getLogo() {
				return null;
			}
		}, null};
		final String[] keywords = {"a", "b", "c"};
		// Indexed [site][keyword][spider]: one site, three keywords, two spiders, so six cells.
		final ResultCell[][][] cells = new ResultCell[1][3][2];
		for (ResultCell[] row : cells[0]) for (int i = 0; i < row.length; i++) row[i] = new ResultCell();
		final String[] site = {sites[0]};
		// Two workers; the assertions right after rely on runSpiders returning only once the queue
		// is done.
		new SpiderRunner().runSpiders(2, keywords, site, spiders, new RelationMatrix(cells, spiders, keywords, site, null));
		// All six cells, from the throwing spider and from the null one alike, must end in state
		// 3.
		for (ResultCell[] row : cells[0]) for (ResultCell cell : row) assertEquals(3, cell.getState());
	}

	/**
	 * Stopping the check (as closing its window does) ends the workers waiting for the engine's
	 * turn; they do not go on through the queue.
	 */
	@Test
	public void stopEndsTheCheck() throws Exception {
		// A real GoogleRelationSpider with a 60000 ms period, so after its first query the workers
		// wait a minute for the next turn.
		final RelationSpider[] spiders = {new GoogleRelationSpider()};
		spiders[0].getCaptureManager().setPeriod(60000);
		final String[] keywords = {"окна", "цены", "монтаж", "контакты", "москва"};
		final String[] site = {sites[0]};
		final ResultCell[][][] cells = new ResultCell[1][5][1];
		for (ResultCell[] row : cells[0]) row[0] = new ResultCell();
		final SpiderRunner runner = new SpiderRunner();
		final Thread check = new Thread(() -> runner.runSpiders(2, keywords, site, spiders, new RelationMatrix(cells, spiders, keywords, site, null)));
		check.start();
		// Starts stopping only once the first keyword has a result and the second cell has reached
		// state 1.
		StandIn.await(() -> cells[0][0][0].getResult() != null && cells[0][1][0].getState() == 1 ? check : null);
		runner.stop();
		// Waits at most 10 s, well under the 60 s period, so a live thread means stop did not end
		// the wait.
		check.join(10000);
		assertFalse(check.isAlive());
	}
}
