/*
 * Loads inventory.yml from the plugin data folder, turns it into InventoryCraft menu definitions
 * and a CustomItems bundle, and passes both to the plugin's inventory manager. configurar has to
 * run first. When the file is missing, registerInventory sets firstTime, which makes
 * reloadInventory attach the bundled defaults and lets checkAndFix rewrite some item ids when
 * UtilsOthers.isLegacy() is true. The parsed FileConfiguration is cached in a field, loaded lazily
 * by getInventory and shared by both loaders, which read item definitions through the plugin's
 * CraftingItemManager. recargar re-reads the file from disk and rebuilds the menus and the custom
 * items.
 */
package ecp.ajneb97.configs;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.managers.CraftingItemManager;
import ecp.ajneb97.model.InventoryCraft;
import ecp.ajneb97.model.ItemInventoryCraft;
import ecp.ajneb97.model.craftingitem.CraftingItem;
import ecp.ajneb97.model.customitems.CustomClickToCraft;
import ecp.ajneb97.model.customitems.CustomFinalCrafting;
import ecp.ajneb97.model.customitems.CustomItems;
import ecp.ajneb97.model.customitems.CustomPreviewCrafting;
import ecp.ajneb97.model.customitems.CustomRequiredItem;
import ecp.ajneb97.utils.UtilsOthers;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class InventoryConfigManager {
	private EpicCraftingsPlus plugin;
	/**
	 * Cached parsed YAML; it stays null until getInventory or reloadInventory first loads it.
	 */
	private FileConfiguration inventory = null;
	private File inventoryFile = null;
	/**
	 * Set only when registerInventory finds no file, and cleared again by configurar and
	 * checkAndFix; while it is true, reloadInventory attaches the bundled defaults.
	 */
	private boolean firstTime;
	/**
	 * Path of inventory.yml as a string, set by registerInventory and returned by getPath; it is
	 * null before registration.
	 */
	private String rutaInventories;
	
	public InventoryConfigManager(EpicCraftingsPlus plugin) {
		this.plugin = plugin;
		this.firstTime = false;
	}
	
	public void configurar(){
		// Must run before the firstTime check, because this call is what sets firstTime for a
		// newly created file.
		registerInventory();
		if(firstTime && UtilsOthers.isLegacy()){
			//Old version > new version , fix some items that are everywhere
			checkAndFix(getInventory());
		}
		// Cleared so that later reloads through recargar no longer attach the bundled defaults.
		firstTime = false;

		// Menus are loaded before custom items, and both read the same cached configuration.
		cargarInventarios();
		cargarCustomItems();
	}
	
	/**
	 * Walks the direct children of Inventories and CustomItems, replaces the listed material names
	 * with "name:data" strings and saves the file; it expects both sections to exist.
	 */
	public void checkAndFix(FileConfiguration inventory){
		FileConfiguration config = inventory;
		//Check inventory previews
		for(String name : config.getConfigurationSection("Inventories").getKeys(false)){
			String path1 = "Inventories."+name;
			// The slots and title keys of a menu are plain values, so the contains check below is
			// false for them and they are skipped.
			for(String name2 : config.getConfigurationSection(path1).getKeys(false)){
				String path2 = path1+"."+name2;
				if(config.contains(path2+".item")){
					String itemId1 = config.getString(path2+".item.id");
					// Only an exact match is rewritten, for example "BLACK_STAINED_GLASS_PANE"
					// becomes "STAINED_GLASS_PANE:15"; any other id is left unchanged.
					if(itemId1.equals("BLACK_STAINED_GLASS_PANE")){
						config.set(path2+".item.id","STAINED_GLASS_PANE:15");
					}
				}
			}
		}
		
		//Check craftings customized items
		String path1 = "CustomItems";
		// Entries without an item subsection, such as preview_crafting, fail the contains check
		// and are left untouched.
		for(String name2 : config.getConfigurationSection(path1).getKeys(false)){
			String path2 = path1+"."+name2;
			if(config.contains(path2+".item")) {
				String itemId1 = config.getString(path2+".item.id");
				if(itemId1.equals("RED_STAINED_GLASS_PANE")){
					config.set(path2+".item.id","STAINED_GLASS_PANE:14");
				}
				else if(itemId1.equals("CRAFTING_TABLE")){
					config.set(path2+".item.id","WORKBENCH");
				}
				else if(itemId1.equals("LIME_DYE")){
					config.set(path2+".item.id","INK_SACK:10");
				}
				else if(itemId1.equals("GREEN_TERRACOTTA")){
					config.set(path2+".item.id","STAINED_CLAY:5");
				}
				else if(itemId1.equals("RED_TERRACOTTA")){
					config.set(path2+".item.id","STAINED_CLAY:14");
				}
			}
		}
		// The rewrites exist only in memory until this call writes them to inventory.yml.
		saveInventory();
		firstTime = false;
	}
	
	/**
	 * firstTime is set before getInventory, so the first load attaches the bundled defaults;
	 * copyDefaults followed by the save writes those defaults into the new file.
	 */
	public void registerInventory(){
        inventoryFile = new File(plugin.getDataFolder(), "inventory.yml");
        rutaInventories = inventoryFile.getPath();
        if (!inventoryFile.exists()) {
        	firstTime = true;
            getInventory().options().copyDefaults(true);
            saveInventory();
        }
    }
	
	/**
	 * The IOException is only printed, so callers do not learn whether the write failed; the
	 * cached configuration must already be loaded.
	 */
	public void saveInventory() {
        try {
        	inventory.save(inventoryFile);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
	
	public FileConfiguration getInventory() {
        if (inventory == null) {
            this.reloadInventory();
        }
        return inventory;
    }
	
	/**
	 * Re-parses inventory.yml from disk and replaces the cached configuration; the bundled copy is
	 * attached as defaults only while firstTime is set.
	 */
	@SuppressWarnings("deprecation")
	public void reloadInventory() {
        // Rebuilds the file handle when nothing is loaded yet, so the method also works if
        // registerInventory has not run.
        if (inventory == null) {
            inventoryFile = new File(plugin.getDataFolder(), "inventory.yml");
        }
        inventory = YamlConfiguration.loadConfiguration(inventoryFile);

        //Look for defaults
        if(firstTime) {
	        Reader defConfigStream;
			try {
				// Reads the bundled inventory.yml from the plugin jar as UTF-8.
				defConfigStream = new InputStreamReader(plugin.getResource("inventory.yml"), "UTF8");
				if (defConfigStream != null) {
		            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
		            inventory.setDefaults(defConfig);
		        }
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
        }
    }
	
	public void recargar(){
		reloadInventory();
		cargarInventarios();
		cargarCustomItems();
	}
	
	/**
	 * Turns each Inventories.<name> section into an InventoryCraft and replaces the manager's
	 * whole list; if the section is absent, an empty list is set.
	 */
	public void cargarInventarios(){
		ArrayList<InventoryCraft> inventarios = new ArrayList<InventoryCraft>();
		CraftingItemManager craftingItemManager = this.plugin.getCraftingItemManager();
		FileConfiguration inventory = getInventory();
		if(inventory.contains("Inventories")){
			for(String key : inventory.getConfigurationSection("Inventories").getKeys(false)){
				// slots is read as a string and parsed, so a non-numeric value throws
				// NumberFormatException and stops the load.
				int slots = Integer.valueOf(inventory.getString("Inventories."+key+".slots"));
				String title = inventory.getString("Inventories."+key+".title");
				List<ItemInventoryCraft> items = new ArrayList<ItemInventoryCraft>();
				for(String key2 : inventory.getConfigurationSection("Inventories."+key).getKeys(false)){
					// Every key other than slots and title is a slot specification for one menu
					// entry.
					if(!key2.equals("slots") && !key2.equals("title")){
						List<Integer> posiciones = new ArrayList<Integer>();
						//Tiene un ; o un -
						String[] posKeys = key2.split(";");
						for(int i=0;i<posKeys.length;i++){
							if(posKeys[i].contains("-")){
								//Rango de slots
								String[] rangoPos = posKeys[i].split("-");
								int pos1 = Integer.valueOf(rangoPos[0]);
								int pos2 = Integer.valueOf(rangoPos[1]);
								// The range is inclusive; if the first number is greater than the
								// second, no positions are added.
								for(int j=pos1;j<=pos2;j++){
									posiciones.add(j);
								}
							}else{
								posiciones.add(Integer.valueOf(posKeys[i]));
							}
						}
						String path = "Inventories."+key+"."+key2;

						// Each optional field stays null, or false for the flags, when its key is
						// absent.
						String type = null;
						if(inventory.contains(path+".type")){
							type = inventory.getString(path+".type");
						}
						
						CraftingItem item = null;
						if(inventory.contains(path+".item")){
							item = craftingItemManager.getCraftingItemFromConfig(inventory, path+".item");
						}
						
						String inventoryToOpen = null;
						if(inventory.contains(path+".open_inventory")){
							inventoryToOpen = inventory.getString(path+".open_inventory");
						}
						
						boolean notShowOnBlockedInventories = false;
						if(inventory.contains(path+".not_show_on_blocked_inventories")){
							notShowOnBlockedInventories = inventory.getBoolean(path+".not_show_on_blocked_inventories");
						}
						boolean notShowOnBlockedCraftings = false;
						if(inventory.contains(path+".not_show_on_blocked_craftings")){
							notShowOnBlockedCraftings = inventory.getBoolean(path+".not_show_on_blocked_craftings");
						}
						List<String> commands = null;
						if(inventory.contains(path+".click_commands")){
							commands = inventory.getStringList(path+".click_commands");
						}
						List<String> actions = null;
						if(inventory.contains(path+".click_actions")){
							actions = inventory.getStringList(path+".click_actions");
						}
						// A single ItemInventoryCraft can fill every slot listed in posiciones.
						items.add(new ItemInventoryCraft(posiciones,item,inventoryToOpen,type,commands,notShowOnBlockedInventories,notShowOnBlockedCraftings,actions));
					}
				}
				
				inventarios.add(new InventoryCraft(key,slots,title,items));
			}
		}
		plugin.getInventoryManager().setInventories(inventarios);
	}
	
	/**
	 * Reads a fixed set of CustomItems paths and packs them into one CustomItems object, which
	 * replaces the manager's current one.
	 */
	public void cargarCustomItems(){
		CraftingItemManager craftingItemManager = this.plugin.getCraftingItemManager();
		FileConfiguration inventory = getInventory();
		
		String path1 = "CustomItems.previous_page.item";
		CraftingItem previousPage = craftingItemManager.getCraftingItemFromConfig(inventory, path1);
		
		String path2 = "CustomItems.next_page.item";
		CraftingItem nextPage = craftingItemManager.getCraftingItemFromConfig(inventory, path2);
		
		String path3 = "CustomItems.previous_crafting.item";
		CraftingItem previousCrafting = craftingItemManager.getCraftingItemFromConfig(inventory, path3);
		
		String path4 = "CustomItems.next_crafting.item";
		CraftingItem nextCrafting = craftingItemManager.getCraftingItemFromConfig(inventory, path4);

		String path5 = "CustomItems.craft_with_money.item";
		CraftingItem craftWithMoney = craftingItemManager.getCraftingItemFromConfig(inventory, path5);

		String path6 = "CustomItems.bypass_cooldown_yes.item";
		CraftingItem bypassCooldownYes = craftingItemManager.getCraftingItemFromConfig(inventory, path6);

		String path7 = "CustomItems.bypass_cooldown_no.item";
		CraftingItem bypassCooldownNo = craftingItemManager.getCraftingItemFromConfig(inventory, path7);
		
		// The preview entry holds only a name and four lore lists, with no item.
		String path8 = "CustomItems.preview_crafting";
		CustomPreviewCrafting customPreviewCrafting = new CustomPreviewCrafting(inventory.getString(path8+".name") ,
				inventory.getStringList(path8+".cooldown_info_lore"),
				inventory.getStringList(path8+".in_cooldown_lore"),
				inventory.getStringList(path8+".cooldown_ready_lore"),
				inventory.getStringList(path8+".bypass_cooldown_lore"));
		
		String path9 = "CustomItems.final_crafting";
		CustomFinalCrafting customFinalCrafting = new CustomFinalCrafting(inventory.getStringList(path9+".cooldown_info_lore"));
		
		String path10 = "CustomItems.required_item";
		CustomRequiredItem customRequiredItem = new CustomRequiredItem(inventory.getStringList(path10+".status_lore"),
				inventory.getStringList(path10+".not_removed_lore"),
				inventory.getString(path10+".no_items_status_color"),
				inventory.getString(path10+".some_items_status_color"),
				inventory.getString(path10+".all_items_status_color"));
		
		String path11 = "CustomItems.no_required_items.item";
		CraftingItem noRequiredItems = craftingItemManager.getCraftingItemFromConfig(inventory, path11);

		String path12 = "CustomItems.click_to_craft";
		// Combines the click_to_craft item with the lore that goes with its success probability.
		CustomClickToCraft customClickToCraft = new CustomClickToCraft(
				craftingItemManager.getCraftingItemFromConfig(inventory, path12+".item"),
				inventory.getStringList(path12+".success_probability_lore"));
		
		// The argument order must match the CustomItems constructor, since several arguments share
		// the CraftingItem type.
		CustomItems customItems = new CustomItems(previousPage, nextPage, customClickToCraft, customPreviewCrafting, customFinalCrafting,
				customRequiredItem, previousCrafting, nextCrafting, craftWithMoney, bypassCooldownYes, bypassCooldownNo, noRequiredItems);
		plugin.getInventoryManager().setCustomItems(customItems);
	}
	
	/**
	 * Returns null until registerInventory has run.
	 */
	public String getPath(){
		return this.rutaInventories;
	}
					
}
