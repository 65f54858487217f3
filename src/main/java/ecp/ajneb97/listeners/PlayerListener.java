package ecp.ajneb97.listeners;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.managers.InventoryManager;
import ecp.ajneb97.model.CraftingPlace;
import ecp.ajneb97.model.internal.PlayerInventory;
import ecp.ajneb97.utils.UtilsOthers;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Reacts to joins, quits and right clicks on crafting place blocks.
 */
public class PlayerListener implements Listener {

	private EpicCraftingsPlus plugin;
	
	public PlayerListener(EpicCraftingsPlus plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * With cooldown_notification.on_join, every ended cooldown is announced again after joining.
	 */
	@EventHandler
	public void alEntrar(PlayerJoinEvent event) {
		if(plugin.getConfigsManager().getMainConfigManager().isCooldownNotificationOnJoin()) {
			plugin.getPlayerDataManager().resetCooldownNotificationMessages(event.getPlayer());
		}
	}
	
	@EventHandler
	public void alSalir(PlayerQuitEvent event) {
		// The players file is written on every quit, whatever the join setting is.
		plugin.getConfigsManager().getPlayersConfigManager().guardarPlayers();
	}
	
	/**
	 * Right clicking a crafting place's block opens the main inventory, or the place's category
	 * inventory. The click is cancelled so the block itself does not react.
	 */
	@EventHandler
	public void alInteractuar(PlayerInteractEvent event) {
		if(!event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
			return;
		}
		// From 1.9 on the event fires once for each hand; only the main hand counts.
		if(!UtilsOthers.isLegacy() && event.getHand() == EquipmentSlot.OFF_HAND) {
			return;
		}
		Block block = event.getClickedBlock();
		// A right click on a block can still come without a clicked block, and a null block finds
		// no crafting place.
		if(block == null) {
			return;
		}
		CraftingPlace craftingPlace = plugin.getCraftingPlacesManager().getCraftingPlaceFromLocation(block.getLocation());
		if(craftingPlace == null) {
			return;
		}
		
		// The click is cancelled before the disabled check, so the block stays inert even when
		// only the error message is sent.
		event.setCancelled(true);
		Player player = event.getPlayer();
		if(plugin.isPluginDisabled()) {
			plugin.getMessagesManager().sendMessage(player, plugin.getMessages().getString("pluginDisabledError"), true);
			return;
		}
		
		InventoryManager inventoryManager = plugin.getInventoryManager();
		String inventario = inventoryManager.getMainInventory();
		if(craftingPlace.getCategory() != null) {
			// The category name goes into the inventory name as stored, with no case change.
			inventario = "category_"+craftingPlace.getCategory();
		}
		// The first menu has no previous inventory and no crafting, starts on page 1, and leaves
		// both blocked flags off.
		inventoryManager.openInventory(new PlayerInventory(player,inventario,null,null,1,false,false));
	}
}
