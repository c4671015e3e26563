package ru.lanrivo.platon.sespider;

/**
 * State 0 of XmlResultsHandler: skips everything up to the opening grouping tag, where the
 * documents begin.
 */
final class GroupingParserHandler implements TextSink {

	@Override
	public final int startTag(String qName) {
		return qName.equals("grouping") ? 1 : 0;
	}

	@Override
	public final int endTag(String qName) {
		return 0;
	}

	@Override
	public final void characters(char[] buffer, int off, int len) {
	}
}
