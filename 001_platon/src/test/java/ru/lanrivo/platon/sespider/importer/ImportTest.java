/*
 * Drives both import dialogs end to end through Swing and then reads the new projects back through
 * the DAOs. Each test writes its input first (shared-object files under a temporary home folder,
 * or a zip built on the fly), launches the importer with invokeLater, fills in and confirms its
 * dialog on the event thread, and returns the answer box's text. The class setup has to run before
 * either test: it installs the language folder, opens the shared test database once and switches
 * the texts to Russian, which every expected answer is written in. The helpers words and positions
 * flatten rows into sorted strings, so the assertions do not depend on row order.
 */
package ru.lanrivo.platon.sespider.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.lanrivo.platon.sespider.importer.Dialogs.all;
import static ru.lanrivo.platon.sespider.importer.Dialogs.await;
import static ru.lanrivo.platon.sespider.importer.Dialogs.closeMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.lanrivo.platon.desktop.PlatformCheck;
import ru.lanrivo.platon.i18n.LangFolder;
import ru.lanrivo.platon.i18n.Localizer;
import ru.lanrivo.platon.perst.jdbc.SqlVariant;
import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.Engine;
import ru.lanrivo.platon.sespider.data.KeywordItem;
import ru.lanrivo.platon.sespider.data.Project;
import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.data.SeanseResult;
import ru.lanrivo.platon.sespider.data.Session;
import ru.lanrivo.platon.sespider.data.TestDatabase;

/**
 * Projects imported from Site-Auditor's Flash shared objects and from a Semonitor .seo file, as
 * the Project > Import menu starts them, read back from the database.
 */
public class ImportTest {

	/**
	 * Key of both the vis and link maps of the part file; the expected positions show it read back
	 * as its day in dd.MM.yyyy form.
	 */
	private static final String VISIT = "Mon Mar 5 14:03:22 GMT+0300 2007";

	@BeforeClass
	public static void open() throws Exception {
		LangFolder.install();
		TestDatabase.open();
		// The answers compared below are the Russian texts, so the locale is set once here for the
		// whole class.
		Localizer.instance.setLocale(new Locale("ru"));
	}

	@Test
	public void siteAuditorProjectIsImported() throws Exception {
		// The shared objects are written under a fixed path inside user.home, so the test is
		// skipped rather than failed on other systems.
		Assume.assumeTrue(PlatformCheck.isLinux(null));
		File home = Files.createTempDirectory("home").toFile();
		// Two projects end up in this folder, shop and broken, and importSiteAuditor asserts that
		// the list shows exactly two, so the numbered part files do not count as projects of their
		// own.
		File dir = new File(home, ".macromedia/Flash_Player/#SharedObjects/X7Q2/localhost");
		dir.mkdirs();
		// an index with two parts; the second has no visits and is skipped
		sol(new File(dir, "v_shop.sol"), "full_url", "http://shop.example/", "last", map("a", 1.0, "b", 2.0));
		// Under the visit key, vis holds an array whose q1 entry carries the query text and three
		// ranks, two as strings and R as a Double; link holds two URLs under keys made of a number
		// and the query id.
		sol(new File(dir, "v_shop.1.sol"),
				"vis", map(VISIT, new Object[] {"q1", map("Query", "окна", "G", "3", "Y", "7.0", "R", 2.0)}),
				"link", map(VISIT, map("4.q1", "http://shop.example/okna", "2.q1", "http://www.shop.example/")));
		sol(new File(dir, "v_shop.2.sol"), "full_url", "http://shop.example/");
		// A file that is not a shared object makes the second import answer with the format error;
		// the first project's rows are checked only after both imports.
		Files.write(new File(dir, "v_broken.sol").toPath(), "not a shared object".getBytes());
		String home0 = System.getProperty("user.home");
		// The importer scans the temporary home while the property is swapped; finally puts the
		// real value back even when an assertion fails.
		System.setProperty("user.home", home.getPath());
		try {
			assertEquals("Готово: Импорт завершен", importSiteAuditor("shop", "Магазин"));
			// Only the start is compared, because the error text goes on after the fixed part.
			assertTrue(importSiteAuditor("broken", "Сломанный").startsWith("Ошибка: Неверный формат данных"));
		} finally {
			System.setProperty("user.home", home0);
		}
		Project project = project("Магазин");
		assertEquals("[окна]", words(project.getKeywords()));
		assertEquals("[http://shop.example/]", words(project.getSites()));
		// Rambler's rank is a Number, which the layout does not hold: only Google's and Yandex's
		assertEquals("[05.03.2007 google.com окна 3, 05.03.2007 yandex.ru окна 7]", positions(project));
	}

	/** Chooses the found project in the dialog, names the new one and gives the answer. */
	private static String importSiteAuditor(String found, String name) throws Exception {
		// Launch is posted and not waited for, so await can poll from this thread until the dialog
		// shows.
		SwingUtilities.invokeLater(Launcher::launch);
		ImportDialog dialog = await(ImportDialog.class, null);
		// The list and the field are touched only on the event thread; the entry whose name
		// matches is selected, and none is if no name matches.
		SwingUtilities.invokeAndWait(() -> {
			JList list = dialog.projectList;
			assertEquals(2, list.getModel().getSize());
			for (int i = 0; i < list.getModel().getSize(); i++) {
				if (((ExportRequest) list.getModel().getElementAt(i)).name.equals(found)) list.setSelectedIndex(i);
			}
			dialog.nameField.setText(name);
		});
		// The click may open a modal message box, so it is posted; closeMessage answers that box
		// and closed then waits for the import dialog to go away.
		SwingUtilities.invokeLater(() -> dialog.getRootPane().getDefaultButton().doClick());
		String answer = closeMessage();
		Dialogs.closed(dialog);
		return answer;
	}

	@Test
	public void semonitorProjectIsImportedAndAWrongFileRefused() throws Exception {
		// The day is written with the default locale's month names, so the file matches the
		// machine running the test.
		SimpleDateFormat date = new SimpleDateFormat("dd MMM yy", Locale.getDefault());
		File seo = File.createTempFile("project", ".seo");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(seo))) {
			entry(zip, "projkeywords.lst", "buy widgets#\ncheap widgets#\n");
			entry(zip, "projurls.lst", "http://www.example.com/#\n");
			entry(zip, "project.cur", "dtmr#" + date.format(new GregorianCalendar(2007, 2, 5).getTime()) + "\n"
					+ "X#Google.ru#1#Yandex.ru#1#Foo#1#*sels*\n"
					+ "X#buy widgets#1#cheap widgets#1#*kwls*\n"
					+ "X#http://www.example.com/#1#*urls*\n"
					+ "senm#Google.ru*senm*\n"
					+ "kwd#buy widgets#anything here\n"
					+ "http://other.org/\n"
					+ "http://www.example.com/page\n"
					+ "senm#Yandex.ru*senm*\n"
					+ "kwd#cheap widgets#\n"
					+ "http://example.com/\n");
		}
		assertEquals("Готово: Импорт завершен", importSemonitor(seo, "Виджеты"));
		Project project = project("Виджеты");
		assertEquals("[buy widgets, cheap widgets]", words(project.getKeywords()));
		assertEquals("[http://www.example.com/]", words(project.getSites()));
		assertEquals("[05.03.2007 google.ru buy widgets 2, 05.03.2007 yandex.ru cheap widgets 1]", positions(project));

		File wrong = File.createTempFile("wrong", ".seo");
		Files.write(wrong.toPath(), "not a zip".getBytes());
		String refusal;
		try {
			// The expected refusal is the very message ZipFile gives for this file, so the
			// assertion holds whatever text the JDK uses.
			new ZipFile(wrong).close();
			refusal = null;
		} catch (IOException e) {
			refusal = e.getMessage();
		}
		assertEquals("Ошибка: " + refusal, importSemonitor(wrong, "Не ZIP"));
	}

	private static String importSemonitor(File seo, String name) throws Exception {
		SwingUtilities.invokeLater(ru.lanrivo.platon.sespider.importer2.Launcher::launch);
		// The dialog is recognised by holding text fields: the first takes the file path, the
		// second the project name.
		JDialog dialog = await(JDialog.class, JTextField.class);
		SwingUtilities.invokeAndWait(() -> {
			all(dialog, JTextField.class).get(0).setText(seo.getPath());
			all(dialog, JTextField.class).get(1).setText(name);
		});
		SwingUtilities.invokeLater(() -> dialog.getRootPane().getDefaultButton().doClick());
		// the progress is shown before the task's message is answered, as a user sees it
		await(Class.forName("ru.lanrivo.platon.sespider.importer2.ProgressDialog").asSubclass(JDialog.class), null);
		String answer = closeMessage();
		// The second button of the dialog closes it once the task has answered.
		SwingUtilities.invokeAndWait(() -> all(dialog, JButton.class).get(1).doClick());
		Dialogs.closed(dialog);
		return answer;
	}

	private static Project project(String name) {
		// Reads the project by the name typed into the dialog, so each test uses a name no other
		// test creates.
		return (Project) DaoRegistry.projectDao.get("name = ?", Arrays.asList(new SqlVariant(name)));
	}

	/**
	 * Keywords give their names and sites their URLs; the TreeSet sorts them and drops duplicates,
	 * so two site rows with one URL print once.
	 */
	private static String words(java.util.List<?> items) {
		TreeSet<String> words = new TreeSet<String>();
		for (Object item : items) {
			words.add(item instanceof KeywordItem ? ((KeywordItem) item).getName() : ((SearchEntity) item).getUrl());
		}
		return words.toString();
	}

	/** "date engine keyword position" of every result of the project's sessions. */
	private static String positions(Project project) {
		TreeSet<String> positions = new TreeSet<String>();
		for (Object session : project.getSessions()) {
			Date date = ((Session) session).getDate();
			// Results are fetched per session of the project, then filtered by the keyword's
			// project below.
			for (Object o : DaoRegistry.seanseResultDao.findBySeanseId(((Session) session).getId())) {
				SeanseResult r = (SeanseResult) o;
				KeywordItem keyword = (KeywordItem) DaoRegistry.keywordDao.get(r.getKeywordId());
				// rows other tests leave under a made-up session id are not the project's
				if (keyword != null && keyword.getProjectId() == project.getId()) {
					// Each entry reads as day, engine id name, keyword and position, matching the
					// expected strings in the tests.
					positions.add(new SimpleDateFormat("dd.MM.yyyy").format(date) + " "
							+ ((Engine) DaoRegistry.engineDao.get(r.getEngineId())).getIdName() + " " + keyword.getName() + " " + r.getPosition());
				}
			}
		}
		return positions.toString();
	}

	private static void entry(ZipOutputStream zip, String name, String text) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		// getBytes uses the default charset, so non-ASCII text in an entry follows the platform's
		// encoding.
		zip.write(text.getBytes());
		zip.closeEntry();
	}

	private static Map<String, Object> map(Object... pairs) {
		// Arguments alternate key and value; keys must be Strings, an odd count fails on the
		// missing value, and the LinkedHashMap keeps argument order so the file's bytes follow it.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	/**
	 * A shared-object file of the pairs: a String, a Number (Double), an Object (Map) or an ECMA
	 * array (Object[] of pairs).
	 */
	private static void sol(File file, Object... pairs) throws IOException {
		// The body is built in memory first because the file starts with its length.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(body);
		out.write(new byte[] {'T', 'C', 'S', 'O', 0, 4, 0, 0, 0, 0});
		out.writeUTF(file.getName());
		out.writeInt(0);
		for (int i = 0; i < pairs.length; i += 2) {
			out.writeUTF((String) pairs[i]);
			value(out, pairs[i + 1]);
			out.writeByte(0);
		}
		// Two leading bytes, then the body's size as a big-endian int, then the body itself.
		try (DataOutputStream sol = new DataOutputStream(new FileOutputStream(file))) {
			sol.write(new byte[] {0, (byte) 0xBF});
			sol.writeInt(body.size());
			body.writeTo(sol);
		}
	}

	private static void value(DataOutputStream out, Object value) throws IOException {
		if (value instanceof String) {
			out.writeByte(2);
			out.writeUTF((String) value);
		} else if (value instanceof Double) {
			out.writeByte(0);
			out.writeDouble((Double) value);
		} else {
			// An Object[] is read as alternating pairs and written with its entry count before the
			// entries; any other non-String, non-Double value is cast to Map and fails if it is
			// not one. Nested values recurse, and both kinds end with the same three bytes.
			Object[] pairs = value instanceof Object[] ? (Object[]) value : null;
			Map<?, ?> map = pairs != null ? map(pairs) : (Map<?, ?>) value;
			out.writeByte(pairs != null ? 8 : 3);
			if (pairs != null) out.writeInt(map.size());
			for (Map.Entry<?, ?> e : map.entrySet()) {
				out.writeUTF((String) e.getKey());
				value(out, e.getValue());
			}
			out.write(new byte[] {0, 0, 9});
		}
	}
}
