/*
 * Shows text holograms above crafting places, only when configurar found the HolographicDisplays
 * plugin. Create picks message lines by whether the place has a category, colors them, places them
 * above the block and stores the hologram on the place; remove deletes the stored hologram, and
 * update deletes then recreates it.
 */
package ecp.ajneb97.managers;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.model.CraftingPlace;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class HologramManager {
	
	private EpicCraftingsPlus plugin;
	/**
	 * Set by configurar; create, remove and update do nothing while this is false.
	 */
	private boolean holographicDisplays;
	
	public HologramManager(EpicCraftingsPlus plugin){
		this.plugin = plugin;
		this.holographicDisplays = false;
		configurar();
	}
	
	public void configurar(){
		Plugin pl = Bukkit.getServer().getPluginManager().getPlugin("HolographicDisplays");
		// Only ever switches the flag on; a later call never resets it to false.
		if(pl != null) {
			holographicDisplays = true;
		}
	}
	
	public void createCraftingPlaceHologram(CraftingPlace craftingPlace) {
		FileConfiguration messages = plugin.getMessages();
		List<String> hologramText = null;
		
		String category = craftingPlace.getCategory();
		String categoryAlias = "";
		
		Location loc = craftingPlace.getLocation();
		if(category != null) {
			hologramText = messages.getStringList("craftingPlaceCategoryHologram");
			categoryAlias = plugin.getCategoriesManager().getCategory(category).getItem().getName();
		}else {
			hologramText = messages.getStringList("craftingPlaceHologram");
		}	
		
		
		// Each text line adds 0.4 to the height, so three lines give the block's Y plus 1 plus
		// 1.2, that is Y + 2.2.
		double y = loc.getY()+1+((hologramText.size())*0.4);
		for(int i=0;i<hologramText.size();i++) {
			// %category_alias% becomes the category item's name, or empty text when the place has
			// no category.
			hologramText.set(i, MessagesManager.getColoredMessage(hologramText.get(i).replace("%category_alias%", categoryAlias)));
		}
		
		// Adding 0.5 on X and Z centers the hologram over the block rather than its corner.
		Location locFinal = new Location(loc.getWorld(),loc.getX()+0.5,y,loc.getZ()+0.5);
		if(holographicDisplays) {
			createCraftingPlaceHologramHD(craftingPlace,locFinal,hologramText);
		}		
	}
	
	public void createCraftingPlaceHologramHD(CraftingPlace craftingPlace,Location loc,List<String> hologramText) {
		Hologram hologram = HologramsAPI.createHologram(plugin, loc);
		hologram.getVisibilityManager().setVisibleByDefault(true);
        for(String line : hologramText) {
        	hologram.appendTextLine(line);       	
        }  
        craftingPlace.setHologram(hologram);
	}
	
	public void removeCraftingPlaceHologram(CraftingPlace craftingPlace){
		if(holographicDisplays) {
			removeCraftingPlaceHologramHD(craftingPlace);
		}
	}
	
	public void removeCraftingPlaceHologramHD(CraftingPlace craftingPlace){
		Hologram hologram = craftingPlace.getHologram();
		if(hologram != null){
			hologram.delete();  
		}
	}
	
	public void updateCraftingPlaceHologram(CraftingPlace craftingPlace) {
		if(holographicDisplays) {
			updateCraftingPlaceHologramHD(craftingPlace);
		}
	}
	
	public void updateCraftingPlaceHologramHD(CraftingPlace craftingPlace) {
		if(craftingPlace.getHologram() != null) {
			// The old hologram is deleted first so recreating does not leave two at the same spot.
			removeCraftingPlaceHologram(craftingPlace);
		}
		createCraftingPlaceHologram(craftingPlace);
	}
}
