package ecp.ajneb97.api;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.managers.CraftingPlacesManager;
import ecp.ajneb97.model.Category;
import ecp.ajneb97.model.CraftingPlace;
import ecp.ajneb97.model.internal.CreateCraftingPlaceResult;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Static entry points for other plugins and for the command. The plugin is kept from the
 * constructor, which runs once in onEnable.
 */
public class EpicCraftingsAPI {

	/**
	 * Null until the constructor runs in onEnable, so calls need the plugin to be enabled.
	 */
	private static EpicCraftingsPlus plugin;
	
	public EpicCraftingsAPI(EpicCraftingsPlus plugin) {
		EpicCraftingsAPI.plugin = plugin;
	}
	
	/**
	 * Makes the block a crafting place, with a category or none (null). Every failure comes back
	 * as a message from messages.yml, ready to be sent. The place keeps the category's own name,
	 * as categories.yml writes it.
	 */
	public static CreateCraftingPlaceResult createCraftingPlace(Block block, String category) {
		FileConfiguration messages = plugin.getMessages();
		// A null block and air are both reported as "not looking at a block".
		if(block == null || block.getType().equals(Material.AIR)) {
			return new CreateCraftingPlaceResult(true, messages.getString("craftingPlaceNotLookingError"));
		}
		
		// The place keeps its own copy of the location.
		Location location = block.getLocation().clone();
		CraftingPlacesManager craftingPlacesManager = plugin.getCraftingPlacesManager();
		if(craftingPlacesManager.getCraftingPlaceFromLocation(location) != null) {
			return new CreateCraftingPlaceResult(true, messages.getString("craftingPlaceAlreadyExists"));
		}
		
		String categoryName = null;
		if(category != null) {
			Category categoryObject = plugin.getCategoriesManager().getCategory(category);
			if(categoryObject == null) {
				// %name% is replaced with the name exactly as the caller gave it.
				return new CreateCraftingPlaceResult(true, messages.getString("categoryDoesNotExists").replace("%name%", category));
			}
			categoryName = categoryObject.getName();
		}
		
		craftingPlacesManager.addCraftingPlace(new CraftingPlace(location, categoryName));
		return new CreateCraftingPlaceResult(false, null);
	}
}
