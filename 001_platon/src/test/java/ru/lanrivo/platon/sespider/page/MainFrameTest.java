/*
 * Builds the main window on the event thread with its three views sharing one keyword model and
 * one site model, then drives it through menu items found by their Russian texts. All tests share
 * the static window, the test database and the project list file, which setup deletes first so
 * counts start from zero. Steps run through onEdt, which waits, or later, which only posts and is
 * used whenever the step opens a modal dialog; until polls a condition on the event thread for up
 * to 20 s, and await and message find showing windows by type.
 */
package ru.lanrivo.platon.sespider.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.lanrivo.platon.i18n.LangFolder;
import ru.lanrivo.platon.i18n.Localizer;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;
import ru.lanrivo.platon.sespider.HttpSupport;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.KeywordItem;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.data.TestDatabase;
import ru.lanrivo.platon.sespider.ranking.ResultsController;
import ru.lanrivo.platon.sespider.relationchecker.RelationPanel;
import ru.lanrivo.platon.sespider.settings.RankCheckerPanel;
import ru.lanrivo.platon.stubs.StandInWeb;

/**
 * The main window with its three views, built as Main builds it (behind the expiry check), driven
 * through its menu.
 */
public class MainFrameTest {

	private static MainFrame mainFrame;
	private static JFrame window;

	@BeforeClass
	public static void buildAsMainDoes() throws Exception {
		LangFolder.install();
		TestDatabase.open();
		new File(ProjectStore.PROJECTS_FILE).delete();
		// No saved proxy, so the connection dialog opens with the proxy switched off.
		new File("proxy.properties").delete();
		Localizer.instance.setLocale(new Locale("ru"));
		onEdt(() -> {
			mainFrame = new MainFrame();
			RankCheckerPanel rankCheckerPanel = new RankCheckerPanel(mainFrame.getSettings());
			// The rank checker and relation views get the same two model instances, and the
			// results view reads the site model.
			DefaultListModel keywordListModel = new DefaultListModel();
			DefaultListModel siteListModel = new DefaultListModel();
			rankCheckerPanel.setKeywordListModel(keywordListModel);
			rankCheckerPanel.setSiteListModel(siteListModel);
			mainFrame.addView(rankCheckerPanel);
			RelationPanel relationPanel = new RelationPanel();
			relationPanel.setKeywordListModel(keywordListModel);
			relationPanel.setSiteListModel(siteListModel);
			mainFrame.addView(relationPanel);
			ResultsController resultsController = new ResultsController();
			resultsController.setSourceModel(siteListModel);
			mainFrame.addView(resultsController);
			mainFrame.show();
		});
		// The frame is found among the showing ones by its title prefix once show has returned.
		for (Frame f : Frame.getFrames()) {
			if (f.isShowing() && f.getTitle().startsWith("SESpider")) window = (JFrame) f;
		}
	}

	@AfterClass
	public static void close() throws Exception {
		onEdt(() -> window.dispose());
	}

	@Test
	public void projectIsCreatedReopenedAndDeletedWithItsRows() throws Exception {
		// Creating the project adds its name to the title and makes it the first entry of the
		// stored list.
		Project windows = create("Окна");
		assertEquals("SESpider 0.6.37 - Окна", window.getTitle());
		assertEquals("Окна", ProjectStore.loadProjects()[0].name);
		DaoRegistry.keywordDao.save(new KeywordItem(0, "пластиковые окна", windows.getId()));
		DaoRegistry.siteDao.save(new SearchEntity(0, "okna-moskva.example", "http://okna-moskva.example/", windows.getId()));
		Project work = create("Работа");
		assertEquals(work, mainFrame.getCurrentProject());
		// a name longer than the database keeps makes no project and leaves the current one
		later(() -> item("Новый проект").doClick());
		NewProjectDialog refused = await(NewProjectDialog.class);
		onEdt(() -> {
			// Three hundred copies of one letter: a string of 300 NUL chars with each one
			// replaced.
			refused.getNameField().setText(new String(new char[300]).replace('\0', 'я'));
			refused.getRootPane().getDefaultButton().doClick();
		});
		onEdt(() -> assertEquals(work, mainFrame.getCurrentProject()));
		// Still two stored projects, so the refused name added nothing to the list either.
		assertEquals(2, ProjectStore.loadProjects().length);

		onEdt(() -> item("Окна").doClick());
		assertEquals(windows, mainFrame.getCurrentProject());

		// deleted in the Open dialog, then cancelled: it is no longer current nor recent
		later(() -> item("Открыть проект").doClick());
		ProjectOpenDialog open = await(ProjectOpenDialog.class);
		onEdt(() -> {
			// Selecting by the Project object needs equals to match the entry held by the list.
			open.getProjectList().setSelectedValue(windows, false);
			button(open, "Удалить").doClick();
			button(open, "Отмена").doClick();
		});
		// The title loses its project suffix once the deleted project stops being current.
		until(() -> window.getTitle().equals("SESpider 0.6.37"));
		// The project's row and its keyword and site rows are all gone from the database, and its
		// menu entry too.
		assertNull(DaoRegistry.projectDao.get(windows.getId()));
		assertTrue(DaoRegistry.keywordDao.findByProjectId(windows.getId()).isEmpty());
		assertTrue(DaoRegistry.siteDao.getList("project_id = ?",
				Arrays.asList(new SqlVariant(Long.valueOf(windows.getId())))).isEmpty());
		assertNull(item("Окна"));
		assertEquals(1, ProjectStore.loadProjects().length);

		later(() -> item("Открыть проект").doClick());
		ProjectOpenDialog reopen = await(ProjectOpenDialog.class);
		onEdt(() -> {
			reopen.getProjectList().setSelectedValue(work, false);
			reopen.getRootPane().getDefaultButton().doClick();
		});
		until(() -> window.getTitle().equals("SESpider 0.6.37 - Работа"));

		// Clearing the recent list empties the stored file as well as the menu entries.
		onEdt(() -> item("Отчистить список").doClick());
		assertEquals(0, ProjectStore.loadProjects().length);
		assertNull(item("Работа"));
	}

	@Test
	public void languageMenuSwitchesTheTexts() throws Exception {
		onEdt(() -> item("English").doClick());
		assertEquals("Project", window.getJMenuBar().getMenu(0).getText());
		// A new Settings reads the choice back, so the language was saved and not only applied.
		assertEquals("en", new ru.lanrivo.platon.sespider.Settings().getLanguage());
		onEdt(() -> item("Русский").doClick());
		assertEquals("Проект", window.getJMenuBar().getMenu(0).getText());
	}

	@Test
	public void aboutShowsVersionAndContact() throws Exception {
		later(() -> item("О SESpider").doClick());
		until(() -> message() != null);
		JOptionPane about = message();
		// The About message is a scroll pane around an editor pane; its text is read before the
		// box is closed.
		String text = ((JEditorPane) ((JScrollPane) about.getMessage()).getViewport().getView()).getText();
		onEdt(() -> about.setValue(JOptionPane.OK_OPTION));
		assertTrue(text, text.contains("SESpider 0.6.37") && text.contains("mailto:contact@mail.example"));
	}

	@Test
	public void connectionDialogChecksAndSavesTheProxy() throws Exception {
		// HttpSupport's private static client is read by reflection to see the proxy it uses, and
		// its current host and port are kept for restoring in finally.
		Field field = HttpSupport.class.getDeclaredField("client");
		field.setAccessible(true);
		HostConfiguration proxy = ((HttpClient) field.get(null)).getHostConfiguration();
		String proxyHost = proxy.getProxyHost();
		int proxyPort = proxy.getProxyPort();
		StandInWeb web = StandInWeb.start(0, new File(System.getProperty("basedir"), "../stubs/corpus"));
		try {
			later(() -> item("Соединение").doClick());
			ProxyDialog dialog = await(ProxyDialog.class);
			assertFalse(dialog.isUseProxy());
			onEdt(() -> {
				dialog.setUseProxy(true);
				dialog.setHost("localhost");
				// A port with a letter in it is refused with a message and the dialog stays open.
				field(dialog, "Порт").setText("80x");
			});
			later(() -> dialog.getRootPane().getDefaultButton().doClick());
			assertEquals("Порт указан неверно", closeMessage());
			assertTrue(dialog.isShowing());

			onEdt(() -> dialog.setPort(web.getPort()));
			later(() -> button(dialog, "проверить соединение").doClick());
			assertEquals("Соединение установлено", closeMessage());
			later(() -> dialog.getRootPane().getDefaultButton().doClick());
			until(() -> new File("proxy.properties").exists());
			// An empty step returns only after the events queued before it have run on the event
			// thread, so the save started by the click has finished before the file is read.
			onEdt(() -> {});
			Properties saved = new Properties();
			try (FileInputStream in = new FileInputStream("proxy.properties")) {
				saved.load(in);
			}
			assertEquals("true", saved.getProperty("useProxy"));
			assertEquals("localhost", saved.getProperty("proxyAddress"));
			assertEquals(String.valueOf(web.getPort()), saved.getProperty("proxyPort"));
			// The same HostConfiguration read at the start now shows the new port, so the client
			// was switched in place.
			assertEquals(web.getPort(), proxy.getProxyPort());
		} finally {
			// Puts back the proxy the client had before, removes the saved file and stops the
			// server even when an assertion failed.
			HttpSupport.setProxy(proxyHost, proxyPort);
			new File("proxy.properties").delete();
			web.stop();
		}
	}

	private static Project create(String name) throws Exception {
		// The menu click opens a modal dialog, so it is posted; the test then waits until the
		// title ends with the new name and returns the project the frame holds.
		later(() -> item("Новый проект").doClick());
		NewProjectDialog dialog = await(NewProjectDialog.class);
		onEdt(() -> {
			dialog.getNameField().setText(name);
			dialog.getRootPane().getDefaultButton().doClick();
		});
		until(() -> window.getTitle().endsWith(" - " + name));
		return mainFrame.getCurrentProject();
	}

	/** The menu item with that text, anywhere in the menu bar, or null. */
	private static JMenuItem item(String text) {
		// Searches menu by menu and returns the first match, so two items with the same text give
		// the earlier one.
		for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++) {
			JMenuItem found = item(window.getJMenuBar().getMenu(i), text);
			if (found != null) return found;
		}
		return null;
	}

	private static JMenuItem item(JMenuItem menu, String text) {
		if (text.equals(menu.getText())) return menu;
		// Only JMenuItems are searched inside a menu, so separators and other components are
		// skipped.
		if (menu instanceof JMenu) {
			for (Component c : ((JMenu) menu).getMenuComponents()) {
				JMenuItem found = c instanceof JMenuItem ? item((JMenuItem) c, text) : null;
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * Depth-first search of the container that returns the first button with exactly that text, or
	 * null.
	 */
	private static AbstractButton button(Container in, String text) {
		for (Component c : in.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) return (AbstractButton) c;
			AbstractButton found = c instanceof Container ? button((Container) c, text) : null;
			if (found != null) return found;
		}
		return null;
	}

	/** The text field that the label with that text stands for. */
	private static JTextField field(Container in, String label) {
		for (Component c : in.getComponents()) {
			// Assumes the label was linked to a JTextField with setLabelFor; another kind of
			// component fails the cast.
			if (c instanceof JLabel && label.equals(((JLabel) c).getText())) return (JTextField) ((JLabel) c).getLabelFor();
			JTextField found = c instanceof Container ? field((Container) c, label) : null;
			if (found != null) return found;
		}
		return null;
	}

	/** Waits for a message box, closes it and gives its message. */
	private static String closeMessage() throws Exception {
		// Unlike Dialogs.closeMessage this gives only the message, without the title, and finds
		// the box through message.
		until(() -> message() != null);
		JOptionPane pane = message();
		onEdt(() -> pane.setValue(JOptionPane.OK_OPTION));
		return String.valueOf(pane.getMessage());
	}

	private static JOptionPane message() {
		for (Window w : Window.getWindows()) {
			// A box counts as a message box when its content pane's first component is a
			// JOptionPane; empty content panes are passed over.
			if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
					&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
				return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
			}
		}
		return null;
	}

	private static <T extends Window> T await(Class<T> type) throws Exception {
		// A one-element array lets the lambda hand back the window it found; the last showing
		// match wins.
		Window[] found = new Window[1];
		until(() -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) found[0] = w;
			}
			return found[0] != null;
		});
		return type.cast(found[0]);
	}

	/** Checks the condition on the event thread until it holds, for 20 s at most. */
	private static void until(BooleanSupplier condition) throws Exception {
		boolean[] holds = new boolean[1];
		for (int i = 0; i < 400 && !holds[0]; i++) {
			// The condition runs on the event thread, and the loop sleeps 50 ms only while it
			// fails, giving 400 tries.
			onEdt(() -> holds[0] = condition.getAsBoolean());
			if (!holds[0]) Thread.sleep(50);
		}
		assertTrue("waited 20 s in vain", holds[0]);
	}

	private interface Step {
		void run() throws Exception;
	}

	private static void onEdt(Step step) throws Exception {
		Exception[] failed = new Exception[1];
		// A thrown Exception is caught inside and rethrown here on the caller's thread; an Error
		// such as a failed assertion reaches the caller wrapped by invokeAndWait in an
		// InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Exception e) {
				failed[0] = e;
			}
		});
		if (failed[0] != null) throw failed[0];
	}

	private static void later(Runnable step) {
		// Returns at once, so a modal dialog opened by the step does not block the test thread.
		SwingUtilities.invokeLater(step);
	}
}
