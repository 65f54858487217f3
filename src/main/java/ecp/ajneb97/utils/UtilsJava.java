package ecp.ajneb97.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UtilsJava {

	/**
	 * Adds every file under the folder, going into subfolders, to the list and returns it. A
	 * missing folder adds nothing.
	 */
	public static ArrayList<File> traverseDirectory(File folder, ArrayList<File> files) {
		// listFiles gives null for a path that is not a readable directory, so such a folder
		// leaves the list unchanged.
		File[] children = folder.listFiles();
		if(children == null) {
			return files;
		}
		for(File child : children) {
			// Subfolders themselves are never added, only the files found inside them.
			if(child.isDirectory()) {
				traverseDirectory(child, files);
			}else {
				files.add(child);
			}
		}
		return files;
	}

	/**
	 * The text after the last dot of the file name, or "" when it has none.
	 */
	public static String getFileExtension(String path) {
		String fileName = new File(path).getName();
		// Searched in the name only, so a dot in a folder name is ignored: "a.b/archive.tar.gz"
		// gives "gz".
		int index = fileName.lastIndexOf(".");
		if(index == -1) {
			return "";
		}
		return fileName.substring(index+1);
	}

	/**
	 * Adds from, from+1, ..., to (both included).
	 */
	public static void addRangeToList(int from, int to, List<Integer> list) {
		// A from greater than to adds nothing.
		for(int i=from;i<=to;i++) {
			list.add(i);
		}
	}
}
