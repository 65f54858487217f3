/*
 * Keeps log.yml in the plugin data folder and converts between its logs section and the LogInfo
 * list held by the plugin's log manager. configurar registers the file, creating it from the
 * bundled copy if it is missing, and then loads it. guardarLog writes the manager's list back and
 * replaces the whole section. The bundled defaults are attached on every reload.
 */
package ecp.ajneb97.configs;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.model.LogInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LogConfigManager {
	private EpicCraftingsPlus plugin;
	private FileConfiguration log = null;
	private File logFile = null;
	  
	public LogConfigManager(EpicCraftingsPlus plugin) {
		this.plugin = plugin;
	}
	
	public void configurar(){
		registerLog();
		cargarLog();
	}
	
	/**
	 * For a new file, copyDefaults followed by the save writes the bundled defaults to disk.
	 */
	public void registerLog(){
        logFile = new File(plugin.getDataFolder(), "log.yml");
        if (!logFile.exists()) {
            getLog().options().copyDefaults(true);
            saveLog();
        }
    }
	
	/**
	 * Failures are only printed; the log configuration must already be loaded.
	 */
	public void saveLog() {
        try {
        	log.save(logFile);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
	
	public FileConfiguration getLog() {
        if (log == null) {
            this.reloadLog();
        }
        return log;
    }
	
	@SuppressWarnings("deprecation")
	public void reloadLog() {
        if (log == null) {
            logFile = new File(plugin.getDataFolder(), "log.yml");
        }
        // Each call replaces the cached configuration with a fresh parse from disk.
        log = YamlConfiguration.loadConfiguration(logFile);

        //Look for defaults
        Reader defConfigStream;
		try {
			// The bundled log.yml is attached as defaults on every reload, with no first-time
			// check.
			defConfigStream = new InputStreamReader(plugin.getResource("log.yml"), "UTF8");
			if (defConfigStream != null) {
	            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	            log.setDefaults(defConfig);
	        }
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * Each key under logs is used as the LogInfo date; an entry without a log list gets an empty
	 * list.
	 */
	public void cargarLog(){
		ArrayList<LogInfo> logInfo = new ArrayList<LogInfo>();
		FileConfiguration logConfig = getLog();
		if(logConfig.contains("logs")){
			for(String key : logConfig.getConfigurationSection("logs").getKeys(false)){
				String date = key;
				
				List<String> logs = new ArrayList<String>();
				if(logConfig.contains("logs."+key+".log")){
					logs = logConfig.getStringList("logs."+key+".log");
				}
				
				logInfo.add(new LogInfo(date,logs));
			}
		}
		// Replaces the manager's list even when the section is absent, leaving it empty.
		plugin.getLogInfoManager().setLogInfo(logInfo);
	}
	
	/**
	 * Clears logs first so that dates no longer in the manager's list disappear from the file;
	 * each date becomes the key logs.<date>.log.
	 */
	public void guardarLog(){
		ArrayList<LogInfo> logInfo = plugin.getLogInfoManager().getLogInfo();
		FileConfiguration config = getLog();
		config.set("logs",null);
		
		for(LogInfo info : logInfo){
			String date = info.getDate();
			
			config.set("logs."+date+".log",info.getLogs());
		}
		
		saveLog();
	}
					
}
