package ru.lanrivo.platon.sespider;

/**
 * The hit pattern of a conf_spiders2 engine, made from its template: a regex in which {SITE},
 * {TITLE} and {DESCRIPTION} stand for the link, the title and the snippet of a hit. Each becomes a
 * lazy group; the group fields give their numbers, counting the template's own groups too.
 */
final class SnippetPattern {

	String regex;
	int siteGroup;
	int titleGroup;
	int descriptionGroup;

	static SnippetPattern fromTemplate(String template) {
		final SnippetPattern snippet = new SnippetPattern();
		final StringBuilder regex = new StringBuilder();
		int groups = 0;
		for (int i = 0; i < template.length(); i++) {
			final char c = template.charAt(i);
			if (c == '\\' && i + 1 < template.length()) {
				regex.append(c).append(template.charAt(++i));
			} else if (template.startsWith("{SITE}", i)) {
				snippet.siteGroup = ++groups;
				regex.append("(.+?)");
				i += "{SITE}".length() - 1;
			} else if (template.startsWith("{TITLE}", i)) {
				snippet.titleGroup = ++groups;
				regex.append("(.+?)");
				i += "{TITLE}".length() - 1;
			} else if (template.startsWith("{DESCRIPTION}", i)) {
				snippet.descriptionGroup = ++groups;
				regex.append("(.*?)");
				i += "{DESCRIPTION}".length() - 1;
			} else {
				// a capturing group of the template itself
				if (c == '(' && !template.startsWith("(?", i)) groups++;
				regex.append(c);
			}
		}
		snippet.regex = regex.toString();
		return snippet;
	}
}
