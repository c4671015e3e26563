/*
 * Routes SAX events to one of three text sinks, chosen by a state index. Each sink's tag callbacks
 * return the index of the sink that takes the next events. After each event the parse is aborted
 * if the thread that built the handler is interrupted or the collector has stopped.
 */
package ru.lanrivo.platon.sespider;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class XmlResultsHandler extends DefaultHandler {
	private int state;
	private TextSink[] handlers;
	private Thread thread;
	private ResultCollector listener;
	private ResultHandler resultHandler;

	public XmlResultsHandler(ResultCollector collector, int firstRank) {
		state = 0;
		this.listener = collector;
		thread = Thread.currentThread();

		TextSink grouper = new GroupingParserHandler();
		this.resultHandler = new ResultHandler(collector, firstRank);
		XmlTagHandler parser = new XmlTagHandler(this.resultHandler);
		// State 0 starts with the grouper; the index order here is the one the sinks' returned
		// states refer to.
		handlers = new TextSink[] {grouper, parser, this.resultHandler};
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{
		// The current sink decides the next state, so control moves between grouper, tag parser
		// and result handler on tag boundaries.
		state = handlers[state].startTag(qName);
		checkInterrupted();
	}
	
	private void checkInterrupted() throws SAXException {
		// The thread is the one captured in the constructor, so interrupts are only seen if the
		// parse runs on that thread; throwing SAXException ends parsing.
		if(thread.isInterrupted() || !listener.isRunning())
			throw new SAXException("Stop Parse");	
	}
	
	@Override
	public final void characters(char ch[], int start, int length) throws SAXException {
		handlers[state].characters(ch, start, length);
		checkInterrupted();
	}
	
	@Override
	public final void endElement(String uri, String localName, String qName) throws SAXException {
		state = handlers[state].endTag(qName);
		checkInterrupted();
	}

	public final int getResultCount() {
		return resultHandler.getCount();
	}

}
