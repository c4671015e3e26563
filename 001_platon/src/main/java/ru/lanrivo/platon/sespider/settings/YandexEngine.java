/*
 * Loads the geo, region and rubric option lists from bundled resources when the class is loaded,
 * and offers Yandex parameter panels. Geo entries are parsed from cp1251 text with geoPattern, and
 * region entries from cp1251 text, after whitespace normalization, with regionPattern. Rubrics
 * come from UTF-8 lines of tab-separated id and name. Each list begins with fixed entries at fixed
 * indexes, which panels rely on.
 */
package ru.lanrivo.platon.sespider.settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.lanrivo.platon.sespider.Resources;

/**
 * Специфические возможности yandex
 *
 */
public final class YandexEngine implements Engine {

	/**
	 * The first three entries are fixed: -1, 0 and Integer.MIN_VALUE. GeoPanel selects index 0
	 * when lr is absent and index 2 when lr matches no loaded id.
	 */
	static final ComboItem[] geoOptions;
	static final ComboItem[] regionOptions;
	static final ComboItem[]  rubricOptions;
	
	private static final Pattern geoPattern = Pattern.compile("<o v=\"(\\d+)\">(.+?)</o>");
	private static final Pattern regionPattern = Pattern.compile("\\{name: \"([^\"]+)\", id: (\\d+)\\}");
	
	static {
		// загружаем геоданные
		List list = new ArrayList(1280);
		list.add(new ComboItem("без параметра", -1));
		list.add(new ComboItem("без приоритета", 0));
		list.add(new ComboItem("другой", Integer.MIN_VALUE));

		// On a read failure this returns "", so geoOptions then holds only the three fixed
		// entries.
		String data = readGeoData();
		
		// <o v="id">название</o>
		Matcher m = geoPattern.matcher(data);
		// Each match adds one item; for example, <o v="42">Name</o> yields ComboItem("Name", 42).
		// The lazy .+? ends each name at its first </o>.
		while (m.find()) 
			list.add(new ComboItem(m.group(2), Integer.valueOf(m.group(1)).intValue()));
		geoOptions = (ComboItem[]) list.toArray(new ComboItem[list.size()]);
		
		// загружаем регионы и рубрики
		regionOptions = loadRegionOptions();
		rubricOptions = loadRubricOptions();
	}
	
	public final ParamPanel[] createPanels() {
		return new ParamPanel[] {new XmlOptionPanel(), new RegionPanel(), new GeoPanel(),};
	}

	public final boolean supports(String host) {
		if (host.indexOf("yandex.") != -1)
			return true;
		return false;
	}
	
	
	  private static ComboItem[] loadRubricOptions() {
			List list = new ArrayList(6000);
			list.add(new ComboItem("без параметра", -1));
			
			try {
				// Each line is "id<TAB>name": "15\tName" yields ComboItem("Name", 15). Lines with
				// fewer than two fields are skipped, and extra fields are ignored. A non-numeric
				// id throws NumberFormatException, which is not caught here.
				BufferedReader reader = new BufferedReader(new InputStreamReader(Resources.getResource("cat.c2n").openStream(), "utf-8"));
				String line = null;
				while ((line = reader.readLine()) != null) {
					String[] split = line.split("\t");
					if (split.length >= 2)
						list.add(new ComboItem(split[1], Integer.valueOf(split[0])));
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
				// On a read failure the method returns null, so rubricOptions becomes null.
				return null;
			}
			return (ComboItem[]) list.toArray(new ComboItem[list.size()]);
		} 
	
	 
	 private static ComboItem[] loadRegionOptions() {
			List list = new ArrayList(1280);
			list.add(new ComboItem("без параметра", -1));
			list.add(new ComboItem("без приоритета", 0));
			list.add(new ComboItem("другой", Integer.MIN_VALUE));

			// Matching runs on the text after TextUtils.normalizeWhitespace, and each match gives
			// the name from group 1 and the id from group 2.
			String data = ru.lanrivo.platon.sespider.TextUtils.normalizeWhitespace(readRegionData());
			
			// {name: "название", id: N}
			Matcher m = regionPattern.matcher(data);
			while (m.find()) 
				list.add(new ComboItem(m.group(1), Integer.valueOf(m.group(2)).intValue()));
			
			return (ComboItem[]) list.toArray(new ComboItem[list.size()]);
		} 	
	 
		private static String readRegionData() {
			try {
			
			// Reads the whole resource into memory in 1024-character chunks; on an IOException the
			// method returns null.
			Reader reader = new InputStreamReader(Resources.getResource("yandex.region").openStream(), "cp1251");
			StringWriter writer = new StringWriter(8192);
			final char[] buffer = new char[1024];
			int readCnt;
			while ((readCnt = reader.read(buffer)) != -1)
				writer.write(buffer, 0, readCnt);
			reader.close();
			writer.close();
		
			return writer.toString();
			} catch (IOException e) {
				return null;
			}
		
		}
		
		
		private static String readGeoData() {
	try {
			
			// Same reading loop as readRegionData, except that failure returns an empty string.
			Reader reader = new InputStreamReader(Resources.getResource("yandex_geo.data").openStream(), "cp1251");
			StringWriter writer = new StringWriter(8192);
			final char[] buffer = new char[1024];
			int readCnt;
			while ((readCnt = reader.read(buffer)) != -1)
				writer.write(buffer, 0, readCnt);
			reader.close();
			writer.close();
		
			return writer.toString();
			} catch (IOException e) {
				return "";
			}
		
		}

}
