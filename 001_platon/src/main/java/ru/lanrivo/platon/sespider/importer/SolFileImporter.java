/*
 * Imports an older-format export by reading the request's single file and every file in its
 * directory with SolReader and replaying their contents into the ImportSession. Each file must
 * hold a full_url element of type 2 plus vis and link elements of type 3; visits, queries and
 * per-engine ranks are then walked so the session gets page, visit, query, engine and term calls
 * in the order it needs. Lombok's SneakyThrows lets WrongFormatException and I/O errors escape
 * without a throws clause.
 */
package ru.lanrivo.platon.sespider.importer;

import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import lombok.SneakyThrows;
import ru.lanrivo.platon.sol.InvalidSolFormatException;
import ru.lanrivo.platon.sol.SolElement;
import ru.lanrivo.platon.sol.SolReader;

public final class SolFileImporter implements ProjectImporter {
	
	private static final SolReader reader = new SolReader();
	private static final DateFormat dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss 'GMT'Z yyyy", Locale.US);
	
	private static final String[] engineKeys = {"G", "Y", "R"};
	/**
	 * Parallel to engineKeys: key G goes with code 4, Y with 2 and R with 3, codes that
	 * ImportSession turns into host indexes by subtracting 2.
	 */
	private static final int[] engineCodes = {4, 2, 3};
	
	
	@Override
	@SneakyThrows
	public void importSession(ExportRequest request, ImportSession session) {
		if (request.file != null) {
			try {
				FileInputStream in = new FileInputStream(request.file);
				Map solData = reader.read(in);
				in.close();
				importVisits(solData, session);
			} catch(InvalidSolFormatException e) {
				throw new WrongFormatException(e);
			}
		}
		if (request.directory != null) {
			File[] files = request.directory.listFiles();
			// Every entry in the directory is parsed, with no name filter; the first file with a
			// bad format ends the whole import.
			for (File file: files) {
				try {
					FileInputStream in = new FileInputStream(file);
					Map solData = reader.read(in);
					in.close();
					importVisits(solData, session);
				} catch(InvalidSolFormatException e) {
					throw new WrongFormatException(e);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	@SneakyThrows
	private void importVisits(Map solData, ImportSession session) {
		SolElement fullUrl, visitsRoot, linkRoot;
		fullUrl = (SolElement)solData.get("full_url");
		if (fullUrl != null && fullUrl.type() == 2) {
			visitsRoot = (SolElement) solData.get("vis");
			if (visitsRoot == null || visitsRoot.type() != 3) {
				throw new WrongFormatException();
			}
			linkRoot = (SolElement) solData.get("link");
			if (linkRoot == null || linkRoot.type() != 3) {
				throw new WrongFormatException();
			}
		} else {
			throw new WrongFormatException();
		}
		
		session.recordPage((String)fullUrl.value());
		for (SolElement visitElement: ((Map<String, SolElement>)visitsRoot.value()).values()) {
			Date visitDate;
			try {
				// Each visit is keyed by its timestamp text, parsed with the US-locale pattern
				// above; an unparsable key ends the import.
				visitDate = dateFormat.parse(visitElement.name());
			} catch(ParseException e) {
				throw new WrongFormatException(e);
			}
			if (visitElement.type() != 8) {
				throw new WrongFormatException();
			}
			session.recordVisit(visitDate);
			for (SolElement queryElement: ((Map<String, SolElement>)visitElement.value()).values()) { 
				String queryText = queryElement.name();
				Map<String, SolElement> queryData = ((Map<String, SolElement>)queryElement.value());
				SolElement ref = queryData.get("Query");
				session.recordQuery((String)ref.value());
				for (int i=0;i<engineCodes.length;i++) {
					int code = engineCodes[i];
					// The engine is linked to the visit before its rank is read, so it is linked
					// even when this query has no result for it.
					session.recordEngine(code);
					try {
						ref = queryData.get(engineKeys[i]);
						// The rank is stored as numeric text; "3.0" gives 3, and any fraction is
						// cut off.
						int termPosition = Double.valueOf((String)ref.value()).intValue();
						ref = ((Map<String, SolElement>)linkRoot.value()).get(visitElement.name());
						// Results are found under the visit's timestamp in link, then under the
						// engine code, a dot and the query element's name, e.g. "4." plus that
						// name for code 4.
						String location = (String)(((Map<String, SolElement>)ref.value()).get(code+"."+queryText).value());
						session.recordTerm(termPosition, location);
					} catch(Exception e) {
						continue;
					}
				}
			}
		}
	}
}
