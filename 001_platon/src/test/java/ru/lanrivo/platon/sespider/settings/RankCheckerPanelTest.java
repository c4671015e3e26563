/*
 * Tests RankCheckerPanel on a TestDatabase and a StandInWeb serving ../stubs/corpus, with
 * HttpSupport's proxy pointed at that server for the class and restored afterwards. The tests
 * share static state: the keyword and site list models, the panel, and the session that check()
 * sets when it first runs, after which it only returns the open board. The UI is driven by finding
 * components by type or button text, clicking them later on the event thread, and polling with
 * await until a window or value appears. Expected positions come from position(), which reads the
 * same ranking the server serves.
 */
package ru.lanrivo.platon.sespider.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.lanrivo.platon.i18n.LangFolder;
import ru.lanrivo.platon.i18n.Localizer;
import ru.lanrivo.platon.sespider.HttpSupport;
import ru.lanrivo.platon.sespider.Settings;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.Engine;
import ru.lanrivo.platon.sespider.data.KeywordItem;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.data.SeanseResult;
import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.data.Session;
import ru.lanrivo.platon.sespider.data.TestDatabase;
import ru.lanrivo.platon.sespider.engines.ui.AddSiteAction;
import ru.lanrivo.platon.sespider.engines.ui.IconCache;
import ru.lanrivo.platon.sespider.engines.ui.ImportKeywordsAction;
import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreCell;
import ru.lanrivo.platon.stubs.StandInWeb;
import ru.lanrivo.platon.url.UrlUtils;

/**
 * The position-check tab as Main builds it, on a project, against the stand-in web: keywords and a
 * site are added through its buttons, a check runs on Google.ru and Bing.com, and the session is
 * seen and exported in the history window.
 */
public class RankCheckerPanelTest {

	/**
	 * KEYWORD is the query that check ranks; SITE is the host added through the dialog and matched
	 * by url.
	 */
	private static final String KEYWORD = "пластиковые окна", SITE = "okna-deshevo.example";

	private static StandInWeb web;
	private static Project project;
	private static RankCheckerPanel panel;
	/**
	 * Shared by the panel and every test and never reset between tests, so sizes are compared
	 * against a count taken before each action.
	 */
	private static DefaultListModel keywords = new DefaultListModel(), sites = new DefaultListModel();
	/**
	 * Null until check() first runs; once set, check() only looks up the board window.
	 */
	private static Session session;
	/**
	 * A clone taken before setProxy, holding the host and port that stop puts back.
	 */
	private static HostConfiguration proxy;

	@BeforeClass
	public static void tab() throws Exception {
		LangFolder.install();
		TestDatabase.open();
		// The server's listening port is read back with getPort for the proxy setting.
		web = StandInWeb.start(0, new File(System.getProperty("basedir"), "../stubs/corpus"));
		// HttpSupport's private static client is read by reflection to get at its host
		// configuration.
		final Field client = HttpSupport.class.getDeclaredField("client");
		client.setAccessible(true);
		proxy = (HostConfiguration) ((HttpClient) client.get(null)).getHostConfiguration().clone();
		HttpSupport.setProxy("localhost", web.getPort());
		project = new Project(0, "Окна");
		DaoRegistry.projectDao.save(project);
		// The panel is built, registered with Localizer and given the project on the event thread,
		// with the models attached before projectSelected.
		SwingUtilities.invokeAndWait(() -> {
			panel = new RankCheckerPanel(new Settings());
			panel.setKeywordListModel(keywords);
			panel.setSiteListModel(sites);
			Localizer.instance.register(panel);
			panel.projectSelected(project);
		});
	}

	@AfterClass
	public static void stop() {
		HttpSupport.setProxy(proxy.getProxyHost(), proxy.getProxyPort());
		web.stop();
	}

	@Test
	public void keywordsAddedByHandAreSavedAndEmptyOnesRefused() throws Exception {
		final int before = keywords.size();
		// Text of line breaks only ("\n\r\n") must add nothing; one keyword followed by blank
		// lines must add exactly one.
		addKeywords("\n\r\n");
		assertEquals(before, keywords.size());
		addKeywords(KEYWORD + "\n\n");
		assertEquals(before + 1, keywords.size());
		assertEquals(KEYWORD, keywords.lastElement().toString());
		// After setKeywords(null), getKeywords must give as many as the model holds, so the
		// keywords added by hand are stored with the project.
		project.setKeywords(null);
		assertEquals(keywords.size(), project.getKeywords().size());
	}

	@Test
	public void anAddedSiteIsSavedWithItsIcon() throws Exception {
		final SearchEntity site = addSite();
		// Read back from siteDao by id, so the site was stored.
		assertEquals(site.getId(), ((SearchEntity) DaoRegistry.siteDao.get(site.getId())).getId());
		// the page's <link rel="shortcut icon" href="/img/favicon.ico">, the host has no /favicon.ico
		assertNotNull(IconCache.getIcon(site));
	}

	@Test
	public void aCheckFillsTheBoardAndSavesTheSession() throws Exception {
		final JFrame board = check();
		final JTable table = all(board, JTable.class).get(0);
		// Row 0 is the keyword, columns 1 and 2 the two engines; both engines get the same ranking
		// from the server, so both cells hold position().
		assertEquals(Arrays.asList(position(), position()),
				Arrays.asList(((ScoreCell) table.getValueAt(0, 1)).value, ((ScoreCell) table.getValueAt(0, 2)).value));
		final List<Integer> saved = new ArrayList<Integer>();
		// The positions stored in the session must match the board, one per engine.
		for (Object row : session.getSeanseResults()) saved.add(((SeanseResult) row).getPosition());
		assertEquals(Arrays.asList(position(), position()), saved);
		// Closes the board, then waits until it is no longer displayable.
		click(board, "Закрыть");
		await(() -> board.isDisplayable() ? null : board);
	}

	@Test
	public void historyShowsTheSessionAndExportsIt() throws Exception {
		check();
		click(null, "История");
		// The history window is found by its title; await retries while window returns null.
		final JFrame history = (JFrame) await(() -> window(w -> w instanceof JFrame && "История анализа".equals(((JFrame) w).getTitle())));
		SwingUtilities.invokeAndWait(() -> all(history, JList.class).get(0).setSelectedIndex(0));
		final JTable table = all(history, JTable.class).get(0);
		// Column 0's header turning into the site name shows that the selected session's results
		// are loaded.
		await(() -> table.getColumnName(0).equals(site().getName()) ? table : null);
		assertEquals(position(), ((ScoreCell) table.getValueAt(0, 1)).value);
		assertEquals(position(), ((ScoreCell) table.getValueAt(0, 2)).value);

		// Absolute, so the chooser is given a full path.
		final File xls = new File("history.xls").getAbsoluteFile();
		click(history, "Экспорт сеанса в Excel");
		final JFileChooser chooser = all(await(() -> window(w -> !all(w, JFileChooser.class).isEmpty())), JFileChooser.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(xls);
			chooser.approveSelection();
		});
		final JOptionPane saved = all(await(() -> window(w -> !all(w, JOptionPane.class).isEmpty())), JOptionPane.class).get(0);
		assertEquals("Файл сохранен", saved.getMessage());
		// setValue closes the message box so the test can go on.
		SwingUtilities.invokeAndWait(() -> saved.setValue(JOptionPane.OK_OPTION));
		// one block for the site: its name and the engines on top, the keyword and its positions below
		final HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(xls)).getSheet("Отчет");
		assertEquals(site().getName(), sheet.getRow(0).getCell(0).getStringCellValue());
		assertEquals(KEYWORD, sheet.getRow(1).getCell(0).getStringCellValue());
		assertEquals(position(), (int) sheet.getRow(1).getCell(1).getNumericCellValue());
		assertEquals(position(), (int) sheet.getRow(1).getCell(2).getNumericCellValue());
		SwingUtilities.invokeAndWait(history::dispose);
	}

	/**
	 * Yandex's settings offer the geographic positions under "Географическое положение" and the
	 * cities under "Регион".
	 */
	@Test
	public void yandexSettingsOfferTheirOwnLists() {
		// panels[1] must list regionOptions and panels[2] geoOptions; item 3 of each is compared.
		final ParamPanel[] panels = new YandexEngine().createPanels();
		assertEquals(YandexEngine.regionOptions[3], ((JComboBox) panels[1].getControl()).getItemAt(3));
		assertEquals(YandexEngine.geoOptions[3], ((JComboBox) panels[2].getControl()).getItemAt(3));
	}

	/**
	 * The site's place in what the stand-in engines list for the keyword.
	 */
	private static int position() throws Exception {
		// 1-based place of the first URL whose site key starts with SITE: if it is the third URL,
		// the position is 3.
		final List<String> ranking = web.ranking(KEYWORD);
		for (int i = 0; i < ranking.size(); i++) {
			if (UrlUtils.toSiteKey(ranking.get(i)).startsWith(SITE)) return i + 1;
		}
		// Fails the test when the ranking has no URL of the site.
		throw new AssertionError(SITE + " not found for " + KEYWORD);
	}

	/**
	 * Runs the check of the keyword for the site on Google.ru and Bing.com once, from the start button.
	 *
	 * @return the board
	 */
	private static synchronized JFrame check() throws Exception {
		// synchronized together with the session check makes the check run at most once; later
		// calls look up the board by the project's name as its title.
		if (session != null) return (JFrame) window(w -> w instanceof JFrame && project.getName().equals(((JFrame) w).getTitle()));
		addKeywords(KEYWORD);
		final SearchEntity site = site();
		final List<JList> lists = all(panel.getPanel(), JList.class);
		SwingUtilities.invokeAndWait(() -> {
			// The last keyword in the model is the one addKeywords just added.
			lists.get(0).setSelectedIndex(keywords.size() - 1);
			lists.get(1).setSelectedValue(site, false);
			final DefaultListModel engines = (DefaultListModel) lists.get(2).getModel();
			for (int i = 0; i < engines.size(); i++) {
				final Engine engine = (Engine) engines.get(i);
				// Only engines whose idName is google.ru or bing.com are selected in the third
				// list.
				if (Arrays.asList("google.ru", "bing.com").contains(engine.getIdName())) {
					lists.get(2).addSelectionInterval(i, i);
				}
			}
		});
		click(null, "Пуск");
		final JFrame board = (JFrame) await(() -> window(w -> w instanceof JFrame && project.getName().equals(((JFrame) w).getTitle())));
		// The Закрыть button appearing on the board is taken as the end of the check.
		await(() -> all(board, AbstractButton.class).stream().filter(b -> "Закрыть".equals(b.getText())).findFirst().orElse(null));
		// setSessions(null) comes before getSessions, so the session list is read after the check
		// has saved.
		project.setSessions(null);
		session = (Session) project.getSessions().get(0);
		return board;
	}

	private static SearchEntity site() throws Exception {
		for (Object s : sites.toArray()) {
			if (((SearchEntity) s).getUrl().equals(SITE)) return (SearchEntity) s;
		}
		// Adds the site through the dialog when the model does not hold it yet.
		return addSite();
	}

	private static synchronized SearchEntity addSite() throws Exception {
		final int before = sites.size();
		clickAction(AddSiteAction.class);
		// The add-site dialog is told apart by having text fields; field 0 gets the name, field 1
		// the host.
		final JDialog dialog = (JDialog) await(() -> window(w -> w instanceof JDialog && !all(w, JTextField.class).isEmpty()));
		SwingUtilities.invokeAndWait(() -> {
			all(dialog, JTextField.class).get(0).setText("Окна дёшево");
			all(dialog, JTextField.class).get(1).setText(SITE);
		});
		click(dialog, "OK");
		// The new site is the last model element, once the model has grown.
		return (SearchEntity) await(() -> sites.size() > before ? sites.lastElement() : null);
	}

	private static void addKeywords(String text) throws Exception {
		clickAction(ImportKeywordsAction.class);
		final JDialog dialog = (JDialog) await(() -> window(w -> w instanceof JDialog && !all(w, JTextArea.class).isEmpty()));
		SwingUtilities.invokeAndWait(() -> all(dialog, JTextArea.class).get(0).setText(text));
		click(dialog, "OK");
		await(() -> dialog.isDisplayable() ? null : dialog);
		// An empty task drains the event queue so that the dialog's OK handler has finished
		// updating the model.
		SwingUtilities.invokeAndWait(() -> { });
	}

	private static void clickAction(Class<?> action) {
		for (AbstractButton b : all(panel.getPanel(), AbstractButton.class)) {
			// invokeLater, since each action opens a modal dialog that would block the caller.
			if (action.isInstance(b.getAction())) SwingUtilities.invokeLater(b::doClick);
		}
	}

	/**
	 * Clicks the button of that text in the window (or the tab) later on the event thread, as a
	 * modal dialog may open.
	 */
	private static void click(Container in, String text) {
		for (AbstractButton b : all(in != null ? in : panel.getPanel(), AbstractButton.class)) {
			if (text.equals(b.getText())) SwingUtilities.invokeLater(b::doClick);
		}
	}

	/**
	 * Depth-first search of all nested components, so a match inside a panel or scroll pane is
	 * found too.
	 */
	private static <T> List<T> all(Container in, Class<T> type) {
		final List<T> found = new ArrayList<T>();
		for (Component c : in.getComponents()) {
			if (type.isInstance(c)) found.add(type.cast(c));
			if (c instanceof Container) found.addAll(all((Container) c, type));
		}
		return found;
	}

	/**
	 * The first showing window that matches, or null, which await treats as not there yet.
	 */
	private static Window window(java.util.function.Predicate<Window> which) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && which.test(w)) return w;
		}
		return null;
	}

	/**
	 * @return the value once it is not null, polled for up to 60 s
	 */
	private static <T> T await(Callable<T> value) throws Exception {
		// 600 polls 100 ms apart make the 60 s limit.
		for (int i = 0; i < 600; i++) {
			final T v = value.call();
			if (v != null) return v;
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}
}
