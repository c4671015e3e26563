/*
 * Handles one Google result block at a time. It tries several patterns on the block, from a full
 * title/link/description entry down to bare sidebar links, and reports what it finds to the
 * collector. resultCounter counts the reported results across calls, and each result gets rank
 * baseIndex + resultCounter. Links wrapped in the interstitial redirect prefix are unwrapped
 * before reporting.
 */
package ru.lanrivo.platon.sespider;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GoogleResultParser implements MatchHandler {
	/**
	 * Group 1 is the link, 2 the title, 3 the description; the optional part before the
	 * description skips a span or div of class f.
	 */
	static final Pattern organicPattern = Pattern.compile("<h3 class=r><a href=\"(.+?)\".*?>(.+?)</a></h3>.*?<div class=\"?s(?: hc)?\"?>(?:<span class=f>.+?</span><br>|<div class=\"f\">.+?</div>)?(.+?)<br>");
	private static final Pattern cachePattern = Pattern.compile("<h3 class=r><a href=\"(.+?)\".*?>(.+?)</a></h3>.*?<div class=\"s(?: hc)?\"><cite>");
	private static final Pattern noDescriptionPattern = Pattern.compile("<h3 class=r><a href=\"(.+?)\".*?>(.+?)</a></h3><br><div>(.+?)<br><cite>");
	private static final Pattern tablePattern = Pattern.compile("<table style=\"width:auto\" class=ts><tr><td colspan=2><h3 class=r><a href=\"(.+?)\".*?>(.+?)</a></h3>.+?</font><br>(.+?)<br><cite>");
	private static final Pattern plainLinkPattern = Pattern.compile("<td colspan=2><h3 class=r><a href=\"(.+?)\" target=_blank class=l>(.+?)</a></h3>");
	private static final Pattern sidebarLinkPattern = Pattern.compile("<td valign=top style=\"padding-right:3px\"><a href=\"(.+?)\" target=_blank class=l>(.+?)</a>");
	
	/**
	 * Sidebar links containing any of these strings are not reported.
	 */
	private static final String[] ignoredPrefixes = new String[] {"http://video.google", "http://images.google", "http://blogsearch.google"};
	
	static {
		Arrays.sort(ignoredPrefixes);
	}
	
	private int baseIndex;
	int resultCounter;
	
	/**
	 * The first result reported gets exactly resultNumber as its rank, with no added one.
	 */
	GoogleResultParser(int resultNumber){
		this.baseIndex = resultNumber;
	}
	
	@Override
	public final void handle(final Matcher matcher, final ResultCollector collector) {
		// Group 1 of the outer match is the block that the patterns below are tried on.
		final String resultStr = matcher.group(1);
		Matcher resultMatcher;
		
		// Patterns are tried in order and the first hit returns, so a block matching several of
		// the first five is reported once, with the earliest pattern's fields.
		resultMatcher = organicPattern.matcher(resultStr);
		if(resultMatcher.find()) {
			collector.addResult(stripInterstitial(resultMatcher.group(1)), resultMatcher.group(2), resultMatcher.group(3), baseIndex + resultCounter);
			resultCounter ++;
			return;
		}
		
		resultMatcher = cachePattern.matcher(resultStr);
		if(resultMatcher.find()) {
			// This shape has no snippet, so the description is passed as "".
			collector.addResult(stripInterstitial(resultMatcher.group(1)), resultMatcher.group(2), "", baseIndex + resultCounter);
			resultCounter ++;
			return;
		}
		
		resultMatcher = noDescriptionPattern.matcher(resultStr);
		if(resultMatcher.find()) {
			collector.addResult(stripInterstitial(resultMatcher.group(1)), resultMatcher.group(2), resultMatcher.group(3), baseIndex + resultCounter);
			resultCounter ++;
			return;
		}
		
		resultMatcher = tablePattern.matcher(resultStr);
		if(resultMatcher.find()) {
			collector.addResult(stripInterstitial(resultMatcher.group(1)), resultMatcher.group(2), resultMatcher.group(3), baseIndex + resultCounter);
			resultCounter ++;
			return;
		}
		
		resultMatcher = plainLinkPattern.matcher(resultStr);
		if(resultMatcher.find()){
			collector.addResult(stripInterstitial(resultMatcher.group(1)), resultMatcher.group(2), "", baseIndex + resultCounter);
			resultCounter ++;
			return;
		}
		
		resultMatcher = sidebarLinkPattern.matcher(resultStr);
		// Only the sidebar case can report several links from one block; each match not skipped by
		// an ignored prefix adds one result and one rank.
		nextLink:
		while(resultMatcher.find()){
			String url = stripInterstitial(resultMatcher.group(1));
			for(String prefix: ignoredPrefixes){
				// indexOf matches the prefix anywhere in the URL, not only at its start.
				if(url.indexOf(prefix) != -1)
					continue nextLink;
			}
			collector.addResult(url, resultMatcher.group(2), "", baseIndex + resultCounter);
			resultCounter ++;
		}
	}
	
	private static final String interstitialPrefix = "/interstitial?url=";
	
	/**
	 * "/interstitial?url=X" gives "X"; any other URL is returned as is.
	 */
	private static String stripInterstitial(String url){
		if(url.startsWith(interstitialPrefix))
			return url.substring(interstitialPrefix.length());
		else
			return url;
	}
}
