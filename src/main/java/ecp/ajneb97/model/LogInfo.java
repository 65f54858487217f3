package ecp.ajneb97.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The craft lines of one day ("yyyy-MM-dd").
 */
public class LogInfo {
	private String date;
	private List<String> logs;

	public LogInfo(String date, List<String> logs) {
		this.date = date;
		// Own copy, since addLog changes it.
		this.logs = new ArrayList<String>(logs);
	}

	public String getDate() {
		return date;
	}

	public List<String> getLogs() {
		return logs;
	}

	/**
	 * Appends to the copy made in the constructor, never to the caller's list.
	 */
	public void addLog(String log) {
		logs.add(log);
	}
}
