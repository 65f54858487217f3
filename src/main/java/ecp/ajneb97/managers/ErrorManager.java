/*
 * Validates the loaded configuration, collecting errors in a list and marking the plugin disabled
 * whenever any error is recorded. reiniciar must run before checkAll or sendMessage, because it
 * creates the list both of them use; it clears the list and the flag, then runs all checks.
 * checkAll sends each item id from the crafting files, inventory.yml and categories.yml through
 * addInvalidMaterial. It then cross-checks craftings, inventory items and categories against the
 * loaded inventories and categories. sendMessage prints the collected errors to a player.
 */
package ecp.ajneb97.managers;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.configs.CraftingConfig;
import ecp.ajneb97.model.Category;
import ecp.ajneb97.model.Crafting;
import ecp.ajneb97.model.InventoryCraft;
import ecp.ajneb97.model.ItemInventoryCraft;
import ecp.ajneb97.model.internal.PluginError;
import ecp.ajneb97.model.internal.PluginErrorType;
import ecp.ajneb97.utils.UtilsItems;

import java.util.ArrayList;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ErrorManager {

	private EpicCraftingsPlus plugin;
	/**
	 * Left null by the constructor, so reiniciar has to be called before any check or report.
	 */
	private ArrayList<PluginError> errors;
	/**
	 * Set to true by every recorded error and reset only by the constructor and reiniciar.
	 */
	private boolean pluginDisabled;
	
	public ErrorManager(EpicCraftingsPlus plugin) {
		this.plugin = plugin;
		this.pluginDisabled = false;
	}
	
	public void reiniciar() {
		// A new list replaces the old one, so errors from an earlier run do not carry over after a
		// reload.
		this.errors = new ArrayList<PluginError>();
		this.pluginDisabled = false;
		checkAll();
	}
	
	public boolean isPluginDisabled() {
		return pluginDisabled;
	}

	public void checkAll() {

		for(CraftingConfig cc : plugin.getConfigsManager().getCraftingsConfigsManager().getConfigCraftings()) {

            FileConfiguration config = cc.getConfig();

			//Check item
			String idPath = "item.id";
			// Files with item.original are skipped entirely, including their requires list, not
			// just the item id check.
			if(config.contains("item.original")){
                continue;
            }

            addInvalidMaterial(config.getString(idPath), cc.getFilePath(),idPath,false);

			//Check required items
			for(String requiereText : config.getStringList("requires")) {
                // Each requires entry is a ;-separated list of parts; only the first part starting
                // with id: is checked, e.g. "x;id:STONE" checks STONE.
                String[] subSplit = requiereText.split(";");
                for(int i=0;i<subSplit.length;i++) {
                    if(subSplit[i].startsWith("id:")) {
                        addInvalidMaterial(subSplit[i].replace("id:",""), cc.getFilePath(),
                                "requires",true);
                        break;
                    }
                }
            }
		}

        //Check inventories
        FileConfiguration inventoryConfig = plugin.getConfigsManager().getInventoryConfigManager().getInventory();
        // Needs an Inventories section to exist, since getConfigurationSection returns null for a
        // missing path.
        for(String inventoryId : inventoryConfig.getConfigurationSection("Inventories").getKeys(false)) {
            String path2 = "Inventories."+inventoryId;
            for(String itemInventoryId : inventoryConfig.getConfigurationSection(path2).getKeys(false)) {
                String path3 = path2+"."+itemInventoryId;
                // Only keys that have an item child are checked; other keys under an inventory are
                // skipped.
                if(inventoryConfig.contains(path3+".item")) {
                    String path4 = path3+".item.id";
                    addInvalidMaterial(inventoryConfig.getString(path4), "inventory.yml",path4,false);
                }
            }
        }

        // Custom items are checked the same way but sit one level higher, directly under
        // CustomItems.
        for(String customItemName : inventoryConfig.getConfigurationSection("CustomItems").getKeys(false)) {
            String path2 = "CustomItems."+customItemName;
            if(inventoryConfig.contains(path2+".item")) {
                String path4 = path2+".item.id";
                addInvalidMaterial(inventoryConfig.getString(path4), "inventory.yml",path4,false);
            }
        }

        //Check categories
        FileConfiguration categoriesConfig = plugin.getConfigsManager().getCategoriesConfigManager().getCategories();
        // No item key test is made here, so each category's item.id is passed on even when it is
        // absent.
        for(String category : categoriesConfig.getConfigurationSection("Categories").getKeys(false)) {
            String path = "Categories."+category+".item.id";
            addInvalidMaterial(categoriesConfig.getString(path), "categories.yml",path,false);
        }

        //Check invalid category
        ArrayList<Crafting> craftings = plugin.getCraftingsManager().getCraftings();
        CategoriesManager categoriesManager = plugin.getCategoriesManager();
        for(Crafting crafting : craftings) {
            String categoryName = crafting.getCategory();
            // Craftings without a category are allowed; only a named category unknown to
            // CategoriesManager is an error.
            if(categoryName != null ){
                Category category = categoriesManager.getCategory(categoryName);
                if(category == null){
                    //Invalid category
                    errors.add(new PluginError(PluginErrorType.INVALID_CATEGORY,null,crafting.getName(),true));
                    this.pluginDisabled = true;
                }
            }
        }

        //Check invalid inventory
        //Check items open_inventory
        InventoryManager inventoryManager = plugin.getInventoryManager();
        for(InventoryCraft inventory : inventoryManager.getInventories()){
            for(ItemInventoryCraft item : inventory.getItems()){
                String openInventoryName = item.getOpenInventory();
                // previous and close are special values rather than inventory names, so they are
                // not looked up.
                if(openInventoryName != null && !openInventoryName.equals("previous") && !openInventoryName.equals("close")){
                    InventoryCraft inventoryToOpen = inventoryManager.getInventoryByName(openInventoryName);
                    if(inventoryToOpen == null){
                        //Invalid inventory
                        errors.add(new PluginError(PluginErrorType.INVALID_OPEN_INVENTORY,inventory.getName(),openInventoryName,true));
                        this.pluginDisabled = true;
                    }
                }
                String type = item.getType();
                if(type != null && type.startsWith("category:")){
                    String categoryName = type.replace("category:","");
                    //Get inventory associated to category
                    InventoryCraft inventoryToOpen = inventoryManager.getInventoryByName(type.replace(":","_"));
                    if(inventoryToOpen == null){
                        errors.add(new PluginError(PluginErrorType.INVALID_CATEGORY_INVENTORY,null,categoryName,true));
                        this.pluginDisabled = true;
                    }
                }
            }
        }

        //Check categories inventory
        for(Category category : categoriesManager.getCategories()){
            String inventoryName = "category_"+category.getName();
            if(inventoryManager.getInventoryByName(inventoryName) == null){
                //Missing inventory for a category
                errors.add(new PluginError(PluginErrorType.INVALID_CATEGORY_INVENTORY,null,category.getName(),true));
                this.pluginDisabled = true;
            }
        }

	}
	
	/**
	 * Validity is decided by trying to build the item: any exception from
	 * UtilsItems.createItemFromID marks the id invalid, and the built item itself is discarded.
	 */
	public void addInvalidMaterial(String id, String filePath, String path, boolean requiredItem) {

		try {
			UtilsItems.createItemFromID(id);
		}catch(Exception e) {
			//An id that cannot be turned into an item is reported as an error
		    PluginError error;
			// requiredItem only picks the error type, so ids from requires lists are reported
			// apart from main item ids.
			if(requiredItem) {
                error = new PluginError(PluginErrorType.INVALID_REQUIRED_ITEM_ID,filePath, id,true);
            }else{
                error = new PluginError(PluginErrorType.INVALID_ITEM_ID,filePath, id,true);
            }

			errors.add(error);
			this.pluginDisabled = true;
		}
	}

	public void sendMessage(Player player) {

		//Clear chat
		for(int i=0;i<20;i++) {
			player.sendMessage(" ");
		}

		player.sendMessage(MessagesManager.getColoredMessage("&f&l- - - - - &b&lEPICCRAFTINGSPLUS VERIFY &f&l- - - - -"));
		player.sendMessage(" ");

		// Errors are numbered from 1 in list order, so the order of checks in checkAll decides the
		// numbering.
		int i = 1;
		if(!errors.isEmpty()) {
			for(PluginError pluginError : errors) {
				pluginError.sendMessage(player, i);
				player.sendMessage(" ");
				i++;
			}
		}else {
			player.sendMessage(MessagesManager.getColoredMessage("&aThere are no errors with the plugin ;)"));
		}
		player.sendMessage(" ");
		player.sendMessage(MessagesManager.getColoredMessage("&f&l- - - - - &b&lEPICCRAFTINGSPLUS VERIFY &f&l- - - - -"));	
	}
	
	
	
}
