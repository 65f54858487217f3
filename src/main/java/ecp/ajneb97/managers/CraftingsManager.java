package ecp.ajneb97.managers;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.configs.CraftingsConfigsManager;
import ecp.ajneb97.configs.MainConfigManager;
import ecp.ajneb97.model.Crafting;
import ecp.ajneb97.model.CraftingExtraRequirements;
import ecp.ajneb97.model.CraftingSuccessRate;
import ecp.ajneb97.model.craftingitem.CraftingItem;
import ecp.ajneb97.model.internal.CheckItemProperties;
import ecp.ajneb97.model.internal.PlayerInventory;
import ecp.ajneb97.utils.UtilsActions;
import ecp.ajneb97.utils.UtilsOthers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps the loaded craftings and runs crafting, cooldown bypass, menu navigation and priority
 * moves.
 */
public class CraftingsManager {

	private EpicCraftingsPlus plugin;
	private ArrayList<Crafting> craftings;
	private Random random;

	public CraftingsManager(EpicCraftingsPlus plugin){
		this.plugin = plugin;
		this.craftings = new ArrayList<Crafting>();
		this.random = new Random();
	}

	public ArrayList<Crafting> getCraftings() {
		return craftings;
	}

	public void setCraftings(ArrayList<Crafting> craftings) {
		this.craftings = craftings;
	}

	/**
	 * Names match ignoring case, and the first match wins; returns null when no crafting has the
	 * name.
	 */
	public Crafting getCrafting(String name) {
		for(Crafting crafting : craftings) {
			if(crafting.getName().equalsIgnoreCase(name)) {
				return crafting;
			}
		}
		return null;
	}

	/**
	 * Craftings of a category sorted by priority (lowest first, equal priorities keep the load
	 * order). With a player, the craftings the hide_* options of config.yml hide from that player
	 * are left out; with null (edit menus) every crafting of the category is returned.
	 */
	public ArrayList<Crafting> getCraftingsFromCategory(String category, Player player) {
		ArrayList<Crafting> craftingsCategory = new ArrayList<Crafting>();
		// With a null category the list is empty, so craftings without a category never show in a
		// category menu and cannot be moved.
		if(category == null) {
			return craftingsCategory;
		}
		MainConfigManager mainConfigManager = plugin.getConfigsManager().getMainConfigManager();
		PlayerDataManager playerDataManager = plugin.getPlayerDataManager();
		for(Crafting crafting : craftings) {
			if(crafting.getCategory() == null || !crafting.getCategory().equalsIgnoreCase(category)) {
				continue;
			}
			if(player != null) {
				if(mainConfigManager.isHideCraftingsWithPermissions() && crafting.getPermission() != null
						&& !player.hasPermission(crafting.getPermission())) {
					continue;
				}
				if(mainConfigManager.isHideOneTimeCraftings() && crafting.isOneTime()
						&& playerDataManager.hasCrafted(player, crafting.getName())) {
					continue;
				}
				if(mainConfigManager.isHideCraftingsWithNoRequirements()
						&& (crafting.getRequires() == null || crafting.getRequires().isEmpty())) {
					continue;
				}
			}
			craftingsCategory.add(crafting);
		}
		// List.sort is stable, which keeps the load order among equal priorities.
		craftingsCategory.sort(Comparator.comparingInt(Crafting::getPriority));
		return craftingsCategory;
	}

	/**
	 * A new crafting for the item, with the craftings_default_values of config.yml, no category
	 * and no required items. It is written to craftings/<name>.yml and listed at once.
	 */
	public Crafting createCrafting(String name, ItemStack item, boolean original) {
		Crafting defaultValues = plugin.getConfigsManager().getMainConfigManager().getDefaultCraftingValues();

		Crafting crafting = new Crafting(name);
		crafting.setItem(plugin.getCraftingItemManager().createCraftingItemFromItemStack(item, original));
		crafting.setSaveOriginalItem(original);
		// Empty lists rather than null, so the new crafting has nothing required, no cooldown
		// actions and no random results.
		crafting.setRequires(new ArrayList<String>());
		crafting.setActionsWhenCooldownStarts(new ArrayList<String>());
		crafting.setRandomCraftings(new ArrayList<String>());

		crafting.setCooldown(defaultValues.getCooldown());
		crafting.setCooldownBypassCost(defaultValues.getCooldownBypassCost());
		crafting.setCraftWithMoney(defaultValues.getCraftWithMoney());
		crafting.setOneTime(defaultValues.isOneTime());
		crafting.setNoItem(defaultValues.isNoItem());
		crafting.setHideRequiredItemsFlags(defaultValues.isHideRequiredItemsFlags());
		crafting.setIgnoreRequiredItemsName(defaultValues.isIgnoreRequiredItemsName());
		crafting.setIgnoreRequiredItemsDatavalue(defaultValues.isIgnoreRequiredItemsDatavalue());
		crafting.setIgnoreRequiredItemsLore(defaultValues.isIgnoreRequiredItemsLore());
		crafting.setIgnoreRequiredItemsEnchants(defaultValues.isIgnoreRequiredItemsEnchants());
		// A copy, so editing this crafting's actions leaves the default values untouched.
		crafting.setActionsWhenCrafted(new ArrayList<String>(defaultValues.getActionsWhenCrafted()));
		crafting.setRequiresLoreCustomCharacter(defaultValues.getRequiresLoreCustomCharacter());
		crafting.setCustomOneTimeErrorMessage(defaultValues.getCustomOneTimeErrorMessage());
		crafting.setCustomPermissionErrorMessage(defaultValues.getCustomPermissionErrorMessage());

		// The file is written before the crafting is listed.
		plugin.getConfigsManager().getCraftingsConfigsManager().guardarCrafting(crafting);
		craftings.add(crafting);
		return crafting;
	}

	public void deleteCrafting(String name) {
		Crafting crafting = getCrafting(name);
		if(crafting == null) {
			return;
		}
		// It leaves the list before its file is deleted.
		craftings.remove(crafting);
		plugin.getConfigsManager().getCraftingsConfigsManager().deleteCrafting(crafting);
	}

	/**
	 * Gives amount results of the crafting, each one built on its own so random values are rolled
	 * for every item. What does not fit in the inventory is dropped at the player's feet.
	 */
	public void give(Player player, Crafting crafting, int amount) {
		CraftingItemManager craftingItemManager = plugin.getCraftingItemManager();
		// An amount of 0 or less gives nothing.
		for(int i=0;i<amount;i++) {
			ItemStack item = craftingItemManager.createItemStackFromCraftingItem(crafting.getItem(), player.getName(), true);
			darItem(player, item);
		}
	}

	private void darItem(Player player, ItemStack item) {
		// addItem returns what did not fit, keyed by argument index; the map is empty when
		// everything fit.
		HashMap<Integer,ItemStack> sobrantes = player.getInventory().addItem(item);
		for(ItemStack sobrante : sobrantes.values()) {
			player.getWorld().dropItemNaturally(player.getLocation(), sobrante);
		}
	}

	/**
	 * Moves the crafting one place up in its category (shown before the crafting that was before
	 * it).
	 */
	public void increasePriority(Crafting crafting) {
		cambiarPrioridad(crafting, -1);
	}

	/**
	 * Moves the crafting one place down in its category (shown after the crafting that was after
	 * it).
	 */
	public void reducePriority(Crafting crafting) {
		cambiarPrioridad(crafting, 1);
	}

	/**
	 * Swaps the crafting with its neighbour in the category's priority order. The category is
	 * numbered again from 0 in the new order, so equal priorities still give a visible swap, and
	 * every crafting whose priority changed is saved.
	 */
	private void cambiarPrioridad(Crafting crafting, int direccion) {
		ArrayList<Crafting> craftingsCategory = getCraftingsFromCategory(crafting.getCategory(), null);
		int pos = craftingsCategory.indexOf(crafting);
		int posVecino = pos + direccion;
		// pos is -1 when the crafting is not in its category's list, for example with a null
		// category. Moving the first up or the last down does nothing.
		if(pos == -1 || posVecino < 0 || posVecino >= craftingsCategory.size()) {
			return;
		}
		craftingsCategory.set(pos, craftingsCategory.get(posVecino));
		craftingsCategory.set(posVecino, crafting);

		CraftingsConfigsManager craftingsConfigsManager = plugin.getConfigsManager().getCraftingsConfigsManager();
		// Example: priorities 0, 0, 5 with the second moved up become 0, 1, 2 in the new order.
		// Only craftings whose number changed are saved.
		for(int i=0;i<craftingsCategory.size();i++) {
			Crafting c = craftingsCategory.get(i);
			if(c.getPriority() != i) {
				c.setPriority(i);
				craftingsConfigsManager.guardarCrafting(c);
			}
		}
	}

	/**
	 * Puts the crafting last in its (new) category. The caller saves the crafting.
	 */
	public void setCraftingPriority(Crafting crafting) {
		int priority = 0;
		for(Crafting c : getCraftingsFromCategory(crafting.getCategory(), null)) {
			// The crafting's own old priority is ignored. Example: others at 0 and 3 give 4; an
			// empty category gives 0.
			if(c != crafting && c.getPriority() >= priority) {
				priority = c.getPriority()+1;
			}
		}
		crafting.setPriority(priority);
	}

	/**
	 * The inventory used for a crafting's menu: "<category>_crafting_menu" when such an inventory
	 * is registered, else "crafting_menu" (the choice Comando's opencraft makes).
	 */
	public String getCraftingMenu(Crafting crafting) {
		String categoria = crafting.getCategory();
		if(categoria != null) {
			String invCategoria = categoria+"_crafting_menu";
			// The category inventory is used only when it is registered.
			if(plugin.getInventoryManager().getInventoryByName(invCategoria) != null) {
				return invCategoria;
			}
		}
		return "crafting_menu";
	}

	/**
	 * Opens the crafting's menu keeping the page and the blocked flags of the menu the player comes
	 * from.
	 */
	public void openCraftingMenu(PlayerInventory from, Crafting crafting, String previousInventory) {
		abrirInventario(new PlayerInventory(from.getPlayer(), getCraftingMenu(crafting), previousInventory, crafting, from.getPage(),
				from.isBlockedInventory(), from.isBlockedCrafting()));
	}

	/**
	 * One entry per player: the old PlayerInventory (and its task) goes before the new one is
	 * added by InventoryManager.openInventory.
	 */
	public void abrirInventario(PlayerInventory playerInventory) {
		InventoryManager inventoryManager = plugin.getInventoryManager();
		// This keeps one PlayerInventory per player: the old one goes before the new one is
		// opened.
		inventoryManager.removePlayerInventory(playerInventory.getPlayer());
		inventoryManager.openInventory(playerInventory);
	}

	private String getBackCategory(Crafting crafting) {
		if(crafting.getCategory() != null) {
			return "category_"+crafting.getCategory();
		}
		// Without a category there is no menu to go back to.
		return null;
	}

	/**
	 * The menu to go back to from a menu opened again by going back to it (PlayerInventory keeps
	 * one previous menu only): a category menu goes back to the main inventory, where categories
	 * are picked, and a crafting menu to its crafting's category, as Comando's opencraft sets it.
	 */
	public String getPreviousInventory(String inventoryType, Crafting crafting) {
		// Any "category_" inventory goes back to the main inventory, whatever its crafting.
		if(inventoryType.startsWith("category_")) {
			return plugin.getInventoryManager().getMainInventory();
		}
		if(crafting != null && inventoryType.equals(getCraftingMenu(crafting))) {
			return getBackCategory(crafting);
		}
		return null;
	}

	private boolean isInCooldown(Player player, Crafting crafting) {
		long playerCooldown = plugin.getPlayerDataManager().getCooldown(player, crafting.getName());
		// The stored value is an end time in milliseconds, and 0 means no cooldown is stored.
		return playerCooldown != 0 && playerCooldown > System.currentTimeMillis();
	}

	/**
	 * While the player's cooldown of the crafting runs, the crafting has a bypass cost and an
	 * economy is hooked, opens bypass_cooldown_menu for it and returns true.
	 */
	public boolean openBypassCooldownMenu(PlayerInventory from, Crafting crafting) {
		Player player = from.getPlayer();
		// Without a running cooldown, a positive cost and an economy, the caller shows the plain
		// cooldown error instead.
		if(!isInCooldown(player, crafting) || crafting.getCooldownBypassCost() <= 0
				|| plugin.getDependencyManager().getEconomy() == null) {
			return false;
		}
		// The menu the bypass was opened from becomes its previous inventory; cancelBypassCooldown
		// goes back to it.
		abrirInventario(new PlayerInventory(player, "bypass_cooldown_menu", from.getInventoryType(), crafting, from.getPage(),
				from.isBlockedInventory(), from.isBlockedCrafting()));
		return true;
	}

	/**
	 * bypass_cooldown_yes: pays the bypass cost, resets the cooldown and opens the crafting menu.
	 */
	public void bypassCooldown(PlayerInventory playerInventory) {
		Player player = playerInventory.getPlayer();
		Crafting crafting = playerInventory.getCrafting();
		Economy economy = plugin.getDependencyManager().getEconomy();
		if(economy == null) {
			return;
		}
		// A cooldown that ended while the menu was open costs nothing.
		if(isInCooldown(player, crafting)) {
			double cost = crafting.getCooldownBypassCost();
			if(!economy.has(player, cost)) {
				plugin.getMessagesManager().sendMessage(player, plugin.getMessages().getString("craftingNotEnoughMoneyError")
						.replace("%cost%", cost+""), true);
				return;
			}
			economy.withdrawPlayer(player, cost);
			plugin.getPlayerDataManager().resetCooldown(player, crafting.getName());
		}
		// After paying, the crafting menu's back target is always the category, not the menu the
		// bypass came from.
		openCraftingMenu(playerInventory, crafting, getBackCategory(crafting));
	}

	/**
	 * bypass_cooldown_no: back to the category menu or the crafting menu the bypass menu was opened
	 * from.
	 */
	public void cancelBypassCooldown(PlayerInventory playerInventory) {
		String previous = playerInventory.getPreviousInventory();
		// A category menu is reopened with its own back target, the main inventory. Anything else
		// goes to the crafting menu.
		if(previous != null && previous.startsWith("category_")) {
			abrirInventario(new PlayerInventory(playerInventory.getPlayer(), previous, getPreviousInventory(previous, null), null, playerInventory.getPage(),
					playerInventory.isBlockedInventory(), playerInventory.isBlockedCrafting()));
		}else {
			Crafting crafting = playerInventory.getCrafting();
			openCraftingMenu(playerInventory, crafting, getBackCategory(crafting));
		}
	}

	/**
	 * Sends the crafting's own message lines, else the default values' ones, else the messages.yml
	 * line.
	 */
	private void enviarMensajeError(Player player, List<String> customMessage, List<String> defaultMessage, String messageKey) {
		MessagesManager messagesManager = plugin.getMessagesManager();
		// Only null falls through to the next source. An empty custom list sends nothing, not the
		// messages.yml line.
		List<String> lines = customMessage != null ? customMessage : defaultMessage;
		if(lines != null) {
			for(String line : lines) {
				messagesManager.sendMessage(player, line, false);
			}
		}else {
			messagesManager.sendMessage(player, plugin.getMessages().getString(messageKey), true);
		}
	}

	/**
	 * The craft of the crafting menu's crafting: click_to_craft (withMoney false) takes the
	 * required items, craft_with_money (withMoney true) takes craft_with_money from the player's
	 * balance instead.
	 */
	public void craft(PlayerInventory playerInventory, boolean withMoney) {
		Player player = playerInventory.getPlayer();
		Crafting crafting = playerInventory.getCrafting();
		FileConfiguration messages = plugin.getMessages();
		MessagesManager messagesManager = plugin.getMessagesManager();
		PlayerDataManager playerDataManager = plugin.getPlayerDataManager();
		CraftingItemManager craftingItemManager = plugin.getCraftingItemManager();
		MainConfigManager mainConfigManager = plugin.getConfigsManager().getMainConfigManager();
		Crafting defaultValues = mainConfigManager.getDefaultCraftingValues();

		// The checks run in order: disabled, permission, one time, cooldown, extra requirements,
		// then cost. Nothing is taken until all of them pass.
		if(plugin.isPluginDisabled()) {
			messagesManager.sendMessage(player, messages.getString("pluginDisabledError"), true);
			return;
		}

		if(crafting.getPermission() != null && !player.hasPermission(crafting.getPermission())) {
			enviarMensajeError(player, crafting.getCustomPermissionErrorMessage(), defaultValues.getCustomPermissionErrorMessage(), "craftingNoPermissionError");
			return;
		}

		if(crafting.isOneTime() && playerDataManager.hasCrafted(player, crafting.getName())) {
			enviarMensajeError(player, crafting.getCustomOneTimeErrorMessage(), defaultValues.getCustomOneTimeErrorMessage(), "craftingOneTimeError");
			return;
		}

		if(isInCooldown(player, crafting)) {
			// When the bypass menu can open, it replaces the cooldown error message.
			if(openBypassCooldownMenu(playerInventory, crafting)) {
				return;
			}
			long playerCooldown = playerDataManager.getCooldown(player, crafting.getName());
			messagesManager.sendMessage(player, messages.getString("craftingInCooldownError")
					.replace("%time%", playerDataManager.getCraftingCooldownString(playerCooldown)), true);
			return;
		}

		CraftingExtraRequirements extraRequirements = crafting.getExtraRequirements();
		if(extraRequirements != null) {
			ArrayList<Boolean> statusConditions = plugin.getConditionsManager().checkConditions(extraRequirements.getConditions(),
					new ArrayList<String>(), player, plugin.getDependencyManager().isPlaceholderAPI());
			// Any false condition stops the craft; an empty condition list passes.
			if(statusConditions.contains(false)) {
				messagesManager.sendMessage(player, messages.getString("craftingExtraRequirementsError"), true);
				return;
			}
		}

		Economy economy = plugin.getDependencyManager().getEconomy();
		double cost = crafting.getCraftWithMoney();
		List<CraftingItem> requiredItems = new ArrayList<CraftingItem>();
		CheckItemProperties checkItemProperties = new CheckItemProperties(mainConfigManager.isCheckForColorCodesInRequiredItems(),
				crafting.isIgnoreRequiredItemsName(),
				crafting.isIgnoreRequiredItemsLore(),
				crafting.isIgnoreRequiredItemsEnchants(),
				crafting.isIgnoreRequiredItemsDatavalue(),
				crafting.isIgnoreRequiredItemsCustomModelData());
		if(withMoney) {
			// The craft_with_money item is only shown with an economy and a positive cost.
			if(economy == null || cost <= 0) {
				return;
			}
			if(!economy.has(player, cost)) {
				messagesManager.sendMessage(player, messages.getString("craftingNotEnoughMoneyError").replace("%cost%", cost+""), true);
				return;
			}
		}else {
			List<String> requires = crafting.getRequires();
			if(requires != null) {
				for(String require : requires) {
					CraftingItem requiredItem = CraftingItem.getFromRequiredItem(require, crafting.getRequiresLoreCustomCharacter());
					// Each entry is counted against the whole inventory on its own. The first
					// short entry stops the craft before anything is taken.
					if(craftingItemManager.getTotalItems(player, requiredItem, checkItemProperties) < requiredItem.getAmount()) {
						messagesManager.sendMessage(player, messages.getString("craftingNotEnoughItemsError"), true);
						return;
					}
					requiredItems.add(requiredItem);
				}
			}
		}

		// Payment
		if(withMoney) {
			economy.withdrawPlayer(player, cost);
		}else {
			for(CraftingItem requiredItem : requiredItems) {
				// Entries marked dont-remove only need to be present.
				if(!requiredItem.isDontRemove()) {
					craftingItemManager.removeItem(player, requiredItem, checkItemProperties);
				}
			}
		}

		CraftingSuccessRate successRate = crafting.getSuccessRate();
		// The chance is a percentage: 30 succeeds on 30 of 100 rolls.
		if(successRate != null && random.nextDouble()*100 >= successRate.getChance()) {
			UtilsActions.executeActions(successRate.getFailActions(), player, plugin);
			reabrirMenu(playerInventory);
			return;
		}

		// With no_item nothing is given, but the actions still run, the craft is recorded and the
		// cooldown starts.
		if(!crafting.isNoItem()) {
			CraftingItem result = crafting.getItem();
			List<String> randomCraftings = crafting.getRandomCraftings();
			if(randomCraftings != null && !randomCraftings.isEmpty()) {
				String randomName = randomCraftings.get(UtilsOthers.getRandomNumber(0, randomCraftings.size()-1));
				Crafting randomCrafting = getCrafting(randomName);
				// A random_craftings name that matches no crafting falls back to this crafting's
				// own item.
				if(randomCrafting != null) {
					result = randomCrafting.getItem();
				}
			}
			darItem(player, craftingItemManager.createItemStackFromCraftingItem(result, player.getName(), true));
		}

		UtilsActions.executeActions(crafting.getActionsWhenCrafted(), player, plugin);

		// This is recorded even when no item was given; one-time craftings are checked against it.
		playerDataManager.addCrafted(player, crafting.getName());
		plugin.getLogInfoManager().addLogMessage(player.getName(), crafting.getName());

		// The cooldown is in seconds; 0 or less starts none.
		int cooldown = crafting.getFinalCooldown(player);
		if(cooldown > 0) {
			// Clears the ready notification of an earlier cooldown so this one is announced too.
			playerDataManager.resetCooldown(player, crafting.getName());
			// Example: 60 s sets now + 60000 ms. The 1000L keeps the product in long, so large
			// values do not overflow int.
			playerDataManager.setInCooldown(player, crafting.getName(), System.currentTimeMillis()+(cooldown*1000L));
			UtilsActions.executeActions(crafting.getActionsWhenCooldownStarts(), player, plugin);
		}

		reabrirMenu(playerInventory);
	}

	/**
	 * Opens the crafting menu again so its lore shows the new state, unless the actions already
	 * closed it or opened something else.
	 */
	private void reabrirMenu(PlayerInventory playerInventory) {
		// This compares identity: if the actions opened another menu or closed this one, the
		// stored entry is a different object or absent.
		if(plugin.getInventoryManager().getPlayerInventory(playerInventory.getPlayer()) != playerInventory) {
			return;
		}
		abrirInventario(new PlayerInventory(playerInventory.getPlayer(), playerInventory.getInventoryType(), playerInventory.getPreviousInventory(),
				playerInventory.getCrafting(), playerInventory.getPage(), playerInventory.isBlockedInventory(), playerInventory.isBlockedCrafting()));
	}
}
