/*
 * Holds the list of PlayerData records and answers crafting-history and cooldown questions for a
 * Bukkit player by finding the record whose uuid string matches. The constructor leaves players
 * null, so setPlayers must run before any lookup or the loops throw. Only addCrafted creates a
 * record: with no record, the read methods return false or 0 and the cooldown setters do nothing.
 * fixPlayers prunes crafting entries whose names CraftingsManager no longer knows.
 */
package ecp.ajneb97.managers;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.model.playerdata.PlayerData;
import ecp.ajneb97.model.playerdata.PlayerDataCrafting;
import ecp.ajneb97.utils.UtilsOthers;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class PlayerDataManager {

	private EpicCraftingsPlus plugin;
	private ArrayList<PlayerData> players;

    public PlayerDataManager(EpicCraftingsPlus plugin){
        this.plugin = plugin;
    }

	public ArrayList<PlayerData> getPlayers() {
		return players;
	}

	public void setPlayers(ArrayList<PlayerData> players) {
		this.players = players;
	}
	
	/**
	 * Linear search; returns the first record with an equal uuid string, or null.
	 */
	public PlayerData getPlayer(String uuid) {
		for(PlayerData p : players) {
			if(p.getUuid().equals(uuid)) {
				return p;
			}
		}
		return null;
	}
	
	/**
	 * Matching uses equals, so the name must match case and all.
	 */
	public PlayerData getPlayerFromName(String name) {
		for(PlayerData p : players) {
			if(p.getName().equals(name)) {
				return p;
			}
		}
		return null;
	}

	/**
	 * The first craft by a player creates their record, which later cooldown calls need in order
	 * to store anything.
	 */
	public void addCrafted(Player player, String craftingName) {
		PlayerData pData = getPlayer(player.getUniqueId().toString());
		if(pData == null) {
			pData = new PlayerData(player.getUniqueId().toString(),player.getName());
			players.add(pData);
		}
		pData.addCrafted(craftingName);
	}
	
	public boolean hasCrafted(Player player, String craftingName) {
		PlayerData pData = getPlayer(player.getUniqueId().toString());
		if(pData == null) {
			return false;
		}else {
			return pData.hasCrafted(craftingName);
		}
	}
	
	public int getCraftedAmount(Player player, String craftingName) {
		PlayerData pData = getPlayer(player.getUniqueId().toString());
		if(pData == null) {
			return 0;
		}else {
			return pData.getCraftedAmount(craftingName);
		}
	}
	
	public int getTotalCraftedAmount(Player player) {
		PlayerData pData = getPlayer(player.getUniqueId().toString());
		if(pData == null) {
			return 0;
		}else {
			return pData.getTotalCraftedAmount();
		}
	}
	
	/**
	 * Has an effect only for a player who already has a record, such as one made by addCrafted;
	 * otherwise the cooldown is not stored.
	 */
	public void setInCooldown(Player player, String craftingName, long cooldownEndTime) {
		PlayerData pData = getPlayer(player.getUniqueId().toString());
		if(pData != null) {
			pData.setInCooldown(craftingName,cooldownEndTime);
		}
	}
	
	public void resetCooldown(Player player,String craftingName) {
		PlayerData pData = getPlayer(player.getUniqueId().toString());
		if(pData != null) {
			pData.resetCooldown(craftingName);
		}
	}
	
	public void resetCooldownNotificationMessages(Player player) {
		PlayerData pData = getPlayer(player.getUniqueId().toString());
		if(pData != null) {
			pData.resetCooldownNotificationMessages();
		}
	}
	
	/**
	 * Returns 0 when the player has no record.
	 */
	public long getCooldown(Player player,String craftingName) {
		PlayerData pData = getPlayer(player.getUniqueId().toString());
		if(pData != null) {
			return pData.getCooldown(craftingName);
		}
		return 0;
	}
	
	/**
	 * Remaining milliseconds are cut to whole seconds, so 90500 ms left gives 90; an end time
	 * already passed gives a negative count to UtilsOthers.getTime.
	 */
	public String getCraftingCooldownString(long cooldownEndTime) {
		MessagesManager messagesManager = plugin.getMessagesManager();
		long remainingCooldown = cooldownEndTime - System.currentTimeMillis();
		long seconds = remainingCooldown/1000;
		return UtilsOthers.getTime(seconds, messagesManager);
	}

	public boolean isInAnyCooldown(Player player) {
		PlayerData pData = getPlayer(player.getUniqueId().toString());
		if(pData != null) {
			return pData.isInAnyCooldown();
		}
		return false;
	}
	
	//Quita de cada jugador los craftings que ya no existen
	public void fixPlayers() {	
		CraftingsManager craftingsManager = plugin.getCraftingsManager();
		for(PlayerData pData : players) {
			ArrayList<PlayerDataCrafting> craftings = pData.getCraftings();
			for(int i = 0; i < craftings.size(); i++) {
				PlayerDataCrafting pCrafting = craftings.get(i);
				if(craftingsManager.getCrafting(pCrafting.getCraftingName()) == null) {
					craftings.remove(i);
					// Stepping back makes the entry that shifted into slot i get checked too.
					i--;
				}
			}
			
		}
	}
	
	
	
}
