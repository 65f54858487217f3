package ecp.ajneb97.configs;

import ecp.ajneb97.EpicCraftingsPlus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One crafting file of the craftings folder. getFilePath() is the bare file name
 * ("super_sword.yml"), getFolderPath() the folder it is in.
 */
public class CraftingConfig {
	private EpicCraftingsPlus plugin;
	private FileConfiguration config = null;
	private File configFile = null;
	private String filePath;
	private String folderPath;

	public CraftingConfig(String fullPath, EpicCraftingsPlus plugin) {
		this.plugin = plugin;
		File file = new File(fullPath);
		this.filePath = file.getName();
		// A bare name has no parent, and the file then resolves against the working directory.
		this.folderPath = file.getParent();
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFolderPath() {
		return folderPath;
	}

	/**
	 * A missing file is created: empty for an external crafting, or copied from the bundled
	 * "craftings/<name>" for a default one. The file is then loaded.
	 */
	public void registerCraftingConfig(boolean external) {
		configFile = new File(folderPath, filePath);
		if(!configFile.exists()) {
			try {
				configFile.getParentFile().mkdirs();
				if(external) {
					configFile.createNewFile();
				}else {
					// The bundled copy is looked up by bare file name under "craftings/", whatever
					// folder the file is in.
					InputStream resource = plugin.getResource("craftings/"+filePath);
					if(resource != null) {
						Files.copy(resource, configFile.toPath());
						resource.close();
					}else {
						// A default crafting with no bundled copy starts as an empty file.
						configFile.createNewFile();
					}
				}
			}catch(IOException e) {
				// If creation fails, the load below reads the missing file as an empty
				// configuration.
				e.printStackTrace();
			}
		}
		reloadCraftingConfig();
	}

	public void saveCraftingConfig() {
		try {
			getConfig().save(configFile);
		}catch(IOException ex) {
			ex.printStackTrace();
		}
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			reloadCraftingConfig();
		}
		return config;
	}

	public void reloadCraftingConfig() {
		// Needed when this runs before registerCraftingConfig.
		if(configFile == null) {
			configFile = new File(folderPath, filePath);
		}
		config = YamlConfiguration.loadConfiguration(configFile);
	}
}
