/*
 * Handles the /ecraft command and its tab completion for the plugin. onCommand sorts senders into
 * console, plain players and admins, then hands each subcommand to a handler method. Each handler
 * checks its arguments, looks up craftings, categories, players or crafting places through the
 * plugin's managers, and then either changes that data or opens an inventory. Every handler
 * reports the outcome through MessagesManager, using text from the messages configuration with
 * %name%, %player%, %amount% or %crafting% placeholders filled in. onTabComplete suggests
 * subcommand names and then crafting or category names, filtered by the prefix typed so far.
 */
package ecp.ajneb97;

import ecp.ajneb97.api.EpicCraftingsAPI;
import ecp.ajneb97.managers.CraftingPlacesManager;
import ecp.ajneb97.managers.CraftingsManager;
import ecp.ajneb97.managers.InventoryManager;
import ecp.ajneb97.managers.MessagesManager;
import ecp.ajneb97.model.Category;
import ecp.ajneb97.model.Crafting;
import ecp.ajneb97.model.internal.CreateCraftingPlaceResult;
import ecp.ajneb97.model.internal.PlayerEditingCrafting;
import ecp.ajneb97.model.internal.PlayerInventory;
import ecp.ajneb97.model.playerdata.PlayerData;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A single instance serves as both the executor and the tab completer, so the same plugin
 * reference backs command handling and completion.
 */
public class Comando implements CommandExecutor,TabCompleter {

	/**
	 * The owning plugin, used for access to every manager and configuration the handlers need.
	 */
	private EpicCraftingsPlus plugin;
	public Comando(EpicCraftingsPlus plugin){
		this.plugin = plugin;
	}
	
	/**
	 * Messages and the messages manager are fetched once here and passed into every handler, so a
	 * handler never reads them itself.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		FileConfiguration messages = plugin.getMessages();
		MessagesManager messagesManager = plugin.getMessagesManager();
		
		// Console senders can only use reload, delete, give, opencategory, opencraft and reset;
		// any other subcommand is ignored without a reply.
		if(!(sender instanceof Player)){
        	if(args.length > 0){
        		if(args[0].equalsIgnoreCase("reload")){
        			reload(sender,args,messages,messagesManager);
        		}else if(args[0].equalsIgnoreCase("delete")){
        			delete(sender,args,messages,messagesManager);
        		}else if(args[0].equalsIgnoreCase("give")){
        			give(sender,args,messages,messagesManager);
        		}else if(args[0].equalsIgnoreCase("opencategory")){
        			opencategory(sender,args,messages,messagesManager);
        		}else if(args[0].equalsIgnoreCase("opencraft")){
        			opencraft(sender,args,messages,messagesManager);
        		}else if(args[0].equalsIgnoreCase("reset")){
        			reset(sender,args,messages,messagesManager);
        		}
        	}
        	// After a console dispatch the method returns false whatever the outcome, while player
        	// paths always return true.
        	return false;
        }
		
		Player player = (Player) sender;
		if(args.length == 0){
			// A bare /ecraft is open to everyone unless block_ecraft_command is true, in which
			// case only ops or holders of epiccraftingsplus.admin pass.
			if(!plugin.getConfig().getBoolean("block_ecraft_command") || player.isOp() || player.hasPermission("epiccraftingsplus.admin")) {
					
				if(plugin.isPluginDisabled()) {
					messagesManager.sendMessage(player, messages.getString("pluginDisabledError"), true);
					return true;
				}
				
				InventoryManager inventoryManager = plugin.getInventoryManager();
				// Opens the main inventory on page 1 with no back category, no crafting and both
				// flags false.
				inventoryManager.openInventory(new PlayerInventory(player,inventoryManager.getMainInventory(),null,null,1,false,false));
			}else {
				messagesManager.sendMessage(player, messages.getString("ecraftCommandBlocked"), true);
			}
			return true;
  	    }else{
  	    	// Every subcommand needs op or the admin permission, including ones that only show
  	    	// text, such as verify.
  	    	if(player.isOp() || player.hasPermission("epiccraftingsplus.admin")) {
  	    		if(args.length > 0){
  	    			
  	   	        	if(args[0].equalsIgnoreCase("create")){
  	   	        		create(player,args,messages,messagesManager);
  	   	        	}else if(args[0].equalsIgnoreCase("reload")) {
  	   	        		reload(sender,args,messages,messagesManager);
  	   	        	}else if(args[0].equalsIgnoreCase("edit")) {
  	   	        		edit(player,args,messages,messagesManager);
  	   	        	}else if(args[0].equalsIgnoreCase("editall")) {
  	   	        		editall(player,args,messages,messagesManager);
  	   	        	}else if(args[0].equalsIgnoreCase("delete")) {
  	   	        		delete(player,args,messages,messagesManager);
  	   	        	}else if(args[0].equalsIgnoreCase("give")) {
  	   	        		give(player,args,messages,messagesManager);
  	   	        	}else if(args[0].equalsIgnoreCase("setplace")) {
  	   	        		setPlace(player,args,messages,messagesManager);
  	   	        	}else if(args[0].equalsIgnoreCase("removeplace")) {
  	   	        		removePlace(player,args,messages,messagesManager);
  	   	        	}else if(args[0].equalsIgnoreCase("verify")) {
  	   	        		// Sends the error manager's report to the player instead of going through
  	   	        		// a handler.
  	   	        		plugin.getErrorManager().sendMessage(player);
  	   	        	}else if(args[0].equalsIgnoreCase("opencategory")) {
  	   	        		opencategory(sender,args,messages,messagesManager);
  	   	        	}else if(args[0].equalsIgnoreCase("reset")){
  	   	        		reset(sender,args,messages,messagesManager);
  	   	        	}else if(args[0].equalsIgnoreCase("opencraft")) {
  	   	        		opencraft(sender,args,messages,messagesManager);
  	   	        	}else{
  	   	        		// Unknown subcommands, including "help", fall through to the help listing.
  	   	        		help(sender);
  	   	        	}
  	   	        }else{
  	   	        	help(sender);
  	   	        }
  	    		return true;
  	    	}else {
  		    	messagesManager.sendMessage(player, messages.getString("commandPermissionsError"), true);
  		    	return true;
  		    }
  	    }
	}


  	/**
  	 * Prints a fixed, colour-coded list of subcommands. Color codes are translated by
  	 * getColoredMessage.
  	 */
  	public void help(CommandSender sender){
  		sender.sendMessage(MessagesManager.getColoredMessage("&c&m                                                                    "));
  		
  		sender.sendMessage(MessagesManager.getColoredMessage("      &a&lEpicCraftings&9&l+ &eCommands"));
  		sender.sendMessage(MessagesManager.getColoredMessage(" "));
      	sender.sendMessage(MessagesManager.getColoredMessage("&8- &6/ecraft &7Opens the crafting inventory."));
      	sender.sendMessage(MessagesManager.getColoredMessage("&8- &6/ecraft create <name> (optional)original/configurable &7Creates a new crafting for the item in your hand."));
      	sender.sendMessage(MessagesManager.getColoredMessage("&8- &6/ecraft edit <name> &7Edits an already created crafting."));
      	sender.sendMessage(MessagesManager.getColoredMessage("&8- &6/ecraft editall &7Main menu to edit craftings."));
      	sender.sendMessage(MessagesManager.getColoredMessage("&8- &6/ecraft delete <name> &7Deletes a crafting."));
      	sender.sendMessage(MessagesManager.getColoredMessage("&8- &6/ecraft give <player> <crafting> (optional)<amount> &7Gives a crafting to a player."));
      	sender.sendMessage(MessagesManager.getColoredMessage("&8- &6/ecraft opencategory <player> <category> (optional, blocked inventory)<true/false>"));
      	sender.sendMessage(MessagesManager.getColoredMessage("&8- &6/ecraft opencraft <player> <crafting> (optional, blocked inventory)<true/false>"));
      	sender.sendMessage(MessagesManager.getColoredMessage("&8- &6/ecraft reload &7Reloads the Config."));
      	sender.sendMessage(MessagesManager.getColoredMessage("&8- &6/ecraft help &7Shows this message."));
      	sender.sendMessage(MessagesManager.getColoredMessage("&8- &6/ecraft setplace (optional)<category> &7Creates a crafting place on the target block."));
      	sender.sendMessage(MessagesManager.getColoredMessage("&8- &6/ecraft removeplace &7Removes a crafting place."));
      	sender.sendMessage(MessagesManager.getColoredMessage("&8- &6/ecraft reset <player> (optional)<crafting> &7Resets player data."));
      	sender.sendMessage(MessagesManager.getColoredMessage("&8- &6/ecraft verify &7Checks the plugin for errors."));
      	sender.sendMessage(MessagesManager.getColoredMessage(" "));
      	
      	sender.sendMessage(MessagesManager.getColoredMessage("&c&m                                                                    "));
  	}
  	
  	/**
  	 * Needs at least a name. An optional third argument must be "original" or "configurable";
  	 * anything else aborts with the create error, and arguments after the third are ignored.
  	 */
  	public void create(Player player,String[] args,FileConfiguration messages,MessagesManager messagesManager) {
  		if(args.length == 1){
	    	messagesManager.sendMessage(player, messages.getString("commandCreateError"), true);
      	}else{
      		CraftingsManager craftingsManager = plugin.getCraftingsManager();
      		
	    	String nombre = args[1];
	    	// A duplicate name is refused before the held item is checked, so the crafting already
	    	// stored is kept.
	    	Crafting crafting = craftingsManager.getCrafting(nombre);
	    	if(crafting != null){
	    		messagesManager.sendMessage(player, messages.getString("craftingAlreadyExists").replace("%name%",nombre), true);
	    		return;
	    	}

	    	// An empty hand is reported as either null or AIR, so both must be checked.
	    	ItemStack item = player.getItemInHand();
	    	if(item == null || item.getType().equals(Material.AIR)){
	    		messagesManager.sendMessage(player, messages.getString("mustHaveItemInHand"), true);
	    		return;
	    	}
	    	
	    	// Defaults to the configurable mode when no third argument is given. For example,
	    	// "/ecraft create sword original" sets this flag to true.
	    	boolean usarCraftOriginal = false;
	    	if(args.length >= 3) {
	    		if(args[2].equalsIgnoreCase("original")) {
	    			usarCraftOriginal = true;
	    		}else if(!args[2].equalsIgnoreCase("configurable")){
	    			messagesManager.sendMessage(player, messages.getString("commandCreateError"), true);
		    		return;
	    		}
	    	}
	    	
	    	// The held stack is cloned, so changes to the item in the player's hand afterwards do
	    	// not change the new crafting's result.
	    	Crafting nuevoCrafting = plugin.getCraftingsManager().createCrafting(nombre, item.clone(), usarCraftOriginal);
	    	messagesManager.sendMessage(player, messages.getString("craftingCreated").replace("%name%",nombre), true);
	    	
	    	// The editor opens straight away on the new crafting, so creation and first edit
	    	// happen in one step.
	    	PlayerEditingCrafting editingCrafting = new PlayerEditingCrafting(player);
	    	editingCrafting.setEditingCrafting(nuevoCrafting);

	    	plugin.getInventoryEditManager().openCraftingMenu(editingCrafting);
     	}
	}
	
	/**
	 * Opens the same editing menu as create, but only for a crafting that already exists.
	 */
	public void edit(Player player,String[] args,FileConfiguration messages,MessagesManager messagesManager) {
		if(plugin.isPluginDisabled()) {
			messagesManager.sendMessage(player, messages.getString("pluginDisabledError"), true);
			return;
		}
		
		// A name is required; "/ecraft edit" alone only sends the usage error.
		if(args.length == 1){
	    	messagesManager.sendMessage(player, messages.getString("commandEditError"), true);
      	}else{
      		CraftingsManager craftingsManager = plugin.getCraftingsManager();
      		
	    	String nombre = args[1];
	    	Crafting crafting = craftingsManager.getCrafting(nombre);
	    	if(crafting == null){
	    		messagesManager.sendMessage(player, messages.getString("craftingDoesNotExists").replace("%name%",nombre), true);
	    		return;
	    	}
	    		    
	    	PlayerEditingCrafting editingCrafting = new PlayerEditingCrafting(player);
	    	editingCrafting.setEditingCrafting(crafting);
	    		    
	    	plugin.getInventoryEditManager().openCraftingMenu(editingCrafting); 
     	}
	}
	
	/**
	 * Opens the editor's main menu with no crafting selected. Extra arguments are ignored.
	 */
	public void editall(Player player,String[] args,FileConfiguration messages,MessagesManager messagesManager) {
		if(plugin.isPluginDisabled()) {
			messagesManager.sendMessage(player, messages.getString("pluginDisabledError"), true);
			return;
		}
		
		PlayerEditingCrafting editingCrafting = new PlayerEditingCrafting(player);
    	plugin.getInventoryEditManager().openMainMenu(editingCrafting);
	}
	
	/**
	 * Works for console and players alike. A missing name or unknown crafting only sends a
	 * message.
	 */
	public void delete(CommandSender sender,String[] args,FileConfiguration messages,MessagesManager messagesManager) {
		if(args.length == 1){
	    	messagesManager.sendMessage(sender, messages.getString("commandDeleteError"), true);
      	}else{
      		CraftingsManager craftingsManager = plugin.getCraftingsManager();
      		
      		String nombre = args[1];
	    	Crafting crafting = craftingsManager.getCrafting(nombre);
	    	if(crafting == null){
	    		messagesManager.sendMessage(sender, messages.getString("craftingDoesNotExists").replace("%name%",nombre), true);
	    		return;
	    	}
	    		    
	    	// Deletes using the stored crafting's own name rather than the typed argument, while
	    	// the reply echoes the typed text.
	    	plugin.getCraftingsManager().deleteCrafting(crafting.getName());
	    	messagesManager.sendMessage(sender, messages.getString("craftingDeleted").replace("%name%",nombre), true);
     	}
	}
	
	/**
	 * Reloads configuration through the plugin, then confirms to the sender using the messages
	 * object fetched before the reload.
	 */
	public void reload(CommandSender sender,String[] args,FileConfiguration messages,MessagesManager messagesManager) {
		plugin.recargarConfigs();
  	    messagesManager.sendMessage(sender, messages.getString("configReloaded"), true);
	}
	
	/**
	 * Expects "give <player> <crafting> [amount]", so at least three arguments are needed.
	 */
	public void give(CommandSender sender,String[] args,FileConfiguration messages,MessagesManager messagesManager) {
		if(plugin.isPluginDisabled()) {
			messagesManager.sendMessage(sender, messages.getString("pluginDisabledError"), true);
			return;
		}
		
		// With two or fewer arguments, the crafting name at index 2 does not exist yet.
		if(args.length <= 2){
      		messagesManager.sendMessage(sender, messages.getString("commandGiveError"), true);
      		return;
      	}
		
      	CraftingsManager craftingsManager = plugin.getCraftingsManager();
	    	
      	// The crafting is checked before the player, so a bad crafting name is reported even when
      	// the target is offline.
      	String nombre = args[2];
      	Crafting crafting = craftingsManager.getCrafting(nombre);
	   	if(crafting == null){
	   		messagesManager.sendMessage(sender, messages.getString("craftingDoesNotExists").replace("%name%",nombre), true);
	   		return;
	   	}
	   		    	
	   	// Only online players can be found here; an offline name gets the not-online message.
	   	Player objetivo = Bukkit.getPlayer(args[1]);
		if(objetivo == null){
			messagesManager.sendMessage(sender, messages.getString("errorPlayerNotOnline"), true);
		    return;	
		}

		// The amount defaults to 1. For example, "give Alex sword 5" parses 5, while "give Alex
		// sword x" fails parsing and sends the invalid-amount message.
		int cantidad = 1;
		if(args.length >= 4){
			try{
				cantidad = Integer.valueOf(args[3]);
			}catch(NumberFormatException ex){
				messagesManager.sendMessage(sender, messages.getString("commandGiveInvalidAmount"), true);
		    	return;
			}
		}
	   	// The reply uses the target's actual name as Bukkit returns it, which can differ in case
	   	// from the typed argument.
	   	plugin.getCraftingsManager().give(objetivo, crafting, cantidad);
	   	messagesManager.sendMessage(sender, messages.getString("craftGive").replace("%name%",nombre).
	   				replace("%player%",objetivo.getName()).replace("%amount%",cantidad+""), true);
	}
	
	/**
	 * Turns the block the player is looking at into a crafting place, optionally tied to a
	 * category given as the second argument.
	 */
	public void setPlace(Player player,String[] args,FileConfiguration messages,MessagesManager messagesManager) {
		if(plugin.isPluginDisabled()) {
			messagesManager.sendMessage(player, messages.getString("pluginDisabledError"), true);
			return;
		}
		
		String categoriaTmp = null;
		// Looks for the target block up to 5 blocks away along the player's line of sight.
		Block block = player.getTargetBlock(null, 5);
		if(args.length > 1){
			categoriaTmp = args[1];
       	}
		
		// The API decides validity and supplies its own error text, so no block or category checks
		// are made here.
		CreateCraftingPlaceResult result = EpicCraftingsAPI.createCraftingPlace(block, categoriaTmp);
    	if(result.isError()) {
    		messagesManager.sendMessage(player, result.getErrorMessage(), true);
    		return;
    	}
    	
       	// The reply depends only on whether a category argument was typed, choosing between the
       	// plain and the category confirmation.
       	if(categoriaTmp == null){
       		messagesManager.sendMessage(player, messages.getString("craftingPlaceAdded"), true);
		}else{
			messagesManager.sendMessage(player, messages.getString("craftingPlaceCategoryAdded").replace("%name%",categoriaTmp), true);
		}
	}
	
	/**
	 * Removes the crafting place at the block the player is looking at, after confirming that a
	 * place is registered there.
	 */
	public void removePlace(Player player,String[] args,FileConfiguration messages,MessagesManager messagesManager) {
		if(plugin.isPluginDisabled()) {
			messagesManager.sendMessage(player, messages.getString("pluginDisabledError"), true);
			return;
		}
		
		Block block = player.getTargetBlock(null, 5);
		// Looking at air, or at nothing within range, is treated the same as looking at a block
		// with no place.
		if(block == null || block.getType().equals(Material.AIR)){
    		messagesManager.sendMessage(player, messages.getString("craftingPlaceNotLookingError"), true);
    		return;
    	}

		// The lookup and the removal both use this same cloned block location.
		Location location = block.getLocation().clone();
		CraftingPlacesManager craftingPlacesManager = plugin.getCraftingPlacesManager();
		// Checking first means removal is only attempted at a registered place and the success
		// message is never sent for a plain block.
		if(craftingPlacesManager.getCraftingPlaceFromLocation(location) == null) {
	    	messagesManager.sendMessage(player, messages.getString("craftingPlaceNotLookingError"), true);
	    	return;
	    }
    	
		craftingPlacesManager.removeCraftingPlaceFromLocation(location);
	    messagesManager.sendMessage(player, messages.getString("craftingPlaceRemoved"), true);
	}
	
	/**
	 * Opens a category inventory for another online player. Both the player and the category must
	 * exist.
	 */
	public void opencategory(CommandSender sender,String[] args,FileConfiguration messages,MessagesManager messagesManager) {
		if(plugin.isPluginDisabled()) {
	    	messagesManager.sendMessage(sender, messages.getString("pluginDisabledError"), true);
	    	return;
	    }
		
		// Needs "opencategory <player> <category>", so at least three arguments.
		if(args.length < 3){
      		messagesManager.sendMessage(sender, messages.getString("commandOpenCategoryError"), true);
      		return;
      	}
		
		Player objetivo = Bukkit.getPlayer(args[1]);
		if(objetivo == null){
			messagesManager.sendMessage(sender, messages.getString("errorPlayerNotOnline"), true);
		    return;	
		}
		
		Category category = plugin.getCategoriesManager().getCategory(args[2]);
		if(category == null) {
			messagesManager.sendMessage(sender, messages.getString("categoryDoesNotExists").replace("%name%",args[2]), true);
			return;		
		}
		
		// Boolean.parseBoolean gives true only for a case-insensitive "true"; any other word, such
		// as "yes", leaves the flag false.
		boolean blocked = false;
		if(args.length >= 4) {
			blocked = Boolean.parseBoolean(args[3]);
		}
		
		InventoryManager inventoryManager = plugin.getInventoryManager();
    	// The inventory name is built as "category_" plus the category name, so category "tools"
    	// opens "category_tools". The flag goes in the sixth constructor position.
    	inventoryManager.openInventory(new PlayerInventory(objetivo, "category_"+category.getName(),null,null,1,blocked,false));
    	
    	messagesManager.sendMessage(sender, messages.getString("commandCategoryOpened")
    			.replace("%name%",category.getName()).replace("%player%",objetivo.getName()), true);
	}
	
	/**
	 * Opens a single crafting's menu for an online player, choosing the menu by the crafting's
	 * category.
	 */
	public void opencraft(CommandSender sender,String[] args,FileConfiguration messages,MessagesManager messagesManager) {
		if(plugin.isPluginDisabled()) {
	    	messagesManager.sendMessage(sender, messages.getString("pluginDisabledError"), true);
	    	return;
	    }
		
		if(args.length < 3){
      		messagesManager.sendMessage(sender, messages.getString("commandOpenCraftError"), true);
      		return;
      	}
		
		Player objetivo = Bukkit.getPlayer(args[1]);
		if(objetivo == null){
			messagesManager.sendMessage(sender, messages.getString("errorPlayerNotOnline"), true);
		    return;	
		}
		
		CraftingsManager craftingsManager = plugin.getCraftingsManager();
		Crafting crafting = craftingsManager.getCrafting(args[2]);
		if(crafting == null) {
			messagesManager.sendMessage(sender, messages.getString("craftingDoesNotExists").replace("%name%",args[2]), true);
			return;		
		}
		
		boolean blocked = false;
		if(args.length >= 4) {
			blocked = Boolean.parseBoolean(args[3]);
		}
		
		
		InventoryManager inventoryManager = plugin.getInventoryManager();
		
		// When the crafting has a category, its "category_" inventory name is passed as the back
		// target; uncategorised craftings pass null.
		String backCategory = null;
		if(crafting.getCategory() != null) {
			backCategory = "category_"+crafting.getCategory();
		}
		
		// Use the category's own crafting menu when one is defined
		String categoria = crafting.getCategory();
		// For example, a crafting in category "tools" opens "tools_crafting_menu" if an inventory
		// with that name exists, and otherwise falls back to "crafting_menu".
		String inventarioCrafteo = "crafting_menu";
		if(categoria != null) {
			String invCategoria = categoria+"_crafting_menu";
			if(plugin.getInventoryManager().getInventoryByName(invCategoria) != null) {
				inventarioCrafteo = invCategoria;
			}
		}
    	// Unlike opencategory, the blocked flag goes in the seventh constructor position and the
    	// sixth is always false.
    	inventoryManager.openInventory(new PlayerInventory(objetivo, inventarioCrafteo,backCategory,crafting,1,false,blocked));
    	
    	messagesManager.sendMessage(sender, messages.getString("commandCraftingOpened")
    			.replace("%name%",crafting.getName()).replace("%player%",objetivo.getName()), true);
	}
	
	/**
	 * Works on stored player data looked up by name, so the target player need not be online.
	 */
	public void reset(CommandSender sender,String[] args,FileConfiguration messages,MessagesManager messagesManager){
    	if(args.length > 1){
    		String playerName = args[1];
    		// A null result means no data is stored for that name, and nothing is reset.
    		PlayerData jugadorData = plugin.getPlayerDataManager().getPlayerFromName(playerName);
        	if(jugadorData == null){
        		messagesManager.sendMessage(sender, messages.getString("playerHasNoData"), true);
      		    return;
        	} 
        	
        	// A null crafting name is passed on to reset, and the full-data reply is chosen, when
        	// no third argument is given.
        	String crafteo = null;
        	if(args.length >= 3){
        		crafteo = args[2];
        	}
        	
        	// The crafting name is passed through unchecked; it is not looked up among existing
        	// craftings first.
        	jugadorData.reset(crafteo);
        	
        	if(crafteo == null){
        		messagesManager.sendMessage(sender, messages.getString("playerDataReset").replace("%player%",playerName), true);
        	}else{
        		messagesManager.sendMessage(sender, messages.getString("playerCraftingDataReset")
        				.replace("%player%",playerName).replace("%crafting%",crafteo), true);
        	}
    	}else{
    		messagesManager.sendMessage(sender, messages.getString("commandResetError"), true);
    	}	
	}
	
	/**
	 * Returns a filtered list for known positions, or null otherwise. Bukkit then falls back to
	 * its default completion, such as online player names for the player arguments.
	 */
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String arg, String[] args) {
			// Senders without admin rights get no custom suggestions at all.
			if(sender.isOp() || sender.hasPermission("epiccraftingsplus.admin")){
				if(args.length == 1){
					List<String> completions = new ArrayList<String>();
					List<String> options = new ArrayList<String>();
					options.add("create");
					options.add("reload");
					options.add("edit");
					options.add("delete");
					options.add("give");
					options.add("setplace");
					options.add("removeplace");
					options.add("verify");
					options.add("opencategory");
					options.add("opencraft");
					options.add("editall");
					options.add("reset");
					for(String name : options){
			            // The typed text is lowercased before matching lowercase options, so "Cre"
			            // suggests "create". An empty argument lists every option.
			            if(args[0].isEmpty() || name.startsWith(args[0].toLowerCase())) {
			            	completions.add(name);
			            }
			        }
					return completions;
				}else if((args[0].equalsIgnoreCase("delete") || args[0].equalsIgnoreCase("edit")) && args.length == 2){
					return getCraftingsCompletions(args,1);
				}else if((args[0].equalsIgnoreCase("give") || args[0].equalsIgnoreCase("opencraft") || args[0].equalsIgnoreCase("reset")) && args.length == 3){
					return getCraftingsCompletions(args,2);
				}else if(args[0].equalsIgnoreCase("opencategory") && args.length == 3){
					return getCategoriesCompletions(args,2);
				}else if(args[0].equalsIgnoreCase("setplace") && args.length == 2){
					return getCategoriesCompletions(args,1);
				}else if(args[0].equalsIgnoreCase("create") && args.length == 3){
					// Suggests the two mode words accepted by create in the third position.
					List<String> completions = new ArrayList<String>();
					List<String> options = new ArrayList<String>();
					options.add("original");
					options.add("configurable");
					for(String name : options){
			            if(args[2].isEmpty() || name.startsWith(args[2].toLowerCase())) {
			            	completions.add(name);
			            }
			        }
					return completions;
				}
			}
			// Also reached for any position with no rule, such as the amount in give.
			return null;
	}
	
	/**
	 * Matches crafting names against args[index] ignoring case, but returns them in their stored
	 * case, so typing "sw" suggests "Sword".
	 */
	public List<String> getCraftingsCompletions(String[] args,int index){
  		List<String> list = new ArrayList<String>();
  		String argument = args[index];
  		for(Crafting crafting : plugin.getCraftingsManager().getCraftings()){
  			String name = crafting.getName();
  			// An empty argument matches every crafting, so the full list is shown before any
  			// letter is typed.
  			if(argument.isEmpty() || name.toLowerCase().startsWith(argument.toLowerCase())) {
				list.add(name);
			}
  		}
  		return list;
  	}
  	
  	/**
  	 * Category suggestions use the same case-insensitive prefix rule as crafting names.
  	 */
  	public List<String> getCategoriesCompletions(String[] args,int index){
  		List<String> list = new ArrayList<String>();
  		String argument = args[index];
  		for(Category category : plugin.getCategoriesManager().getCategories()){
  			String name = category.getName();
  			if(argument.isEmpty() || name.toLowerCase().startsWith(argument.toLowerCase())) {
				list.add(name);
			}
  		}
  		return list;
  	}

}
