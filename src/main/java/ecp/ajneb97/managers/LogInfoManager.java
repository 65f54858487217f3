/*
 * Keeps an in-memory list of LogInfo entries, one per calendar day keyed by a "yyyy-MM-dd" string,
 * and appends a timestamped line to the current day's entry each time a crafting is recorded.
 * addLogMessage looks up today's entry through getLogInfo(String) and creates it on first use.
 * checkLogClearTime drops whole days whose age reaches the configured log_file_clear_time.
 */
package ecp.ajneb97.managers;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.model.LogInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.bukkit.scheduler.BukkitRunnable;

public class LogInfoManager {

	private EpicCraftingsPlus plugin;
	private ArrayList<LogInfo> logInfo;

	public LogInfoManager(EpicCraftingsPlus plugin){
		this.plugin = plugin;
		this.logInfo = new ArrayList<LogInfo>();
	}
	
	public ArrayList<LogInfo> getLogInfo() {
		return logInfo;
	}

	public void setLogInfo(ArrayList<LogInfo> logInfo) {
		this.logInfo = logInfo;
	}

	/**
	 * The work is scheduled with runTask, so it runs on the server's main thread on a later tick,
	 * and both the date and time are read when the task runs, not when this is called.
	 */
	public void addLogMessage(String playerName, String craftingName) {
		new BukkitRunnable() {            
            @Override
            public void run() {
        	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        		String date = formatter.format(new Date());
        		
        		LogInfo logI = getLogInfo(date);
        		if(logI == null) {
        			logI = new LogInfo(date, new ArrayList<String>());
        			logInfo.add(logI);
        		}
        		
        		String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
        		
        		logI.addLog("["+time+"] "+playerName+" crafted: "+craftingName);
            }
      }.runTask(plugin);
	}

	public void checkLogClearTime() {
		int log_file_clear_time = plugin.getConfig().getInt("log_file_clear_time");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		//Primero checkear y borrar logs viejos
		for(int i = 0; i < this.logInfo.size(); i++) {
			LogInfo logI = logInfo.get(i);
			String date = logI.getDate();
			String currentDate = formatter.format(new Date());
			try {
				Date date1 = formatter.parse(date);
				Date date2 = formatter.parse(currentDate);
				// Both dates are parsed at midnight and DAYS.convert truncates, so an entry from
				// three days ago gives diff 3 and is removed when log_file_clear_time is 3 or
				// less.
				long difference = date2.getTime() - date1.getTime();
				long diff = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
				if(diff >= log_file_clear_time) {
					logInfo.remove(i);
					// Stepping back after removal makes the element that shifted into slot i get
					// checked too.
					i--;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the first entry with an exact date match, or null; addLogMessage relies on null to
	 * start a new day.
	 */
	public LogInfo getLogInfo(String date) {
		for(LogInfo logI : logInfo) {
			if(logI.getDate().equals(date)) {
				return logI;
			}
		}
		return null;
	}
	
	
	
}
