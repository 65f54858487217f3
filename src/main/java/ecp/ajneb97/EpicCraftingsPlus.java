/*
 * Main class of the plugin. onEnable builds every manager once, loads the config files into them
 * through ConfigsManager, then registers the /ecraft command, the listeners and the cooldown
 * notification task. onDisable writes players, the log and crafting places back to disk. Managers
 * receive the plugin and reach each other through its getters, which return null until onEnable
 * assigns them. messages.yml is handled here directly: it is written from the bundled copy when
 * missing, loaded lazily by getMessages, and reread by reloadMessages.
 */
package ecp.ajneb97;

import ecp.ajneb97.api.EpicCraftingsAPI;
import ecp.ajneb97.configs.ConfigsManager;
import ecp.ajneb97.listeners.InventoryEditListener;
import ecp.ajneb97.listeners.InventoryListener;
import ecp.ajneb97.listeners.PlayerListener;
import ecp.ajneb97.managers.CategoriesManager;
import ecp.ajneb97.managers.ConditionsManager;
import ecp.ajneb97.managers.CraftingItemManager;
import ecp.ajneb97.managers.CraftingPlacesManager;
import ecp.ajneb97.managers.CraftingsManager;
import ecp.ajneb97.managers.DependencyManager;
import ecp.ajneb97.managers.ErrorManager;
import ecp.ajneb97.managers.InventoryEditCraftingManager;
import ecp.ajneb97.managers.InventoryManager;
import ecp.ajneb97.managers.LogInfoManager;
import ecp.ajneb97.managers.MessagesManager;
import ecp.ajneb97.managers.PlayerDataManager;
import ecp.ajneb97.model.internal.PlayerEditingCrafting;
import ecp.ajneb97.otros.CreateAlternativeCraftInventory;
import ecp.ajneb97.tasks.CooldownNotificationTask;
import ecp.ajneb97.utils.ServerVersion;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EpicCraftingsPlus extends JavaPlugin {
	
	/**
	 * Set first in onEnable, before any manager is built, so every manager built afterwards can
	 * read it.
	 */
	public static ServerVersion serverVersion;
	
	private FileConfiguration messages = null;
	private File messagesFile = null;
	
	private MessagesManager messagesManager;
	private InventoryManager inventoryManager;
	private InventoryEditCraftingManager inventoryEditManager;
	private CraftingsManager craftingsManager;
	private CraftingItemManager craftingItemManager;
	private CategoriesManager categoriesManager;
	private CraftingPlacesManager craftingPlacesManager;
	private ConditionsManager conditionsManager;
	private ConfigsManager configsManager;
	private DependencyManager dependencyManager;
	private PlayerDataManager playerDataManager;
	private LogInfoManager logInfoManager;
	private ErrorManager errorManager;
	
	/**
	 * Order matters: messages.yml and every manager exist before the configs load into them, and
	 * the error check runs on what was loaded.
	 */
	@Override
	public void onEnable(){
		serverVersion = ServerVersion.fromBukkitVersion();
		registerMessages();
		// MessagesManager is built from the FileConfiguration object itself. reloadMessages
		// replaces that object, so recargarConfigs has to build a new MessagesManager after each
		// reload.
		messagesManager = new MessagesManager(getMessages());
		
		inventoryManager = new InventoryManager(this);
		inventoryEditManager = new InventoryEditCraftingManager(this);
		craftingsManager = new CraftingsManager(this);
		craftingItemManager = new CraftingItemManager(this);
		categoriesManager = new CategoriesManager();
		craftingPlacesManager = new CraftingPlacesManager(this);
		conditionsManager = new ConditionsManager();
		dependencyManager = new DependencyManager(this);
		playerDataManager = new PlayerDataManager(this);
		logInfoManager = new LogInfoManager(this);
		errorManager = new ErrorManager(this);
		// Only the static plugin reference set by this constructor is kept; the instance itself is
		// dropped.
		new EpicCraftingsAPI(this);
		
		configsManager = new ConfigsManager(this);
		// configurar fills the managers with categories, craftings, players and places, so
		// hologram creation and the lines after it come later.
		configsManager.configurar();
		craftingPlacesManager.createHolograms();
		errorManager.reiniciar();
		
		// Commands, listeners and the task start only after the data is loaded, so the first
		// command or click sees filled managers.
		registerCommands();
		registerEvents();
		new CooldownNotificationTask(this).start();
		
		Bukkit.getConsoleSender().sendMessage(MessagesManager.getColoredMessage(messagesManager.getPrefix()+" &eHas been enabled! &fVersion: "+getDescription().getVersion()));
	}
	
	@Override
	public void onDisable(){
		// Player progress, the log and places changed during play live only in the managers until
		// these calls write them.
		configsManager.getPlayersConfigManager().guardarPlayers();
		configsManager.getLogConfigManager().guardarLog();
		configsManager.getCraftingPlacesConfigManager().guardarCraftingPlaces();
		Bukkit.getConsoleSender().sendMessage(MessagesManager.getColoredMessage(messagesManager.getPrefix()+" &eHas been disabled! &fVersion: "+getDescription().getVersion()));
	}
	
	public void registerCommands(){
		// The same Comando instance both executes and tab-completes /ecraft.
		Comando comando = new Comando(this);
		this.getCommand("ecraft").setExecutor(comando);
		this.getCommand("ecraft").setTabCompleter(comando);
	}
	
	public void registerEvents(){
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new InventoryListener(this), this);
		pm.registerEvents(new InventoryEditListener(this), this);
		pm.registerEvents(new PlayerListener(this), this);
		pm.registerEvents(new CreateAlternativeCraftInventory(this), this);
	}
	
	/**
	 * Reads config.yml (through the configs manager), messages.yml and every other file again, then
	 * runs the error check and rebuilds the holograms.
	 */
	public void recargarConfigs(){
		reloadMessages();
		messagesManager = new MessagesManager(getMessages());
		// Player data, the log and crafting places are not reread here; they stay as loaded at
		// startup.
		configsManager.reloadConfigs();
		errorManager.reiniciar();
		craftingPlacesManager.updateHolograms();
	}
	
	public void registerMessages(){
		// registerMessages sets messagesFile before getMessages runs. getMessages then loads the
		// missing file as an empty configuration with the bundled values attached as defaults.
		messagesFile = new File(this.getDataFolder(), "messages.yml");
		// A missing file is written out whole from the bundled defaults.
		if(!messagesFile.exists()){
			// With copyDefaults(true), saveMessages writes the bundled values into the new file.
			this.getMessages().options().copyDefaults(true);
			saveMessages();
		}
	}
	
	public void saveMessages() {
		try {
			// A failed save only prints the stack trace, and the values in memory stay in use.
			messages.save(messagesFile);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	public FileConfiguration getMessages() {
		// The first call loads the file; later calls return the same object until reloadMessages
		// replaces it.
		if (messages == null) {
			reloadMessages();
		}
		return messages;
	}
	
	/**
	 * The bundled messages.yml is attached as defaults on every load, so a key missing from the
	 * file reads the bundled value.
	 */
	@SuppressWarnings("deprecation")
	public void reloadMessages() {
		// messagesFile is set here only on the first load; later reloads reuse it.
		if (messages == null) {
			messagesFile = new File(getDataFolder(), "messages.yml");
		}
		messages = YamlConfiguration.loadConfiguration(messagesFile);
		
		Reader defConfigStream;
		try {
			// The bundled copy is read as UTF-8.
			defConfigStream = new InputStreamReader(this.getResource("messages.yml"), "UTF8");
			if (defConfigStream != null) {
				YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
				messages.setDefaults(defConfig);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public FileConfiguration getPlayers() {
		// This returns the raw FileConfiguration of players.yml, not the PlayerData list held by
		// PlayerDataManager.
		return configsManager.getPlayersConfigManager().getPlayers();
	}
	
	public void savePlayers() {
		configsManager.getPlayersConfigManager().savePlayers();
	}
	
	public FileConfiguration getCategories() {
		return configsManager.getCategoriesConfigManager().getCategories();
	}
	
	public void setInventarios(Player player) {
		// Every call registers a fresh PlayerEditingCrafting, so the player starts the edit menus
		// from a new state.
		inventoryEditManager.addPlayer(new PlayerEditingCrafting(player));
	}
	
	public void removeInventarios(Player player) {
		inventoryEditManager.removePlayer(player);
	}
	
	public boolean isPluginDisabled() {
		// This reflects ErrorManager's last check, which runs at enable and on each reload.
		return errorManager.isPluginDisabled();
	}

	public MessagesManager getMessagesManager() {
		return messagesManager;
	}

	public InventoryManager getInventoryManager() {
		return inventoryManager;
	}

	public InventoryEditCraftingManager getInventoryEditManager() {
		return inventoryEditManager;
	}

	public CraftingsManager getCraftingsManager() {
		return craftingsManager;
	}

	public CraftingItemManager getCraftingItemManager() {
		return craftingItemManager;
	}

	public CategoriesManager getCategoriesManager() {
		return categoriesManager;
	}

	public CraftingPlacesManager getCraftingPlacesManager() {
		return craftingPlacesManager;
	}

	public ConditionsManager getConditionsManager() {
		return conditionsManager;
	}

	public ConfigsManager getConfigsManager() {
		return configsManager;
	}

	public DependencyManager getDependencyManager() {
		return dependencyManager;
	}

	public PlayerDataManager getPlayerDataManager() {
		return playerDataManager;
	}

	public LogInfoManager getLogInfoManager() {
		return logInfoManager;
	}

	public ErrorManager getErrorManager() {
		return errorManager;
	}
}
