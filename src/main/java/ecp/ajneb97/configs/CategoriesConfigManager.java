/*
 * Loads categories.yml into Category objects and gives the list to CategoriesManager, replacing
 * the list that was there. configurar runs at startup and creates the file first if needed.
 * recargar rereads the file and rebuilds the list. The bundled defaults are attached only while a
 * missing file is being written for the first time.
 */
package ecp.ajneb97.configs;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.managers.CraftingItemManager;
import ecp.ajneb97.model.Category;
import ecp.ajneb97.model.craftingitem.CraftingItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Loads categories.yml ("Categories.<name>.item") into the categories manager. A missing file is
 * written out from the bundled defaults.
 */
public class CategoriesConfigManager {
	private EpicCraftingsPlus plugin;
	private FileConfiguration categories = null;
	private File categoriesFile = null;
	/**
	 * This is true only while registerCategories writes a new file, and reloadCategories attaches
	 * the bundled defaults only while it is set.
	 */
	private boolean firstTime;

	public CategoriesConfigManager(EpicCraftingsPlus plugin) {
		this.plugin = plugin;
		this.firstTime = false;
	}

	public void configurar() {
		registerCategories();
		cargarCategorias();
	}

	public void registerCategories() {
		categoriesFile = new File(plugin.getDataFolder(), "categories.yml");
		if(!categoriesFile.exists()) {
			firstTime = true;
			// getCategories calls reloadCategories while firstTime is true, so the defaults are
			// attached and copyDefaults lets saveCategories write them.
			getCategories().options().copyDefaults(true);
			saveCategories();
			// Read back from the written file, without the bundled defaults attached.
			firstTime = false;
			reloadCategories();
		}
	}

	public void saveCategories() {
		try {
			categories.save(categoriesFile);
		}catch(IOException ex) {
			ex.printStackTrace();
		}
	}

	public FileConfiguration getCategories() {
		if(categories == null) {
			this.reloadCategories();
		}
		return categories;
	}

	public void reloadCategories() {
		if(categories == null) {
			categoriesFile = new File(plugin.getDataFolder(), "categories.yml");
		}
		categories = YamlConfiguration.loadConfiguration(categoriesFile);

		//Look for defaults
		if(firstTime) {
			Reader defConfigStream;
			try {
				defConfigStream = new InputStreamReader(plugin.getResource("categories.yml"), "UTF8");
				YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
				categories.setDefaults(defConfig);
			}catch(UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	public void recargar() {
		reloadCategories();
		cargarCategorias();
	}

	/**
	 * One Category per key under "Categories", its item read like any other configured item.
	 */
	public void cargarCategorias() {
		// A new list is built on each load, so categories removed from the file disappear after
		// recargar. A file without "Categories" gives an empty list.
		ArrayList<Category> categoriesList = new ArrayList<Category>();
		CraftingItemManager craftingItemManager = plugin.getCraftingItemManager();
		FileConfiguration config = getCategories();
		if(config.contains("Categories")) {
			for(String key : config.getConfigurationSection("Categories").getKeys(false)) {
				// The key is used as the category name exactly as written. For key "tools", the
				// item is read from "Categories.tools.item".
				CraftingItem item = craftingItemManager.getCraftingItemFromConfig(config, "Categories."+key+".item");
				categoriesList.add(new Category(key, item));
			}
		}
		plugin.getCategoriesManager().setCategories(categoriesList);
	}
}
