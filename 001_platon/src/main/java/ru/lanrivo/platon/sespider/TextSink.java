package ru.lanrivo.platon.sespider;

import org.xml.sax.SAXException;

/**
 * One state of XmlResultsHandler: it takes the parse events while its state is current, and
 * startTag and endTag return the next state (0 before the results, 1 between the documents, 2
 * inside a document).
 */
interface TextSink {

	int startTag(String qName);

	int endTag(String qName) throws SAXException;

	void characters(char[] buffer, int off, int len);
}
