/*
 * Imports a newer-format export in which a root file and a #v_ folder of further root files each
 * list, under last, numbered sibling files holding the visit data. importSession finds the root
 * files next to the request's file or directory, importFile records the page from each root and
 * follows its last entries to files named like v_abc.7.sol, and importVisits replays those into
 * the ImportSession the same way SolFileImporter does. A bad numbered file is printed and skipped,
 * while a bad root file ends the import.
 */
package ru.lanrivo.platon.sespider.importer;

import java.io.File;
import java.io.FileFilter;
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

public final class VersionedSolImporter implements ProjectImporter {
	
	private static final SolReader reader = new SolReader();
	private static final FileFilter solFilter = new SolFileFilter();
	private static final DateFormat dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss 'GMT'Z yyyy", Locale.US);
	
	private static final String[] engineKeys = {"G", "Y", "R"};
	private static final int[] engineCodes = {4, 2, 3};
	
	
	@Override
	public void importSession(ExportRequest request, ImportSession session) {
		String basePath;
		if (request.file != null) {
			// The file and the directory sit in the same folder, so either one gives the base
			// path; a request with neither is ignored.
			basePath = request.file.getParentFile().getAbsolutePath();
		} else if (request.directory != null) {
			basePath = request.directory.getParentFile().getAbsolutePath();
		} else {
			return;
		}
		
		// Names are rebuilt from request.name: name abc gives base/v_abc.sol and base/#v_abc.
		File rootFile = new File(basePath+"/v_"+request.name+".sol");
		if (rootFile.exists()) {
			importFile(rootFile, session);
		}
		File versions = new File(basePath+"/#v_"+request.name);
		if (versions.exists()) {
			// Files in the folder go through SolFileFilter, and each one is handled as another
			// root file.
			for (File file: versions.listFiles(solFilter)) {
				importFile(file, session);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	@SneakyThrows
	private void importFile(File solFile, ImportSession session) {
		Map solData;
		try {
			// A root file that fails to parse or lacks full_url or last throws
			// WrongFormatException, which SneakyThrows lets escape and stop the import.
			solData = reader.read(new FileInputStream(solFile));
		} catch(InvalidSolFormatException e) {
			throw new WrongFormatException(e);
		}
		SolElement fullUrl, lastRoot;
		fullUrl = (SolElement)solData.get("full_url");
		if (fullUrl != null && fullUrl.type() == 2) {
			lastRoot = (SolElement) solData.get("last");
			if (lastRoot == null || lastRoot.type() != 3) {
				throw new WrongFormatException();
			}
		} else {
			throw new WrongFormatException();
		}
		
		session.recordPage((String)fullUrl.value());
		for (SolElement version: ((Map<String, SolElement>)lastRoot.value()).values()) {
			// Each version value is a Double; for root v_abc.sol and value 7.0 the data file is
			// v_abc.7.sol in the same folder. Missing data files are skipped.
			File sourceFile = new File(
					solFile.getParentFile(),
					solFile.getName().substring(0, solFile.getName().length()-".sol".length())+"."+((Double)version.value()).longValue()+".sol"
			);
			if (!sourceFile.exists()) {
				continue;
			}
			try {
				solData = reader.read(new FileInputStream(sourceFile));
				importVisits(solData, session);
			} catch(InvalidSolFormatException | WrongFormatException e) {
				e.printStackTrace();
				continue;
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private void importVisits(Map solData, ImportSession session) throws WrongFormatException {
		SolElement visitsRoot, linkRoot;
		visitsRoot = (SolElement) solData.get("vis");
		if (visitsRoot == null || visitsRoot.type() != 3) {
			throw new WrongFormatException();
		}
		linkRoot = (SolElement) solData.get("link");
		if (linkRoot == null || linkRoot.type() != 3) {
			throw new WrongFormatException();
		}
		// Visits are keyed by timestamp and hold queries, and each query gives one rank and one
		// result per engine.
		for (SolElement visitElement: ((Map<String, SolElement>)visitsRoot.value()).values()) {
			Date visitDate;
			try {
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
					// The engine is linked before the lookup; a missing rank or result skips only
					// this engine.
					session.recordEngine(code);
					try {
						ref = queryData.get(engineKeys[i]);
						int termPosition = Double.valueOf((String)ref.value()).intValue();
						ref = ((Map<String, SolElement>)linkRoot.value()).get(visitElement.name());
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
