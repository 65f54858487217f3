/*
 * Builds the chest menus through which a player edits craftings, and handles the clicks on each of
 * them. The player starts at a category list, picks a category, then picks a crafting in a paged
 * list. From there they can change its result item, its category or its required items. Each open
 * method stores the menu key and any selected category, page or crafting on the player's
 * PlayerEditingCrafting, then registers that object in the shared players list. The click methods
 * read that state and the string tags written onto the menu items. Changes to a crafting are
 * passed to guardarCrafting on the crafting configs manager.
 */
package ecp.ajneb97.managers;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.model.Category;
import ecp.ajneb97.model.Crafting;
import ecp.ajneb97.model.craftingitem.CraftingItem;
import ecp.ajneb97.model.internal.PlayerEditingCrafting;
import ecp.ajneb97.utils.InventoryItem;
import ecp.ajneb97.utils.UtilsItems;
import ecp.ajneb97.utils.UtilsJava;
import ecp.ajneb97.utils.UtilsOthers;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryEditCraftingManager {

	/**
	 * Supplies the messages config and the managers for categories, craftings, crafting items,
	 * configs and messages.
	 */
	private EpicCraftingsPlus plugin;
	/**
	 * Holds the editing state of each player who has a menu open, looked up by comparing Player
	 * objects.
	 */
	private ArrayList<PlayerEditingCrafting> players;
	
	public InventoryEditCraftingManager(EpicCraftingsPlus plugin){
		this.plugin = plugin;
		this.players = new ArrayList<PlayerEditingCrafting>();
	}
	
	/**
	 * Appends the entry without checking for an existing one. Each open method calls this, so one
	 * player can end up with several entries.
	 */
	public void addPlayer(PlayerEditingCrafting p){
		players.add(p);
	}
	
	/**
	 * Returns the first entry whose player equals the given one, or null when none matches.
	 */
	public PlayerEditingCrafting getPlayer(Player player){
		for(PlayerEditingCrafting p : players){
			if(p.getPlayer().equals(player)){
				return p;
				
			}
		}
		return null;
	}
	
	/**
	 * Removes every entry for the player, not just the first.
	 */
	public void removePlayer(Player player){
		for(int i=0;i<players.size();i++){
			if(players.get(i).getPlayer().equals(player)){
				players.remove(i);
				// Steps the index back after a removal, because the next element has shifted into
				// slot i and would otherwise be skipped.
				i--;
			}
		}
	}
	
	/**
	 * Shows the list of all categories; clicking one leads to openCategoryMenu through
	 * clickMainMenu.
	 */
	public void openMainMenu(PlayerEditingCrafting playerEditingCrafting){
		
		FileConfiguration messages = plugin.getMessages();
		
		// Stores this menu's key on the editing state before the inventory opens, so the state
		// names the menu being shown.
		playerEditingCrafting.setInventory("main");
		Inventory inv = Bukkit.createInventory(null, 54, MessagesManager.getColoredMessage(messages.getString("editingCraftingAllInventoryTitle")));
				
		ItemStack item = null;
		// Legacy servers get the pane by its material name with a damage value, because only the
		// newer material set has the BLACK_STAINED_GLASS_PANE constant used in the other branch.
		if(UtilsOthers.isLegacy()){
			item = new ItemStack(Material.valueOf("STAINED_GLASS_PANE"), 1, (short) 15);
		}else{
			item = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
		}
		ItemMeta meta = item.getItemMeta();
		// A single space as the display name makes the filler pane show no visible title.
		meta.setDisplayName(" ");
		item.setItemMeta(meta);
		
		ArrayList<Integer> slots = new ArrayList<Integer>();
		// Fills the bottom row with filler, leaving slots 0 to 44 for the category icons.
		UtilsJava.addRangeToList(45, 53, slots);
				
		for(int i=0;i<slots.size();i++){
			inv.setItem(slots.get(i), item);
		}
		
		CraftingItemManager craftingItemManager = plugin.getCraftingItemManager();
		
		ArrayList<Category> categories = plugin.getCategoriesManager().getCategories();
		int counter = 0;
		for(Category category : categories){
			// Builds the icon from the category's own crafting item, keeps any lore it already has
			// and appends the configured lore lines.
			ItemStack itemStack = craftingItemManager.createItemStackFromCraftingItem(category.getItem(),null,false);
			ItemMeta meta2 = itemStack.getItemMeta();
			List<String> lore = new ArrayList<String>();
			if(meta2.hasLore()) {
				lore = new ArrayList<>(meta2.getLore());
			}
			// Colours each line in place in the list returned by the config before the lines are
			// appended to the lore.
			List<String> loreFormat = messages.getStringList("editingCraftingAllSelectCategoryItemLore");
			for(int i=0;i<loreFormat.size();i++) {
				loreFormat.set(i, MessagesManager.getColoredMessage(loreFormat.get(i)));
			}
			lore.addAll(loreFormat);
			meta2.setLore(lore);
			itemStack.setItemMeta(meta2);
			// Tags the icon with the category name, which clickMainMenu reads back.
			inv.setItem(counter, UtilsItems.setTagStringItem(plugin, itemStack, "ecraft_category", category.getName()));		
			
			counter++;
			// Stops after 45 categories, so any further ones do not appear in this menu.
			if(counter >= 45){
				break;
			}
		}
		
		playerEditingCrafting.getPlayer().openInventory(inv);
		this.addPlayer(playerEditingCrafting);
	}	
	/**
	 * Untagged items such as the filler panes give a null tag and are ignored; the slot argument
	 * is not used.
	 */
	public void clickMainMenu(PlayerEditingCrafting playerEditingCrafting, int slot, ItemStack itemStack){
		String category = UtilsItems.getTagStringItem(plugin, itemStack, "ecraft_category");
		if(category != null) {
			playerEditingCrafting.setCategory(category);
			openCategoryMenu(playerEditingCrafting);
		}
	}
	
	/**
	 * Lists the craftings of the player's selected category, 45 per page, with the current page
	 * taken from the editing state.
	 */
	public void openCategoryMenu(PlayerEditingCrafting playerEditingCrafting){
	
		FileConfiguration messages = plugin.getMessages();		
		playerEditingCrafting.setInventory("category");
		Inventory inv = Bukkit.createInventory(null, 54, MessagesManager.getColoredMessage(messages.getString("editingCraftingAllInventoryTitle")));
				
		ItemStack item = null;
		if(UtilsOthers.isLegacy()){
			item = new ItemStack(Material.valueOf("STAINED_GLASS_PANE"), 1, (short) 15);
		}else{
			item = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
		}
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(" ");
		item.setItemMeta(meta);
		
		ArrayList<Integer> slots = new ArrayList<Integer>();
		UtilsJava.addRangeToList(46, 53, slots);
				
		for(int i=0;i<slots.size();i++){
			inv.setItem(slots.get(i), item);
		}

		// Slot 45 holds the back arrow, which is why the filler row starts at 46 here.
		new InventoryItem(inv,45,Material.ARROW)
				.name(messages.getString("editingCraftingGoBack")).ready();
		
		CraftingItemManager craftingItemManager = plugin.getCraftingItemManager();
		String category = playerEditingCrafting.getCategory();
		ArrayList<Crafting> craftings = plugin.getCraftingsManager().getCraftingsFromCategory(category,null);

		int page = playerEditingCrafting.getPage();
		int counter = 0;
		int maxPages = 0;
		// Rounds the page count up, so 90 craftings give 2 pages and 91 give 3. With no craftings
		// maxPages is 0, so no next arrow appears.
		if(craftings.size() % 45 == 0){
			maxPages = craftings.size()/45;
		}else{
			maxPages = craftings.size()/45+1;
		}
		// Page numbers start at 1. For page 2, initIndex is 45 and maxIndex is 90.
		int initIndex = 0+(45*(page-1));
		int maxIndex = initIndex+45;
		
		// The previous arrow shows only after the first page. Its tag, not its slot, is what
		// clickCategoryMenu reacts to.
		if(page > 1){
			ItemStack itemPreviousPage = new ItemStack(Material.ARROW);
			ItemMeta metaPreviousPage = itemPreviousPage.getItemMeta();
			metaPreviousPage.setDisplayName(MessagesManager.getColoredMessage(messages.getString("editingCraftingAllCraftingsPreviousPageItemName")));
			itemPreviousPage.setItemMeta(metaPreviousPage);
			itemPreviousPage = UtilsItems.setTagStringItem(plugin,itemPreviousPage,"ecraft_item_type","previous_craftings");
			
			inv.setItem(52, itemPreviousPage);
		}
		
		// The next arrow shows only while later pages exist.
		if(page < maxPages){
			ItemStack itemNextPage = new ItemStack(Material.ARROW);
			ItemMeta metaNextPage = itemNextPage.getItemMeta();
			metaNextPage.setDisplayName(MessagesManager.getColoredMessage(messages.getString("editingCraftingAllCraftingsNextPageItemName")));
			itemNextPage.setItemMeta(metaNextPage);
			itemNextPage = UtilsItems.setTagStringItem(plugin,itemNextPage,"ecraft_item_type","next_craftings");
			
			inv.setItem(53, itemNextPage);
		}
		
		// The loop bound includes maxIndex, but the counter check below stops it after 45 items,
		// so one page shows indexes initIndex to initIndex+44.
		for(int i=initIndex;i<=maxIndex;i++){
			// Stops on the last page once the list runs out.
			if(i > craftings.size()-1){
				break;
			}
			if(counter >= 45){
				break;
			}
			
			Crafting crafting = craftings.get(i);
			
			ItemStack itemStack = craftingItemManager.createItemStackFromCraftingItem(crafting.getItem(),null,false);
			ItemMeta meta2 = itemStack.getItemMeta();
			
			List<String> lore = null;
			
			if(meta2.hasLore()){
				lore = new ArrayList<String>(meta2.getLore());
			}else{
				lore = new ArrayList<String>();
			}
			
			List<String> loreFormat = messages.getStringList("editingCraftingAllEditCraftingItemLore");
			for(int j=0;j<loreFormat.size();j++) {
				loreFormat.set(j, MessagesManager.getColoredMessage(loreFormat.get(j)));
			}
			lore.addAll(loreFormat);
			meta2.setLore(lore);	
			
			itemStack.setItemMeta(meta2);	
			// Fills slots from 0 regardless of the page, and tags each icon with the crafting name
			// for clickCategoryMenu.
			inv.setItem(counter, UtilsItems.setTagStringItem(plugin,itemStack,"ecraft_crafting",crafting.getName()));
			
			counter++;
		}
				
		playerEditingCrafting.getPlayer().openInventory(inv);
		this.addPlayer(playerEditingCrafting);
	}
	
	/**
	 * Checks the back slot first, then the page arrows, then the crafting tag. Only one action
	 * runs per click.
	 */
	public void clickCategoryMenu(PlayerEditingCrafting playerEditingCrafting, int slot, ItemStack itemStack, ClickType clickType){
		// Going back clears the page and category, so the next category chosen opens at page 1.
		if(slot == 45){			
			openMainMenu(playerEditingCrafting);
			playerEditingCrafting.setPage(1);
			playerEditingCrafting.setCategory(null);
			return;
		}
		
		String itemType = UtilsItems.getTagStringItem(plugin, itemStack, "ecraft_item_type");
		if(itemType != null){
			if(itemType.equals("previous_craftings")){
				playerEditingCrafting.setPage(playerEditingCrafting.getPage()-1);
				openCategoryMenu(playerEditingCrafting);
			}else if(itemType.equals("next_craftings")){
				playerEditingCrafting.setPage(playerEditingCrafting.getPage()+1);
				openCategoryMenu(playerEditingCrafting);
			}
			return;
		}
		
		String craftingName = UtilsItems.getTagStringItem(plugin, itemStack, "ecraft_crafting");
		if(craftingName != null){
			Crafting crafting = plugin.getCraftingsManager().getCrafting(craftingName);
			// Left click opens the crafting for editing. Shift clicks raise or lower its priority
			// and redraw the page so the new order shows. Other click types do nothing.
			switch (clickType) {
				case LEFT:
					playerEditingCrafting.setEditingCrafting(crafting);
					openCraftingMenu(playerEditingCrafting);
					break;

				case SHIFT_LEFT:
					plugin.getCraftingsManager().increasePriority(crafting);
					openCategoryMenu(playerEditingCrafting);
					break;

				case SHIFT_RIGHT:
					plugin.getCraftingsManager().reducePriority(crafting);
					openCategoryMenu(playerEditingCrafting);
					break;
			}

		}
	}
	
	//ESCRIBIR INVENTARIOS
	
	public void openCraftingMenu(PlayerEditingCrafting playerEditingCrafting){
		
		FileConfiguration messages = plugin.getMessages();
			
		// Shows the crafting's main item in slot 31, with buttons for category in slot 11,
		// required items in slot 13, options in slot 15 and back in slot 36. clickCraftingMenu
		// uses those slot numbers.
		playerEditingCrafting.setInventory("crafting");
		Crafting crafting = playerEditingCrafting.getEditingCrafting();
		Inventory inv = Bukkit.createInventory(null, 45, MessagesManager.getColoredMessage(messages.getString("editingCraftingInventoryTitle")));
		
		//Cargar Category
		List<String> lore = messages.getStringList("editingCraftingInventoryCategoryItemLore");
		// Falls back to the configured "none" text when the crafting has no category, then
		// substitutes it for %category% in each lore line.
		String categoryName = messages.getString("editingCraftingInventoryCategoryNone");
		if(crafting.getCategory() != null){
			categoryName = crafting.getCategory();
		}
		for(int i=0;i<lore.size();i++){
			lore.set(i, lore.get(i).replace("%category%", categoryName));
		}
		new InventoryItem(inv,11,Material.CHEST)
				.name(messages.getString("editingCraftingInventoryCategoryItemName"))
				.lore(lore).ready();
		
		//Cargar Requires
		lore = messages.getStringList("editingCraftingInventoryRequiredItemsItemLore");
		new InventoryItem(inv,13,Material.DIAMOND)
				.name(messages.getString("editingCraftingInventoryRequiredItemsItemName"))
				.lore(lore).ready();

		//Cargar Opciones
		lore = messages.getStringList("editingCraftingInventoryOptionsItemLore");
		new InventoryItem(inv,15,Material.COMPASS)
				.name(messages.getString("editingCraftingInventoryOptionsItemName"))
				.lore(lore).ready();

		//Cargar go back
		new InventoryItem(inv,36,Material.ARROW)
				.name(messages.getString("editingCraftingGoBack")).ready();
		
		//Cargar item main
		ItemStack itemStack = plugin.getCraftingItemManager().createItemStackFromCraftingItem(crafting.getItem(),null,false);
		
		ItemMeta meta = itemStack.getItemMeta();
		// The configured main-item lore is coloured and appended after any lore the item already
		// has.
		lore = messages.getStringList("editingCraftingInventoryMainItemLore");
		for(int i=0;i<lore.size();i++) {
			lore.set(i, MessagesManager.getColoredMessage(lore.get(i)));
		}
		if(meta.hasLore()){
			List<String> lore2 = new ArrayList<String>(meta.getLore());
			lore2.addAll(lore);
			meta.setLore(lore2);
		}else{
			meta.setLore(lore);
		}
		itemStack.setItemMeta(meta);		
		inv.setItem(31, itemStack);
		
		playerEditingCrafting.getPlayer().openInventory(inv);
		this.addPlayer(playerEditingCrafting);
	}
	/**
	 * Unlike the list menus, this one is driven by fixed slot numbers rather than item tags.
	 */
	public void clickCraftingMenu(PlayerEditingCrafting playerEditingCrafting, int slot){
		if(slot == 31){
			//Tienes que cambiar la configuracion del objeto por lo que tienes en la mano
			FileConfiguration messages = plugin.getMessages();
			
			MessagesManager messagesManager = plugin.getMessagesManager();		
			// The replacement item comes from the player's hand, not from the cursor or the
			// clicked slot.
			ItemStack itemInHand = playerEditingCrafting.getPlayer().getItemInHand();
			// An empty hand, either null or AIR, sends an error message and leaves the crafting
			// unchanged.
			if(itemInHand == null || itemInHand.getType().equals(Material.AIR)){
				messagesManager.sendMessage(playerEditingCrafting.getPlayer(), messages.getString("mustHaveItemInHand"), true);
				return;
			}
			Crafting crafting = playerEditingCrafting.getEditingCrafting();
			// Converts the held item with the crafting's saveOriginalItem setting, then persists
			// the crafting and reopens the menu so slot 31 shows the new item.
			crafting.setItem(plugin.getCraftingItemManager().createCraftingItemFromItemStack(itemInHand,crafting.isSaveOriginalItem()));
			
			plugin.getConfigsManager().getCraftingsConfigsManager().guardarCrafting(crafting);				
			messagesManager.sendMessage(playerEditingCrafting.getPlayer(), messages.getString("editingCraftingMainItemUpdated").replace("%crafting%", crafting.getName()), true);
			openCraftingMenu(playerEditingCrafting);
			return;
		}else if(slot == 11){
			openCraftingCategoryMenu(playerEditingCrafting);
			return;
		}else if(slot == 13){
			openRequiredItemsMenu(playerEditingCrafting);
			return;
		}else if(slot == 15){
			//Options item has no action
		}else if(slot == 36){
			//Volver a principal
			playerEditingCrafting.setEditingCrafting(null);
			// Leaving the crafting menu resets the whole navigation state and returns to the
			// category list.
			playerEditingCrafting.setPage(1);
			playerEditingCrafting.setCategory(null);
			openMainMenu(playerEditingCrafting);
		}
		
	}
	
	/**
	 * Uses the same category icons as the main menu, but with the lore for assigning a category
	 * and a back arrow in slot 45.
	 */
	public void openCraftingCategoryMenu(PlayerEditingCrafting playerEditingCrafting){
		
		FileConfiguration messages = plugin.getMessages();
		
		playerEditingCrafting.setInventory("crafting_category");
		Inventory inv = Bukkit.createInventory(null, 54, MessagesManager.getColoredMessage(messages.getString("editingCraftingInventoryTitle")));
		
		CraftingItemManager craftingItemManager = plugin.getCraftingItemManager();
		ArrayList<Category> categories = plugin.getCategoriesManager().getCategories();
		
		int counter = 0;
		for(Category category : categories){
			ItemStack item = craftingItemManager.createItemStackFromCraftingItem(category.getItem(),null,false);
			ItemMeta meta = item.getItemMeta();
			List<String> lore = new ArrayList<String>();
			if(meta.hasLore()) {
				lore = new ArrayList<>(meta.getLore());
			}
			List<String> loreFormat = messages.getStringList("editingCraftingSetCategoryItemLore");
			for(int i=0;i<loreFormat.size();i++) {
				loreFormat.set(i, MessagesManager.getColoredMessage(loreFormat.get(i)));
			}
			lore.addAll(loreFormat);
			meta.setLore(lore);
			item.setItemMeta(meta);
			inv.setItem(counter, UtilsItems.setTagStringItem(plugin,item,"ecraft_category",category.getName()));
			
			counter++;
			// As in the main menu, at most 45 categories are shown.
			if(counter >= 45){
				break;
			}
		}

		new InventoryItem(inv,45,Material.ARROW)
				.name(messages.getString("editingCraftingGoBack")).ready();

		ItemStack item = null;
		if(UtilsOthers.isLegacy()){
			item = new ItemStack(Material.valueOf("STAINED_GLASS_PANE"), 1, (short) 15);
		}else{
			item = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
		}
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(" ");
		item.setItemMeta(meta);
		
		List<Integer> slots = new ArrayList<Integer>();
		// Slot 45 holds the back arrow, so the filler starts at 46.
		UtilsJava.addRangeToList(46, 53, slots);
		for(int i=0;i<slots.size();i++){
			inv.setItem(slots.get(i), item);
		}
		
		playerEditingCrafting.getPlayer().openInventory(inv);
		this.addPlayer(playerEditingCrafting);
	}
	
	/**
	 * Assigns the clicked category to the crafting being edited.
	 */
	public void clickCraftingCategoryMenu(PlayerEditingCrafting playerEditingCrafting, int slot, ItemStack itemStack){
		if(slot == 45){
			openCraftingMenu(playerEditingCrafting);
			return;
		}
		
		String category = UtilsItems.getTagStringItem(plugin, itemStack, "ecraft_category");
		// Filler panes and other untagged items carry no category and are ignored.
		if(category == null){
			return;
		}
		
		Crafting crafting = playerEditingCrafting.getEditingCrafting();
		
		// Priority is recalculated and the crafting saved only when the category actually changes.
		// Choosing the current category still sends the confirmation message.
		if(crafting.getCategory() == null || !category.equals(crafting.getCategory())) {
			crafting.setCategory(category);
			
			//Set the priority for the category
			plugin.getCraftingsManager().setCraftingPriority(crafting);
			
			plugin.getConfigsManager().getCraftingsConfigsManager().guardarCrafting(crafting);
		}

		FileConfiguration messages = plugin.getMessages();
		
		plugin.getMessagesManager().sendMessage(playerEditingCrafting.getPlayer(), messages.getString("editingCraftingCategorySetCorrectly")
				.replace("%category%", category).replace("%crafting%", crafting.getName()), true);							
		openCraftingMenu(playerEditingCrafting);
		
	}

	/**
	 * Shows up to 15 required items in three rows of five slots, surrounded by filler, with back
	 * in slot 36 and save in slot 40.
	 */
	public void openRequiredItemsMenu(PlayerEditingCrafting playerEditingCrafting){
		
		FileConfiguration messages = plugin.getMessages();
		List<String> lore = null;
		
		playerEditingCrafting.setInventory("required_items");
		Inventory inv = Bukkit.createInventory(null, 45, MessagesManager.getColoredMessage(messages.getString("editingCraftingInventoryTitle")));
		
		ItemStack item = null;
		if(UtilsOthers.isLegacy()){
			item = new ItemStack(Material.valueOf("STAINED_GLASS_PANE"), 1, (short) 15);
		}else{
			item = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
		}
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(" ");
		item.setItemMeta(meta);
		
		// These filler ranges surround the grid, so the 15 grid slots stay free for items.
		ArrayList<Integer> slotsToFill = new ArrayList<Integer>();
		UtilsJava.addRangeToList(0,10, slotsToFill);
		UtilsJava.addRangeToList(16,19, slotsToFill);
		UtilsJava.addRangeToList(25,28, slotsToFill);
		UtilsJava.addRangeToList(34,44, slotsToFill);
				
		for(int slot : slotsToFill){
			inv.setItem(slot,item);
		}
		
		// The grid slots listed here are the same ranges that clickRequiredItemsMenu reads on
		// save.
		ArrayList<Integer> slots = new ArrayList<Integer>();
		UtilsJava.addRangeToList(11, 15, slots);
		UtilsJava.addRangeToList(20, 24, slots);
		UtilsJava.addRangeToList(29, 33, slots);
		
		Crafting crafting = playerEditingCrafting.getEditingCrafting();
		
		CraftingItemManager craftingItemManager = plugin.getCraftingItemManager();
		
		List<String> requires = crafting.getRequires();
		
		// A crafting with no requires list opens with an empty grid.
		if(requires != null) {
			// Each requirement goes into the next grid slot in order, so the grid shows at most the
			// first 15 entries.
			for (int i = 0; i < requires.size() && i < slots.size(); i++) {
				// Each stored requirement string is turned back into a crafting item using the
				// crafting's lore character, then into an item for display.
				ItemStack itemStack = craftingItemManager.createItemStackFromCraftingItem(CraftingItem.getFromRequiredItem(requires.get(i),crafting.getRequiresLoreCustomCharacter()), null,false);
				inv.setItem(slots.get(i), itemStack);
			}
		}

		new InventoryItem(inv,36,Material.ARROW)
				.name(messages.getString("editingCraftingGoBack")).ready();

		lore = messages.getStringList("editingCraftingInventorySaveRequiredItemsItemLore");
		new InventoryItem(inv,40,Material.EMERALD_BLOCK)
				.name(messages.getString("editingCraftingInventorySaveRequiredItemsItemName"))
				.lore(lore).ready();
		
		playerEditingCrafting.getPlayer().openInventory(inv);
		this.addPlayer(playerEditingCrafting);
	}
	/**
	 * Slot 36 returns to the crafting menu without saving anything typed into the grid.
	 */
	public void clickRequiredItemsMenu(PlayerEditingCrafting playerEditingCrafting, int slot){
		if(slot == 36){
			openCraftingMenu(playerEditingCrafting);
			return;
		}
		// Saving reads the grid as it is now, including items the player has placed or taken out,
		// not the list the menu was built from.
		if(slot == 40){
			List<String> requires = new ArrayList<String>();
			
			ItemStack[] contents = playerEditingCrafting.getPlayer().getOpenInventory().getTopInventory().getContents();
			CraftingItemManager craftingItemManager = plugin.getCraftingItemManager();
			Crafting crafting = playerEditingCrafting.getEditingCrafting();
			
			// Walks the top inventory in slot order, so the new list follows the grid row by row,
			// and skips empty slots and AIR.
			for(int i=0;i<contents.length;i++){
				ItemStack item = contents[i];
				if(item != null && !item.getType().equals(Material.AIR)){
					if((i >= 11 && i <= 15) 
							|| (i >= 20 && i <= 24) 
							|| (i >= 29 && i <= 33)){
						
						// Each grid item is cloned before conversion and turned into a requirement
						// string with the crafting's lore character.
						CraftingItem craftingItem = craftingItemManager.createCraftingItemFromItemStack(item.clone(),false);
						requires.add(craftingItem.transformToRequiredItem(crafting.getRequiresLoreCustomCharacter()));
						
					}
				}
			}
						
			// Replaces the whole requires list; an empty grid saves an empty list.
			crafting.setRequires(requires);
			
			plugin.getConfigsManager().getCraftingsConfigsManager().guardarCrafting(crafting);
			
			FileConfiguration messages = plugin.getMessages();
			
			// After saving, a confirmation is sent but the menu is not reopened, so the grid stays
			// as the player left it.
			plugin.getMessagesManager().sendMessage(playerEditingCrafting.getPlayer(), messages.getString("editingCraftingRequiredItemsSaved")
					.replace("%crafting%", crafting.getName()), true);
			
		}
	}

}
