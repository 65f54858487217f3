/*
 * Saves and loads crafting places in crafting_places.yml. configurar creates an empty file if it
 * is missing, parses each line into a CraftingPlace, and replaces the manager's list.
 * guardarCraftingPlaces, called on disable, rebuilds the whole "places" list from memory and saves
 * it. Lines hold block coordinates, so a place written and read back names the same block.
 */
package ecp.ajneb97.configs;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.model.CraftingPlace;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps crafting_places.yml: a "places" list of "world;x;y;z" or "world;x;y;z;category" (block
 * coordinates).
 */
public class CraftingPlacesConfigManager {
	private EpicCraftingsPlus plugin;
	private FileConfiguration craftingPlaces = null;
	private File craftingPlacesFile = null;

	public CraftingPlacesConfigManager(EpicCraftingsPlus plugin) {
		this.plugin = plugin;
	}

	public void configurar() {
		registerCraftingPlaces();
		cargarCraftingPlaces();
	}

	public void registerCraftingPlaces() {
		craftingPlacesFile = new File(plugin.getDataFolder(), "crafting_places.yml");
		if(!craftingPlacesFile.exists()) {
			try {
				craftingPlacesFile.getParentFile().mkdirs();
				craftingPlacesFile.createNewFile();
			}catch(IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void saveCraftingPlaces() {
		try {
			getCraftingPlaces().save(craftingPlacesFile);
		}catch(IOException ex) {
			ex.printStackTrace();
		}
	}

	public FileConfiguration getCraftingPlaces() {
		if(craftingPlaces == null) {
			this.reloadCraftingPlaces();
		}
		return craftingPlaces;
	}

	public void reloadCraftingPlaces() {
		if(craftingPlaces == null) {
			craftingPlacesFile = new File(plugin.getDataFolder(), "crafting_places.yml");
		}
		// A missing or empty file loads as an empty configuration, and getStringList("places")
		// then gives an empty list.
		craftingPlaces = YamlConfiguration.loadConfiguration(craftingPlacesFile);
	}

	/**
	 * Places in a world that is not loaded are left out.
	 */
	public void cargarCraftingPlaces() {
		ArrayList<CraftingPlace> places = new ArrayList<CraftingPlace>();
		for(String line : getCraftingPlaces().getStringList("places")) {
			// For example, "world;10;64;-3;tools" splits into 5 parts and gets the category
			// "tools", while "world;10;64;-3" has 4 parts and gets a null category. Coordinates go
			// through Double.parseDouble, so a non-number throws NumberFormatException.
			String[] split = line.split(";");
			World world = Bukkit.getWorld(split[0]);
			// A skipped place is also missing from the list that guardarCraftingPlaces writes, so
			// it drops out of the file on the next save.
			if(world == null) {
				continue;
			}
			Location location = new Location(world, Double.parseDouble(split[1]), Double.parseDouble(split[2]), Double.parseDouble(split[3]));
			String category = null;
			if(split.length > 4) {
				category = split[4];
			}
			places.add(new CraftingPlace(location, category));
		}
		// The manager's list is replaced, not merged.
		plugin.getCraftingPlacesManager().setCraftingPlaces(places);
	}

	public void guardarCraftingPlaces() {
		List<String> lines = new ArrayList<String>();
		for(CraftingPlace place : plugin.getCraftingPlacesManager().getCraftingPlaces()) {
			Location location = place.getLocation();
			// Floor before the cast keeps negative values on the right block: x = -2.5 gives -3,
			// where a plain (int) cast would give -2. Whole block coordinates pass through
			// unchanged.
			String line = location.getWorld().getName()+";"+(int)Math.floor(location.getX())+";"
					+(int)Math.floor(location.getY())+";"+(int)Math.floor(location.getZ());
			if(place.getCategory() != null) {
				line = line+";"+place.getCategory();
			}
			lines.add(line);
		}
		FileConfiguration config = getCraftingPlaces();
		// The whole list is replaced, so removed places vanish from the file.
		config.set("places", lines);
		saveCraftingPlaces();
	}
}
