package ru.lanrivo.platon.sespider;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import ru.lanrivo.platon.sespider.data.DaoRegistry;
import ru.lanrivo.platon.sespider.data.Engine;
import ru.lanrivo.platon.sespider.data.KeywordItem;
import ru.lanrivo.platon.sespider.data.SeanseResult;
import ru.lanrivo.platon.sespider.data.SearchEntity;
import ru.lanrivo.platon.sespider.data.Session;
import ru.lanrivo.platon.sespider.data.TestDatabase;
import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreCell;
import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreDispatcher;
import ru.lanrivo.platon.sespider.gui.view.scoreboard.ScoreTableModel;

/**
 * A position check of one site for one keyword on Bing, as the scan joins it: SearchAnalyzer runs
 * the task, DomainFilter keeps the site's hit, the scoreboard shows its rank and ResultSaver
 * stores it. The site is the fourth hit of the second page (rank 14) and of the third.
 */
public class SearchAnalyzerTest {

	private static final String site = "http://mysite.example/";
	private static final String BING = "<li><div class=\"sb_tlst\"><h3><a href=\"%s\" onmousedown=\"return si_T('&amp;ID=SERP,5.1')\">%s</a></h3></div><p>%s</p>";

	/**
	 * Bing pages by their first rank: 1 and 11 as said, 21 again with the site; failing pages
	 * answer 503.
	 */
	private static void answer(String... failing) throws Exception {
		LocalWeb.answer("UTF-8", uri -> {
			final String first = uri.getRawQuery().replaceAll(".*&first=", "");
			if (Arrays.asList(failing).contains(first)) return null;
			return Hits.page(BING, 10,
					first.equals("1") ? new String[0] : new String[] {"http://a.example/", "http://b.example/", "http://c.example/", "http://www.mysite.example/page.html"});
		});
	}

	/**
	 * @return the scoreboard's cell
	 */
	private static ScoreCell scan(IntIterator pages, boolean stopOnError, ResultListener... savers) {
		final BingComSpider spider = new BingComSpider();
		spider.setName("bing.com");
		spider.setDelays(new long[] {0});
		final Engine engine = new Engine(1, "Bing", "bing.com", BingComSpider.class.getName(), new long[] {0}, 10, "", true, 1, 0);
		final ScoreTableModel model = new ScoreTableModel("mysite", Arrays.asList(engine), Arrays.asList("ключ"),
				new ScoreCell[][] {{new ScoreCell(0, 0, 0, 0, 3, 0, null, null, null)}});
		final List<String> sites = Collections.singletonList(site);
		final ScoreDispatcher dispatcher = new ScoreDispatcher(sites, Arrays.asList(model));
		new SearchAnalyzer().analyze(Arrays.asList(spider), Arrays.asList("ключ"), new IntIterator[][] {{pages}}, sites,
				new CompositeListener().addListener(dispatcher).addListener(savers.length > 0 ? savers[0] : dispatcher), dispatcher, 2, stopOnError);
		return model.getCell("bing.com", "ключ");
	}

	@Test
	public void findsTheSiteAndStops() throws Exception {
		TestDatabase.open();
		answer();
		final Engine engine = new Engine(1, "Bing", "bing.com", BingComSpider.class.getName(), new long[] {0}, 10, "", true, 1, 0);
		final Session session = new Session(7, new Date(), 1);
		assertEquals(14, scan(new RangeIterator(3), false, new ResultSaver(Arrays.asList(engine), Arrays.asList(new KeywordItem(3, "ключ", 1)),
				Arrays.asList(new SearchEntity(5, "mysite", site, 1)), session)).value);
		// the third page is not asked for once the site is found
		assertEquals(2, LocalWeb.requests.size());
		final SeanseResult row = (SeanseResult) DaoRegistry.seanseResultDao.findBySeanseId(7).get(0);
		assertEquals("1 3 5 14 http://www.mysite.example/page.html", row.getEngineId() + " " + row.getKeywordId() + " " + row.getSiteId() + " "
				+ row.getPosition() + " " + row.getPage().getPath());
	}

	@Test
	public void startsAtThePageOfAKnownPosition() throws Exception {
		answer();
		assertEquals(14, scan(new PageIterator(new int[] {14}, 30, 10), false).value);
		assertEquals(1, LocalWeb.requests.size());
	}

	/**
	 * The engine lists five hits, none of the site: the empty second page ends the walk, and the
	 * cell is finished without a rank, not a possible captcha.
	 */
	@Test
	public void aSiteNotListedEndsTheWalkCleanly() throws Exception {
		LocalWeb.answer("UTF-8", uri -> Hits.page(BING, uri.getRawQuery().endsWith("&first=1") ? 5 : 0));
		final ScoreCell cell = scan(new RangeIterator(3), false);
		assertEquals("0 1", cell.value + " " + cell.state);
		assertEquals(2, LocalWeb.requests.size());
	}

	/**
	 * A failing page is tried RETRIES times more; then the walk goes on, or ends when it is to stop
	 * on errors.
	 */
	@Test
	public void retriesAFailingPage() throws Exception {
		answer("1");
		assertEquals(14, scan(new RangeIterator(3), false).value);
		assertEquals(SearchTask.RETRIES + 2, LocalWeb.requests.size());
		answer("1");
		assertEquals(0, scan(new RangeIterator(3), true).value);
		assertEquals(SearchTask.RETRIES + 1, LocalWeb.requests.size());
	}
}
