package ru.lanrivo.platon.sespider;

/**
 * The Gogo.ru handler: its template's groups are read as link, title and snippet.
 */
final class ResultParser extends OffsetResultHandler {

	ResultParser(int firstRank) {
		super(firstRank);
	}
}
