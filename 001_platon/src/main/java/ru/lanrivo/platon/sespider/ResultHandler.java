package ru.lanrivo.platon.sespider;

/**
 * State 2 of XmlResultsHandler: reads one doc element, collecting the text of its url, title and
 * headline or passage elements (the text of tags inside them, such as hlword, included), and adds
 * the hit at the closing doc tag. Hits are numbered from the rank given.
 */
final class ResultHandler implements TextSink {

	private final ResultCollector collector;
	private final int firstRank;
	private int count;
	private final StringBuilder url = new StringBuilder();
	private final StringBuilder title = new StringBuilder();
	private final StringBuilder snippet = new StringBuilder();
	private StringBuilder field;

	ResultHandler(ResultCollector collector, int firstRank) {
		this.collector = collector;
		this.firstRank = firstRank;
	}

	/**
	 * Forgets the previous document.
	 */
	final void reset() {
		url.setLength(0);
		title.setLength(0);
		snippet.setLength(0);
		field = null;
	}

	@Override
	public final int startTag(String qName) {
		if (qName.equals("url")) {
			field = url;
		} else if (qName.equals("title")) {
			field = title;
		} else if (qName.equals("headline") || qName.equals("passage")) {
			if (snippet.length() > 0) snippet.append(' ');
			field = snippet;
		}
		return 2;
	}

	@Override
	public final int endTag(String qName) {
		if (qName.equals("doc")) {
			collector.addResult(url.toString().trim(), title.toString().trim(), snippet.toString().trim(), firstRank + count);
			count++;
			return 1;
		}
		if (qName.equals("url") || qName.equals("title") || qName.equals("headline") || qName.equals("passage")) {
			field = null;
		}
		return 2;
	}

	@Override
	public final void characters(char[] buffer, int off, int len) {
		if (field != null) field.append(buffer, off, len);
	}

	final int getCount() {
		return count;
	}
}
