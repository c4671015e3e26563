package ru.lanrivo.platon.sespider.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.TransferHandler;

import org.junit.Test;

import ru.lanrivo.platon.sespider.StandIn;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.data.TestDatabase;
import ru.lanrivo.platon.sespider.search.table.BooleanCellRenderer;
import ru.lanrivo.platon.sespider.search.table.Cell;
import ru.lanrivo.platon.sespider.search.table.CountCell;
import ru.lanrivo.platon.sespider.search.table.CountCellRenderer;
import ru.lanrivo.platon.sespider.search.table.ViewOptions;
import ru.lanrivo.platon.sespider.search.table.YesNoCell;
import ru.lanrivo.platon.stubs.StandInWeb;

/**
 * The site-metrics tab as Main builds it, asking the stand-in web (on a copy of its corpus) through
 * the proxy setting.
 */
public class ResultsControllerTest {

	private static final String[] sites = {"okna-moskva.example", "okna-deshevo.example"};

	/**
	 * A run started by the tab's button fills every column for both sites and saves them; once the
	 * first site has a page and a link more, a second run shows the change against the previous
	 * values, the best so far in brackets; the tab of the project opened again shows the latest.
	 * The table copies as it shows.
	 */
	@Test
	public void runsShowTheChangeAndAreKept() throws Exception {
		TestDatabase.open();
		final Path corpus = new File("metrics-corpus").toPath();
		if (Files.exists(corpus)) try (Stream<Path> old = Files.walk(corpus)) {
			old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
		final Path shipped = new File(System.getProperty("basedir"), "../stubs/corpus").toPath();
		try (Stream<Path> files = Files.walk(shipped)) {
			for (Path p : (Iterable<Path>) files::iterator) Files.copy(p, corpus.resolve(shipped.relativize(p).toString()));
		}
		final StandInWeb web = StandIn.start(corpus.toFile());
		try {
			final ResultsController controller = controller();
			final int[][] first = {values(web, sites[0]), values(web, sites[1])};
			run(controller);
			assertShows(controller, first, null, null);
			Files.write(corpus.resolve("okna-moskva.example/akcii.html"),
					"<html><head><title>Акции</title></head><body>Скидки на окна</body></html>".getBytes(StandardCharsets.UTF_8));
			Files.write(corpus.resolve("blog.example/posts/akcii.html"),
					"<html><head><title>Акции</title></head><body><a href=\"http://okna-moskva.example/akcii.html\">Скидки</a></body></html>".getBytes(StandardCharsets.UTF_8));
			final int[][] second = {values(web, sites[0]), values(web, sites[1])};
			run(controller);
			assertShows(controller, second, first, first);
			assertShows(controller(), second, first, second);
		} finally {
			StandIn.stop(web);
		}
	}

	private static ResultsController controller() {
		final ResultsController controller = new ResultsController();
		final DefaultListModel model = new DefaultListModel();
		controller.setSourceModel(model);
		for (int i = 0; i < sites.length; i++) model.addElement(new SearchEntity(771 + i, sites[i], sites[i], 77));
		controller.projectSelected(new Project(77, "окна"));
		return controller;
	}

	/**
	 * The values of the columns тИЦ, YC, YI, PR, GI, DMOZ for the site in the corpus as it is.
	 */
	private static int[] values(StandInWeb web, String site) throws IOException {
		int links = 0;
		for (String url : web.ranking("link:" + site)) if (!url.startsWith("http://" + site + "/")) links++;
		final int pages = web.ranking("site:" + site).size();
		return new int[] {10 * links, 1, pages, links, pages, 1};
	}

	private static void run(ResultsController controller) throws Exception {
		controller.resultsPanel.getCancelButton().doClick();
		StandIn.await(() -> controller.runningTask == null ? controller : null);
	}

	/**
	 * Each cell shows its value, the rise since the previous one, and the best in brackets; the
	 * table copied (a line a site) has them as text.
	 */
	private static void assertShows(ResultsController controller, int[][] value, int[][] previous, int[][] best) throws Exception {
		final JTable table = controller.resultsPanel.table;
		final String[] lines = copied(table);
		for (int r = 0; r < sites.length; r++) {
			for (int c = 1; c <= 6; c++) {
				final int v = value[r][c - 1];
				final String expected = c == 2 ? "есть (" + v + ")" : "<html>" + v
						+ (previous != null && v != previous[r][c - 1] ? " <i>+" + (v - previous[r][c - 1]) + "</i>" : "")
						+ (best != null ? " <strong>(" + best[r][c - 1] + ")</strong>" : "");
				assertEquals(sites[r] + " " + c, expected,
						StandIn.find((Container) table.prepareRenderer(table.getCellRenderer(r, c), r, c), JLabel.class).getText());
				assertEquals(c == 2 ? "есть" : expected.replaceAll("<[^>]*>", ""), lines[r + 1].split("\t")[c]);
			}
		}
	}

	/**
	 * A scanned cell without a value (a site known only from an earlier run) shows blank, not the
	 * text of the cell drawn before it, and sorts below a known value; a column the user moved is
	 * copied under its own header.
	 */
	@Test
	public void unknownValuesAndMovedColumns() throws Exception {
		final CountCell count = new CountCell(), noCount = new CountCell();
		final YesNoCell yes = new YesNoCell(), noYes = new YesNoCell();
		for (Cell c : new Cell[] {count, noCount, yes, noYes}) c.type = Cell.STATE_SCANNED;
		count.value = yes.value = 5;
		assertTrue(noCount.compareTo(count) < 0 && noYes.compareTo(yes) < 0);
		final JTable table = new JTable();
		final CountCellRenderer counts = new CountCellRenderer(new ViewOptions(true, true));
		counts.getTableCellRendererComponent(table, count, false, false, 0, 1);
		assertEquals("", StandIn.find((Container) counts.getTableCellRendererComponent(table, noCount, false, false, 1, 1), JLabel.class).getText());
		final BooleanCellRenderer yesNo = new BooleanCellRenderer(null);
		yesNo.getTableCellRendererComponent(table, yes, false, false, 0, 2);
		assertEquals("", StandIn.find((Container) yesNo.getTableCellRendererComponent(table, noYes, false, false, 1, 2), JLabel.class).getText());

		TestDatabase.open();
		final JTable moved = controller().resultsPanel.table;
		moved.moveColumn(1, 3);
		final String[] header = copied(moved)[0].split("\t");
		for (int c = 0; c < moved.getColumnCount(); c++) assertEquals(moved.getColumnName(c), header[c]);
	}

	/**
	 * @return the lines of the whole table as copied to the clipboard (as text)
	 */
	private static String[] copied(JTable table) throws Exception {
		table.selectAll();
		final Clipboard clipboard = new Clipboard("copy");
		table.getTransferHandler().exportToClipboard(table, clipboard, TransferHandler.COPY);
		return ((String) clipboard.getData(DataFlavor.stringFlavor)).split("\n");
	}

	/**
	 * Yandex's page count: a comma is the decimal point; spaces group the digits.
	 */
	@Test
	public void yandexCountReadsADecimalComma() {
		final String[][] counts = {{"1,5 тыс.", "1500"}, {"12 345", "12345"}, {"3 млн", "3000000"}};
		for (String[] count : counts) {
			final Matcher m = Pattern.compile("ашл.сь (.+?) страниц").matcher("нашлось " + count[0] + " страниц");
			m.find();
			final YandexCountParser parser = new YandexCountParser();
			parser.accept(m);
			assertEquals(count[0], Integer.parseInt(count[1]), parser.count);
		}
	}
}
