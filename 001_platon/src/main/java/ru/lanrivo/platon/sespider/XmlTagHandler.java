/*
 * Callback for a tag scanner. Character data is ignored. A doc start tag resets the result handler
 * and returns 2, while other tags return 1. A grouping end tag throws SAXException to end parsing
 * early.
 */
package ru.lanrivo.platon.sespider;

import org.xml.sax.SAXException;

final class XmlTagHandler implements TextSink {

    private ResultHandler docHandler;

    public XmlTagHandler(ResultHandler handler) {
        super();
        docHandler = handler;
    }

    @Override
    public final void characters(char[] buffer, int off, int len) {
    }

    @Override
    public final int startTag(String qName) {
        boolean docTag = qName.equals("doc");
        if (docTag) docHandler.reset();
        return docTag ? 2 : 1;
    }

    @Override
    public final int endTag(String qName) throws SAXException {
        if (qName.equals("grouping")) throw new SAXException("Stop Parse");
        return 1;
    }

}
