/*
 * Finds the per-user Flash Player shared-objects folder for the current platform, picks the first
 * hashed subfolder that holds a localhost directory, and groups the entries there into one
 * ExportRequest per project name. A plain .sol file and a #v_ directory with the same derived name
 * end up in the same request. isSharedObjectFile tells apart entry kinds by their names.
 */
package ru.lanrivo.platon.sespider.importer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import ru.lanrivo.platon.desktop.PlatformCheck;
import ru.lanrivo.platon.sespider.AppInfo;

public final class SharedObjectScanner {
	
	public static ExportRequest[] findProjects() {
		File sharedObjects = null;
		String appName = AppInfo.APP_NAME;
		if (PlatformCheck.isWindows(appName)) {
			File[] roots = File.listRoots();
			String username = System.getProperty("user.name");
			for (File root: roots) {
				File candidate = new File(root, "Documents and Settings\\"+username+"\\Application Data\\Macromedia\\Flash Player\\#SharedObjects\\");
				if (candidate.isDirectory()) {
					sharedObjects = findLocalhostDir(candidate);
					// The loop stops at the first root whose folder exists, even if
					// findLocalhostDir then finds nothing there.
					break;
				}
			}
		} else if (PlatformCheck.isLinux(appName)) {
			File candidate = new File(System.getProperty("user.home"), ".macromedia/Flash_Player/#SharedObjects/");
			sharedObjects = candidate.isDirectory()? findLocalhostDir(candidate): null;
		} else if (PlatformCheck.isMac(appName)) {
			String username = System.getProperty("user.name");
			File candidate = new File("/Users/"+username+"/Library/Preferences/Macromedia/Flash Player/#SharedObjects/");
			sharedObjects = candidate.isDirectory()? findLocalhostDir(candidate): null;
		}
		// An unsupported platform or a missing folder gives an empty array, not null.
		if (sharedObjects == null) {
			return new ExportRequest[0];
		}
		File[] files = sharedObjects.listFiles(new ArchiveFileFilter());
		Map<String, ExportRequest> requests = new HashMap<String, ExportRequest>();
		for (File file: files) {
			String name;
			if (file.isDirectory()) {
				// Directory "#v_abc" and file "v_abc.sol" both give the name "abc", which joins
				// them in one request.
				name = file.getName().substring(3);
			} else {
				name = file.getName().substring(2, file.getName().length()-".sol".length()); 
			}
			ExportRequest request = requests.get(name);
			if (request == null) {
				request = new ExportRequest(name, null, null);
				requests.put(name, request);
			}
			if (file.isDirectory()) {
				request.directory = file;
			} else {
				request.file = file;
			}
		}
		// The order comes from the HashMap, so it is unspecified.
		return requests.values().toArray(new ExportRequest[requests.size()]);
	}
	
	private static File findLocalhostDir(File localhostParent) {
		for (File hashDir: localhostParent.listFiles()) {
			File localhostDir = new File(hashDir, "localhost");
			if (localhostDir.isDirectory()) {
				return localhostDir;
			}
		}
		return null;
	}
	
	public static boolean isSharedObjectFile(File file) {
		if (file.isDirectory()) {
			return file.getName().startsWith("#v_");
		} else {
			// Example: "v_abc.sol" splits into v_abc and sol and passes; "v_abc.7.sol" has a
			// numeric second-to-last field and is rejected, as is any name not starting with v_ or
			// not ending in sol.
			String[] fields = file.getName().split("\\.");
			if (fields.length >= 3) {
				try {
					Long.parseLong(fields[fields.length-2]);
					return false;
				} catch(NumberFormatException e) {}
			}
			return fields[0].startsWith("v_") && fields[fields.length-1].equals("sol");
		}
	}
	
}
