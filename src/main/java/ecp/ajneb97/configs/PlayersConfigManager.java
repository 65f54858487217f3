/*
 * Moves player progress between players.yml and PlayerDataManager. At startup configurar creates
 * an empty file if missing, then loads every player into a PlayerData with one PlayerDataCrafting
 * per crafting key. guardarPlayers, called on disable, writes the players in memory back into the
 * same FileConfiguration and saves it. A player present in the file but not in memory keeps the
 * entries already loaded there.
 */
package ecp.ajneb97.configs;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.model.playerdata.PlayerData;
import ecp.ajneb97.model.playerdata.PlayerDataCrafting;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps players.yml: Players.<uuid>.name and, per crafting, Players.<uuid>.craftings.<crafting>.amount
 * and .cooldown (end time in ms, 0 for none).
 */
public class PlayersConfigManager {
	private EpicCraftingsPlus plugin;
	private FileConfiguration players = null;
	private File playersFile = null;

	public PlayersConfigManager(EpicCraftingsPlus plugin) {
		this.plugin = plugin;
	}

	public void configurar() {
		registerPlayers();
		cargarPlayers();
	}

	public void registerPlayers() {
		playersFile = new File(plugin.getDataFolder(), "players.yml");
		if(!playersFile.exists()) {
			try {
				playersFile.getParentFile().mkdirs();
				playersFile.createNewFile();
			}catch(IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void savePlayers() {
		try {
			getPlayers().save(playersFile);
		}catch(IOException ex) {
			ex.printStackTrace();
		}
	}

	public FileConfiguration getPlayers() {
		if(players == null) {
			this.reloadPlayers();
		}
		return players;
	}

	public void reloadPlayers() {
		if(players == null) {
			playersFile = new File(plugin.getDataFolder(), "players.yml");
		}
		// A missing file loads as an empty configuration, so cargarPlayers sees no "Players"
		// section.
		players = YamlConfiguration.loadConfiguration(playersFile);
	}

	public void cargarPlayers() {
		ArrayList<PlayerData> playersList = new ArrayList<PlayerData>();
		FileConfiguration config = getPlayers();
		if(config.contains("Players")) {
			for(String uuid : config.getConfigurationSection("Players").getKeys(false)) {
				String path = "Players."+uuid;
				// The name is null when the player has no name key.
				PlayerData playerData = new PlayerData(uuid, config.getString(path+".name"));
				ArrayList<PlayerDataCrafting> craftings = new ArrayList<PlayerDataCrafting>();
				if(config.contains(path+".craftings")) {
					for(String craftingName : config.getConfigurationSection(path+".craftings").getKeys(false)) {
						String craftingPath = path+".craftings."+craftingName;
						// getInt and getLong give 0 for a missing key, so a crafting without a
						// cooldown key reads as having no cooldown.
						int amount = config.getInt(craftingPath+".amount");
						long cooldown = config.getLong(craftingPath+".cooldown");
						craftings.add(new PlayerDataCrafting(craftingName, amount, cooldown));
					}
				}
				playerData.setCraftings(craftings);
				playersList.add(playerData);
			}
		}
		// The manager's list is replaced; it is empty when the file has no "Players" section.
		plugin.getPlayerDataManager().setPlayers(playersList);
	}

	/**
	 * Writes every player held in memory; each player's craftings section is rewritten so reset
	 * craftings disappear from the file.
	 */
	public void guardarPlayers() {
		ArrayList<PlayerData> playersList = plugin.getPlayerDataManager().getPlayers();
		// With no list in the manager, nothing is written and the file keeps its contents.
		if(playersList == null) {
			return;
		}
		FileConfiguration config = getPlayers();
		for(PlayerData playerData : playersList) {
			String path = "Players."+playerData.getUuid();
			config.set(path+".name", playerData.getName());
			config.set(path+".craftings", null);
			for(PlayerDataCrafting crafting : playerData.getCraftings()) {
				String craftingPath = path+".craftings."+crafting.getCraftingName();
				config.set(craftingPath+".amount", crafting.getAmount());
				config.set(craftingPath+".cooldown", crafting.getCooldown());
			}
		}
		// All players are set first and the file is written once at the end.
		savePlayers();
	}
}
