/*
 * Holds one manager per config file, all built together in the constructor, and runs them at
 * startup and on reload. configurar loads every file. reloadConfigs rereads only config.yml,
 * categories, inventories and craftings. The log, players.yml and crafting places stay as loaded
 * at startup, and other code reaches their managers through the getters to save them.
 */
package ecp.ajneb97.configs;

import ecp.ajneb97.EpicCraftingsPlus;

/**
 * Creates every config manager and runs them in the order their data depends on.
 */
public class ConfigsManager {
	private EpicCraftingsPlus plugin;
	private MainConfigManager mainConfigManager;
	private CraftingsConfigsManager craftingsConfigsManager;
	private InventoryConfigManager inventoryConfigManager;
	private CategoriesConfigManager categoriesConfigManager;
	private LogConfigManager logConfigManager;
	private PlayersConfigManager playersConfigManager;
	private CraftingPlacesConfigManager craftingPlacesConfigManager;

	public ConfigsManager(EpicCraftingsPlus plugin) {
		this.plugin = plugin;
		this.mainConfigManager = new MainConfigManager(plugin);
		this.craftingsConfigsManager = new CraftingsConfigsManager(plugin);
		this.inventoryConfigManager = new InventoryConfigManager(plugin);
		this.categoriesConfigManager = new CategoriesConfigManager(plugin);
		this.logConfigManager = new LogConfigManager(plugin);
		this.playersConfigManager = new PlayersConfigManager(plugin);
		this.craftingPlacesConfigManager = new CraftingPlacesConfigManager(plugin);
	}

	/**
	 * Categories come before the inventories and craftings that name them; player data is
	 * trimmed to the loaded craftings.
	 */
	public void configurar() {
		// This writes config.yml from the jar if it is missing, before mainConfigManager reads it.
		plugin.saveDefaultConfig();
		mainConfigManager.configurar();
		categoriesConfigManager.configurar();
		inventoryConfigManager.configurar();
		craftingsConfigsManager.configurar();
		logConfigManager.configurar();
		// The log clear time is checked right after the log is loaded, since the check works on
		// that loaded log.
		plugin.getLogInfoManager().checkLogClearTime();
		playersConfigManager.configurar();
		// fixPlayers runs after playersConfigManager has filled PlayerDataManager, because it
		// works on that list.
		plugin.getPlayerDataManager().fixPlayers();
		// Places are loaded last. onEnable creates their holograms right after this call returns.
		craftingPlacesConfigManager.configurar();
	}

	public void reloadConfigs() {
		// Without reloadConfig, mainConfigManager would read the config.yml values already in
		// memory.
		plugin.reloadConfig();
		mainConfigManager.configurar();
		categoriesConfigManager.recargar();
		inventoryConfigManager.recargar();
		craftingsConfigsManager.reloadCraftings();
		// This runs again because a reload can remove craftings that player data still names.
		plugin.getPlayerDataManager().fixPlayers();
	}

	public MainConfigManager getMainConfigManager() {
		return mainConfigManager;
	}

	public CraftingsConfigsManager getCraftingsConfigsManager() {
		return craftingsConfigsManager;
	}

	public InventoryConfigManager getInventoryConfigManager() {
		return inventoryConfigManager;
	}

	public CategoriesConfigManager getCategoriesConfigManager() {
		return categoriesConfigManager;
	}

	public LogConfigManager getLogConfigManager() {
		return logConfigManager;
	}

	public PlayersConfigManager getPlayersConfigManager() {
		return playersConfigManager;
	}

	public CraftingPlacesConfigManager getCraftingPlacesConfigManager() {
		return craftingPlacesConfigManager;
	}
}
