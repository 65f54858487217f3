/*
 * Builds and tracks the crafting GUI menus shown to players. openInventory finds the
 * InventoryCraft template named by the session's inventory type, computes page numbers for
 * category menus, and fills each configured slot in one of three ways: from a fixed item, from a
 * type-driven item built by getItemFromType, or by spreading data over several slots (paged
 * crafting previews or a crafting's required items with have/need counts). Menu items carry string
 * tags for their type, crafting name, commands, click actions and target inventory, which
 * executeItemCommands and executeItemActions later read back and split on "|". The players list
 * holds open PlayerInventory sessions: openInventory adds to it and starts or stops the session's
 * task, and removePlayerInventory stops the task before dropping the session.
 */
package ecp.ajneb97.managers;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.configs.MainConfigManager;
import ecp.ajneb97.model.Crafting;
import ecp.ajneb97.model.CraftingExtraRequirements;
import ecp.ajneb97.model.CraftingSuccessRate;
import ecp.ajneb97.model.InventoryCraft;
import ecp.ajneb97.model.ItemInventoryCraft;
import ecp.ajneb97.model.craftingitem.CraftingItem;
import ecp.ajneb97.model.customitems.CustomItems;
import ecp.ajneb97.model.customitems.CustomPreviewCrafting;
import ecp.ajneb97.model.customitems.CustomRequiredItem;
import ecp.ajneb97.model.internal.CheckItemProperties;
import ecp.ajneb97.model.internal.PlayerInventory;
import ecp.ajneb97.utils.UtilsActions;
import ecp.ajneb97.utils.UtilsItems;
import ecp.ajneb97.utils.UtilsOthers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryManager {

	/**
	 * Open menu sessions, looked up by player; getPlayerInventory returns the first match.
	 */
	private ArrayList<PlayerInventory> players;
	/**
	 * Menu templates, looked up by exact name; setInventories swaps in a whole new list.
	 */
	private ArrayList<InventoryCraft> inventories;
	/**
	 * Must be set through setCustomItems before any menu is built, because the item-building
	 * methods read from it without a null check.
	 */
	private CustomItems customItems;
	private EpicCraftingsPlus plugin;
	
	public InventoryManager(EpicCraftingsPlus plugin){
		this.plugin = plugin;
		this.players = new ArrayList<PlayerInventory>();
		this.inventories = new ArrayList<InventoryCraft>();
	}
	
	/**
	 * Returns the live list, so changes a caller makes to it affect lookups here.
	 */
	public ArrayList<InventoryCraft> getInventories() {
		return inventories;
	}

	public void setInventories(ArrayList<InventoryCraft> inventories) {
		this.inventories = inventories;
	}

	public void setCustomItems(CustomItems customItems) {
		this.customItems = customItems;
	}
	
	public CustomItems getCustomItems() {
		return customItems;
	}

	/**
	 * Linear search with case-sensitive equals; returns null when no template matches, and
	 * openInventory dereferences the result, so a session's inventory type must name an existing
	 * template.
	 */
	public InventoryCraft getInventoryByName(String inventoryName) {
		for(InventoryCraft inventory : inventories) {
			if(inventory.getName().equals(inventoryName)) {
				return inventory;
			}
		}
		return null;
	}

	public void addPlayerInventory(PlayerInventory inventory) {
		players.add(inventory);
	}

	/**
	 * Matches with Player.equals and returns null when the player has no open session.
	 */
	public PlayerInventory getPlayerInventory(Player player) {
		for(PlayerInventory playerInventory : players) {
			if(playerInventory.getPlayer().equals(player)) {
				return playerInventory;
			}
		}
		return null;
	}

	/**
	 * Stops the task of each matching session before removing it, so no task keeps running for a
	 * session this manager has dropped.
	 */
	public void removePlayerInventory(Player player) {
		for(int i=0;i<players.size();i++) {
			if(players.get(i).getPlayer().equals(player)) {
				players.get(i).stopInventoryTask();
				players.remove(i);
			}
		}
	}

	/**
	 * Builds the GUI from the session's template, opens it for the player, registers the session,
	 * and starts the refresh task only for category menus.
	 */
	public void openInventory(PlayerInventory playerInventory){
		// For non-category menus both values stay 0, so %current_page% and %total_pages% render as
		// 0 and page buttons built from them are hidden.
		int currentPage = 0;
		int totalPages = 0;

		InventoryCraft inventoryCraftBase = plugin.getInventoryManager().getInventoryByName(playerInventory.getInventoryType());
		String title = inventoryCraftBase.getTitle();
		Player player = playerInventory.getPlayer();

		if(playerInventory.isCategory()) {
			currentPage = playerInventory.getPage();
			totalPages = getTotalPagesCategory(inventoryCraftBase,playerInventory.getCategory(), player);
		}

		// Page placeholders are filled before the player placeholders and colour codes are applied
		// to the title.
		title = title.replace("%current_page%",currentPage+"").replace("%total_pages%",totalPages+"");
		// The inventory has no holder, and its size comes from the template's slot count.
		Inventory guiInventory = Bukkit.createInventory(null,inventoryCraftBase.getSlots(), MessagesManager.getColoredMessage(UtilsOthers.replacePlaceholders(plugin,title,player)));

		CraftingItemManager craftingItemManager = plugin.getCraftingItemManager();
		PlayerDataManager playerDataManager = plugin.getPlayerDataManager();
		MessagesManager messagesManager = plugin.getMessagesManager();
		MainConfigManager mainConfigManager = plugin.getConfigsManager().getMainConfigManager();
		
		for(ItemInventoryCraft itemCraft : inventoryCraftBase.getItems()) {
			List<Integer> slots = itemCraft.getSlots();
			String type = itemCraft.getType();
			String openInventory = itemCraft.getOpenInventory();
			CraftingItem item = itemCraft.getItem();

			// Skips an item when it is flagged to be hidden and the session is marked as blocked
			// for inventories or for craftings.
			if((itemCraft.isNotShowOnBlockedInventories() && playerInventory.isBlockedInventory())
				|| (itemCraft.isNotShowOnBlockedCraftings() && playerInventory.isBlockedCrafting())) {
				continue;
			}

			// Preview and required-item entries fill their slots from the category's or crafting's
			// data, so they bypass the per-slot loop below.
			if(type != null && type.equals("preview_crafting")) {
				setPreviewCraftingTypeItem(guiInventory,playerInventory,inventoryCraftBase,currentPage,slots,craftingItemManager,player,type,playerDataManager,messagesManager,itemCraft);
				continue;
			}
			if(type != null && type.equals("required_item")) {
				setRequiredItemTypeItem(guiInventory,playerInventory,slots,craftingItemManager,player,type,mainConfigManager);
				continue;
			}

			ItemStack item1 = null;
			// A new ItemStack is built for each slot. A fixed item takes precedence over the type,
			// and a null result from getItemFromType leaves the slot empty (for example, no
			// previous-page button on page 1).
			for(int slot : slots) {
				item1 = null;
				if(item != null) {
					item1 = craftingItemManager.createItemStackFromCraftingItem(item,player.getName(),false);
				}else {
					item1 = getItemFromType(type,craftingItemManager,currentPage,totalPages,playerInventory,playerDataManager,messagesManager);
				}
				if(item1!=null){
					if(openInventory != null) {
						item1 = UtilsItems.setTagStringItem(plugin, item1,"epiccraftingsplus_open_inventory", openInventory);
					}
					// Add actions
					item1 = setItemActions(itemCraft,item1);
					// The bypass menu fills %crafting_name% and %bypass_cost% in lore, so the
					// session must carry a crafting. A cost of 50 prints as "50.0" because the
					// double is concatenated directly.
					if(playerInventory.getInventoryType().equals("bypass_cooldown_menu")){
						ItemMeta meta = item1.getItemMeta();
						Crafting crafting = playerInventory.getCrafting();
						CraftingItem craftingItem = crafting.getItem();
						if(meta.hasLore()){
							List<String> lore = meta.getLore();
							String craftingName = craftingItemManager.getCraftingItemName(player,craftingItem);
							double cost = crafting.getCooldownBypassCost();
							for(int i=0;i<lore.size();i++){
								lore.set(i,MessagesManager.getColoredMessage(lore.get(i)
										.replace("%crafting_name%",craftingName)
										.replace("%bypass_cost%",cost+"")));
							}
							meta.setLore(lore);
							item1.setItemMeta(meta);
						}
					}
					guiInventory.setItem(slot,item1);
				}
			}
		}

		player.openInventory(guiInventory);
		// The session is registered only after the inventory is open.
		players.add(playerInventory);

		// Start Category Inventory Task
		if(playerInventory.isCategory()){
			// Category menus get a running task, and any other menu stops one that may be left
			// over on the session.
			playerInventory.startInventoryTask(plugin);
		}else{
			playerInventory.stopInventoryTask();
		}
	}

	/**
	 * Joins commands with "|" into one tag, e.g. ["say hi","msg %player% Done"] becomes "say
	 * hi|msg %player% Done". Click actions are joined the same way under a separate tag. A single
	 * entry that itself contains "|" is read back as two.
	 */
	private ItemStack setItemActions(ItemInventoryCraft itemCraft, ItemStack item1) {
		List<String> commands = itemCraft.getCommands();
		if(commands!=null && !commands.isEmpty()) {
			//Set commands
			String value = "";
			for(int i=0;i<commands.size();i++) {
				if(i==commands.size()-1) {
					value+=commands.get(i);
				}else {
					value+=commands.get(i)+"|";
				}
			}
			item1 = UtilsItems.setTagStringItem(plugin, item1,"epiccraftingsplus_item_commands", value);
		}

		List<String> actions = itemCraft.getClickActions();
		if(actions!=null && !actions.isEmpty()) {
			//Set actions
			String value = "";
			for(int i=0;i<actions.size();i++) {
				if(i==actions.size()-1) {
					value+=actions.get(i);
				}else {
					value+=actions.get(i)+"|";
				}
			}
			item1 = UtilsItems.setTagStringItem(plugin, item1,"epiccraftingsplus_item_actions", value);
		}
		return item1;
	}

	/**
	 * Returns null when the type does not apply in the current state. Any item that is built is
	 * tagged with its type so clicks can be routed.
	 */
	public ItemStack getItemFromType(String type,CraftingItemManager craftingItemManager,int currentPage,int totalPages, PlayerInventory playerInventory, PlayerDataManager playerDataManager,MessagesManager messagesManager) {
		ItemStack item = null;
		Crafting crafting = playerInventory.getCrafting();
		Player player = playerInventory.getPlayer();
		
		// The "category:" prefix names a category whose own item is shown. That category must
		// exist, since its lookup result is dereferenced.
		if(type.startsWith("category:")) {
			String categoryName = type.replace("category:", "");
			item = craftingItemManager.createItemStackFromCraftingItem(plugin.getCategoriesManager().getCategory(categoryName).getItem(),null,false);
		}else{
			switch (type) {
				// Cooldown info lore is appended only when the crafting has a cooldown and the
				// player has no stored cooldown (0).
				case "final_crafting":
					item = craftingItemManager.createItemStackFromCraftingItem(crafting.getItem(), playerInventory.getPlayer().getName(),false);
					ItemMeta meta = item.getItemMeta();
					List<String> itemLore = meta.getLore();
					// The configured lore is copied so that placeholder replacement does not
					// modify the shared list.
					List<String> cooldownInfoLore = new ArrayList<>(customItems.getFinalCrafting().getCooldownInfoLore());
					int craftingCooldown = crafting.getFinalCooldown(player);
					long playerCooldown = playerDataManager.getCooldown(player,crafting.getName());
					if(craftingCooldown!=0 && playerCooldown==0) {
						String time = UtilsOthers.getTime(craftingCooldown,messagesManager);
						for(int i=0;i<cooldownInfoLore.size();i++) {
							cooldownInfoLore.set(i, MessagesManager.getColoredMessage(
									cooldownInfoLore.get(i).replace("%time%", time)));
						}
						if(itemLore == null) {
							meta.setLore(cooldownInfoLore);
						}else {
							itemLore.addAll(cooldownInfoLore);
							meta.setLore(itemLore);
						}					
						item.setItemMeta(meta);
					}

					break;

				// Shown only when the crafting is not first in the player's category list, e.g.
				// none at index 0 and the button at index 2.
				case "previous_crafting":
					ArrayList<Crafting> craftings = plugin.getCraftingsManager().getCraftingsFromCategory(crafting.getCategory(),player);
					for(int i=0;i<craftings.size();i++) {
						if(craftings.get(i).getName().equals(crafting.getName()) && i>=1) {
							item = craftingItemManager.createItemStackFromCraftingItem(customItems.getPreviousCrafting(),null,false);
							break;
						}
					}
					break;

				// Shown only when the crafting is not last in the list, so a one-crafting category
				// shows neither arrow.
				case "next_crafting":
					ArrayList<Crafting> craftings2 = plugin.getCraftingsManager().getCraftingsFromCategory(crafting.getCategory(),player);
					for(int i=0;i<craftings2.size();i++) {
						if(craftings2.get(i).getName().equals(crafting.getName()) && i<craftings2.size()-1) {
							item = craftingItemManager.createItemStackFromCraftingItem(customItems.getNextCrafting(),null,false);
							break;
						}
					}
					break;

				// Pages are 1-based. On page 1 of 3 only the next button appears, and on page 3 of
				// 3 only the previous button.
				case "previous_page":
					if (currentPage > 1) {
						item = craftingItemManager.createItemStackFromCraftingItem(customItems.getPreviousPage(),null,false);
					}
					break;

				case "next_page":
					if (currentPage < totalPages) {
						item = craftingItemManager.createItemStackFromCraftingItem(customItems.getNextPage(),null,false);
					}
					break;

				case "bypass_cooldown_yes":
					item = craftingItemManager.createItemStackFromCraftingItem(customItems.getBypassCooldownYes(),null,false);
					break;
				case "bypass_cooldown_no":
					item = craftingItemManager.createItemStackFromCraftingItem(customItems.getBypassCooldownNo(),null,false);
					break;
				// Builds the base button, then appends extra-requirement lore and success-rate
				// lore, in that order, when each is configured.
				case "click_to_craft":
					item = craftingItemManager.createItemStackFromCraftingItem(customItems.getClickToCraft().getItem(),null,false);
					CraftingExtraRequirements extraRequirements = crafting.getExtraRequirements();
					if(extraRequirements != null){
						meta = item.getItemMeta();
						List<String> lore = meta.getLore();
						List<String> loreResult = new ArrayList<>(extraRequirements.getMessage());
						List<String> conditions = extraRequirements.getConditions();
						boolean papi = plugin.getDependencyManager().isPlaceholderAPI();
						// Condition results come back in the same order as the conditions list,
						// and the lore placeholders index into them.
						ArrayList<Boolean> statusConditions = plugin.getConditionsManager().checkConditions(conditions,new ArrayList<String>(),player,papi);
						for(int i=0;i< loreResult.size();i++){
							String line = loreResult.get(i);
							// Only the first placeholder in a line is handled.
							// "%status_symbol_requirement_2% Level 10" yields number 2, which
							// reads result index 1. The number is 1-based and must not exceed the
							// number of results.
							if(line.contains("%status_symbol_requirement_")){
								int indexStart = line.indexOf("%status_symbol_requirement_");
								int indexEnd = line.indexOf("%",indexStart+1);
								String placeholder = line.substring(indexStart,indexEnd+1);
								String text = placeholder.replace("%status_symbol_requirement_","").replace("%","");
								int number = Integer.parseInt(text);
								if(statusConditions.get(number-1)){
									line = line.replace(placeholder,messagesManager.getExtraRequirementsMessageStatusSymbolTrue());
								}else{
									line = line.replace(placeholder,messagesManager.getExtraRequirementsMessageStatusSymbolFalse());
								}
							}
							// PlaceholderAPI runs after the status symbols are inserted, and only
							// when the dependency is present.
							if(papi) {
								line = PlaceholderAPI.setPlaceholders(player, line);
							}
							loreResult.set(i, MessagesManager.getColoredMessage(line));
						}
						if(lore == null) {
							meta.setLore(loreResult);
						}else {
							lore.addAll(loreResult);
							meta.setLore(lore);
						}
						item.setItemMeta(meta);
					}
					CraftingSuccessRate successRate = crafting.getSuccessRate();
					if(successRate != null) {
						meta = item.getItemMeta();
						List<String> lore = meta.getLore();
						// Copied before %chance% is filled, so 75 renders as "75.0".
						List<String> loreResult = new ArrayList<>(customItems.getClickToCraft().getSuccessProbabilityLore());
						double chance = successRate.getChance();
						for(int i=0;i<loreResult.size();i++) {
							loreResult.set(i, MessagesManager.getColoredMessage(loreResult.get(i).replace("%chance%", chance+"")));
						}
						if(lore == null) {
							meta.setLore(loreResult);
						}else {
							lore.addAll(loreResult);
							meta.setLore(lore);
						}
						item.setItemMeta(meta);
					}
					break;
				case "craft_with_money":
					// Shown only when an economy is hooked and the money price is positive. %cost%
					// is filled in both the name and the lore.
					if(plugin.getDependencyManager().getEconomy()!=null){
						double value = crafting.getCraftWithMoney();
						if(value > 0){
							item = craftingItemManager.createItemStackFromCraftingItem(customItems.getCraftWithMoney(),null,false);
							meta = item.getItemMeta();
							meta.setDisplayName(meta.getDisplayName().replace("%cost%",value+""));
							if(meta.hasLore()){
								List<String> lore = meta.getLore();
								for(int i=0;i<lore.size();i++){
									lore.set(i, lore.get(i).replace("%cost%",value+""));
								}
								meta.setLore(lore);
							}
							item.setItemMeta(meta);
						}
					}
					break;
				case "no_required_items":
					List<String> requiredItems = crafting.getRequires();
					// Shown only when the crafting requires no items, as the counterpart to the
					// required_item entries.
					if(requiredItems == null || requiredItems.isEmpty()){
						item = craftingItemManager.createItemStackFromCraftingItem(customItems.getNoRequiredItems(),null,false);
					}

			}
		}
		
		if(item!=null) {
			item = UtilsItems.setTagStringItem(plugin, item,"epiccraftingsplus_item_type", type);
		}
		
		return item;
	}

	/**
	 * Ceiling division of the category's craftings by crafting slots: 20 over 9 gives 2 remainder
	 * 2, so 3 pages, and 18 gives exactly 2. An empty category counts as 1 page. Slots must be
	 * non-zero when there is at least one crafting.
	 */
	public int getTotalPagesCategory(InventoryCraft inventoryCraftBase, String category, Player player){
		int slots = inventoryCraftBase.getTotalCraftingSlots();
		int totalCraftings = plugin.getCraftingsManager().getCraftingsFromCategory(category,player).size();
		int totalPages = 0;
		if(totalCraftings==0) {
			return 1;
		}else {
			if(totalCraftings%slots == 0) {
				totalPages = totalCraftings/slots;
			}else {
				totalPages = (totalCraftings/slots)+1;
			}
			return totalPages;
		}
	}

	/**
	 * Fills the given slots in order with the current page's craftings, stopping when either
	 * craftings or slots run out.
	 */
	public void setPreviewCraftingTypeItem(Inventory guiInventory, PlayerInventory playerInventory, InventoryCraft inventoryCraftBase, int currentPage, List<Integer> slots, CraftingItemManager craftingItemManager, Player player, String type, PlayerDataManager playerDataManager,MessagesManager messagesManager,ItemInventoryCraft itemInventoryCraft) {
		CustomPreviewCrafting customPreviewCrafting = customItems.getPreviewCrafting();

		ArrayList<Crafting> craftings = plugin.getCraftingsManager().getCraftingsFromCategory(playerInventory.getCategory(),player);
		int totalSlots = inventoryCraftBase.getTotalCraftingSlots();

		// The offset uses the template's crafting-slot total and a 1-based page: with 9 slots,
		// page 2 starts at crafting index 9.
		int startPosition = totalSlots * (currentPage-1);
		int k = 0;
		for(int i = startPosition; i < craftings.size() && k < slots.size(); i++){
			Crafting crafting = craftings.get(i);
			CraftingItem craftingItem = crafting.getItem();
			ItemStack item = craftingItemManager.createItemStackFromCraftingItem(craftingItem, player.getName(),false);

			// Falls back to the material name when the item has no display name. The "%name%"
			// format leaves the name as it is.
			String name = item.getType().name();
			ItemMeta meta = item.getItemMeta();
			if(item.hasItemMeta() && meta.hasDisplayName()){
				name = meta.getDisplayName();
			}
			String format = customPreviewCrafting.getName();
			if(!format.equals("%name%")){
				meta.setDisplayName(MessagesManager.getColoredMessage(format.replace("%name%",name)));
			}

			List<String> itemLore = meta.getLore();
			setCooldownLore(crafting,itemLore,customPreviewCrafting,player,playerDataManager,messagesManager,meta);

			item.setItemMeta(meta);

			// The type and crafting-name tags let a click on the preview identify which crafting
			// was chosen.
			item = UtilsItems.setTagStringItem(plugin, item,"epiccraftingsplus_item_type",type);
			item = UtilsItems.setTagStringItem(plugin, item,"epiccraftingsplus_crafting_name",crafting.getName());

			item = setItemActions(itemInventoryCraft,item);

			guiInventory.setItem(slots.get(k),item);
			k++;
		}
	}

	/**
	 * Appends the lore that matches the player's cooldown state on this crafting, and does nothing
	 * when the crafting has no cooldown.
	 */
	public void setCooldownLore(Crafting crafting, List<String> itemLore, CustomPreviewCrafting customPreviewCrafting, Player player, PlayerDataManager playerDataManager, MessagesManager messagesManager,ItemMeta meta){
		List<String> cooldownInfoLore = new ArrayList<>(customPreviewCrafting.getCooldownInfoLore());
		List<String> cooldownReadyLore = new ArrayList<>(customPreviewCrafting.getCooldownReadyLore());
		List<String> cooldownInLore = new ArrayList<>(customPreviewCrafting.getInCooldownLore());
		List<String> cooldownWithBypassLore = new ArrayList<>(customPreviewCrafting.getBypassCooldownLore());

				// Set cooldown lore
				int craftingCooldown = crafting.getFinalCooldown(player);
				long playerCooldown = playerDataManager.getCooldown(player,crafting.getName());
				List<String> loreToSet = null;
				if(craftingCooldown!=0) {
					// The stored cooldown is a millisecond timestamp, so the difference divided by
					// 1000 gives the remaining seconds.
					String remainingTime = UtilsOthers.getTime(((playerCooldown)-System.currentTimeMillis())/1000,messagesManager);
					// 0 means no stored cooldown, so the full cooldown length is shown as info.
					if(playerCooldown==0) {
						//cooldown
						String time = UtilsOthers.getTime(craftingCooldown,messagesManager);
						for(int i=0;i<cooldownInfoLore.size();i++) {
							cooldownInfoLore.set(i, MessagesManager.getColoredMessage(
									cooldownInfoLore.get(i).replace("%time%", time)));
						}
						loreToSet = cooldownInfoLore;
					}else {
						// An empty formatted remaining time is treated as an elapsed cooldown, so
						// the ready lore is shown.
						if(remainingTime.isEmpty()) {
							//ready to craft
							for(int i=0;i<cooldownReadyLore.size();i++) {
								cooldownReadyLore.set(i, MessagesManager.getColoredMessage(cooldownReadyLore.get(i)));
							}
							loreToSet = cooldownReadyLore;
						}else {
							//counting playerCooldown
							for(int i=0;i<cooldownInLore.size();i++) {
								cooldownInLore.set(i, MessagesManager.getColoredMessage(
										cooldownInLore.get(i).replace("%time%", remainingTime)));
							}
							loreToSet = cooldownInLore;
							// Cooldown Bypass
							if(crafting.getCooldownBypassCost() != 0){
								for(int i=0;i<cooldownWithBypassLore.size();i++){
									cooldownWithBypassLore.set(i,MessagesManager.getColoredMessage(cooldownWithBypassLore.get(i)));
								}
								loreToSet.addAll(cooldownWithBypassLore);
							}
						}
					}

					// Appends to the item's existing lore, or uses the cooldown lore alone when
					// the item has none.
					if(itemLore == null) {
						meta.setLore(loreToSet);
					}else {
						itemLore.addAll(loreToSet);
						meta.setLore(itemLore);
					}
				}
			}

		/**
		 * Pairs the slots with the crafting's required entries in order. It returns when the
		 * entries run out, and entries beyond the number of slots are not shown.
		 */
		public void setRequiredItemTypeItem(Inventory guiInventory, PlayerInventory playerInventory, List<Integer> slots, CraftingItemManager craftingItemManager, Player player, String type, MainConfigManager mainConfigManager) {
		CustomRequiredItem customRequiredItem = customItems.getRequiredItem();

		Crafting crafting = playerInventory.getCrafting();
		List<String> requiredItems = crafting.getRequires();
		if(requiredItems == null || requiredItems.isEmpty()){
			return;
		}
		int index = 0;
		for(int slot : slots) {
			CraftingItem requiredItem = CraftingItem.getFromRequiredItem(requiredItems.get(index),crafting.getRequiresLoreCustomCharacter());
			ItemStack item = craftingItemManager.createItemStackFromCraftingItem(requiredItem, player.getName(),false);

			// Air cannot carry meta, so it is placed as is, with no lore or tag, while still
			// taking up a required entry.
			if(item.getType().equals(Material.AIR)) {
				guiInventory.setItem(slot,item);
			}else {
				ItemMeta meta = item.getItemMeta();
				List<String> itemLore = new ArrayList<>();
				if(item.hasItemMeta() && meta.hasLore()) {
					itemLore.addAll(meta.getLore());
				}
				List<String> statusLore = new ArrayList<>(customRequiredItem.getStatusLore());

				// The needed count is the stack amount built from the required entry.
				int totalItemsRequired = item.getAmount();

				// Counts matching items the player holds, ignoring the properties the crafting
				// says to ignore.
				int totalItemsByPlayer = craftingItemManager.getTotalItems(player,requiredItem,
					new CheckItemProperties(mainConfigManager.isCheckForColorCodesInRequiredItems(),
						crafting.isIgnoreRequiredItemsName(),
						crafting.isIgnoreRequiredItemsLore(),
						crafting.isIgnoreRequiredItemsEnchants(),
						crafting.isIgnoreRequiredItemsDatavalue(),
						crafting.isIgnoreRequiredItemsCustomModelData()));

				String totalItemsFormatted = "";
				String totalItemsByPlayerFormatted = "";

				// Chooses a colour: needing 5 and having 0 uses the no-items colour, 3 uses the
				// some-items colour, and 7 uses the all-items colour.
				if(totalItemsByPlayer == 0) {
					//Doesnt have any item
					totalItemsFormatted = customRequiredItem.getNoItemsStatusColor()+""+totalItemsRequired;
					totalItemsByPlayerFormatted = customRequiredItem.getNoItemsStatusColor()+""+totalItemsByPlayer;
				}else if(totalItemsByPlayer < totalItemsRequired) {
					//Has some items
					totalItemsFormatted = customRequiredItem.getSomeItemsStatusColor()+""+totalItemsRequired;
					totalItemsByPlayerFormatted = customRequiredItem.getSomeItemsStatusColor()+""+totalItemsByPlayer;
				}else {
					//Has all items
					totalItemsFormatted = customRequiredItem.getAllItemsStatusColor()+""+totalItemsRequired;
					totalItemsByPlayerFormatted = customRequiredItem.getAllItemsStatusColor()+""+totalItemsByPlayer;
				}

				for(int i=0;i<statusLore.size();i++) {
					statusLore.set(i, MessagesManager.getColoredMessage(
							statusLore.get(i).replace("%total_items%", totalItemsFormatted)
							.replace("%current_items%", totalItemsByPlayerFormatted)));
				}

				itemLore.addAll(statusLore);

				// Items flagged not to be removed get an extra note saying they are kept.
				if(requiredItem.isDontRemove()) {
					List<String> dontRemoveLore = new ArrayList<>(customRequiredItem.getNotRemovedLore());
					for(int i=0;i<dontRemoveLore.size();i++) {
						dontRemoveLore.set(i,  MessagesManager.getColoredMessage(dontRemoveLore.get(i)));
					}
					itemLore.addAll(dontRemoveLore);
				}

				meta.setLore(itemLore);

				if(crafting.isHideRequiredItemsFlags()) {
					// Hides every item flag when the crafting asks for it.
					meta.addItemFlags(ItemFlag.values());
				}

				item.setItemMeta(meta);

				guiInventory.setItem(slot,UtilsItems.setTagStringItem(plugin, item,"epiccraftingsplus_item_type",type));
			}
			// Moves to the next required entry, and stops once every entry has a slot.
			index++;
			if(index>=requiredItems.size()) {
				return;
			}
		}
	}

	/**
	 * Reads the joined commands tag and splits it on "|". An entry starting with "msg %player% "
	 * sends the rest of the text to the clicker, and any other entry runs as the console with
	 * %player% replaced by the player's name. Returns whether the tag was present.
	 */
	public boolean executeItemCommands(ItemStack item,Player player){
		String commands = UtilsItems.getTagStringItem(plugin, item,"epiccraftingsplus_item_commands");
		if(commands != null) {
			String[] commandsArray = commands.split("\\|");
			ConsoleCommandSender consoleSender = Bukkit.getConsoleSender();
			for (String command : commandsArray){
				if(command.startsWith("msg %player% ")) {
					player.sendMessage(MessagesManager.getColoredMessage(command.replace("msg %player% ", "")));
				}else {
					Bukkit.dispatchCommand(consoleSender, command.replace("%player%",player.getName()));
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Splits the actions tag on "|" and passes the list to UtilsActions. Returns false when the
	 * item has no actions tag.
	 */
	public boolean executeItemActions(ItemStack item, Player player) {
		String actions = UtilsItems.getTagStringItem(plugin, item,"epiccraftingsplus_item_actions");
		if(actions != null) {
			UtilsActions.executeActions(Arrays.asList(actions.split("\\|")),player,plugin);
			return true;
		}
		return false;
	}
	
	/**
	 * The configured type name of the main menu, for use with getInventoryByName.
	 */
	public String getMainInventory() {
		return plugin.getConfigsManager().getMainConfigManager().getMainInventoryType();
	}
}
