/*
 * Keeps one CraftingConfig per YAML file in the plugin's "craftings" data folder and turns those
 * files into Crafting objects for the crafting manager. configurar runs four steps in a fixed
 * order: create the folder (writing the default files on a first run), register every .yml file
 * found, patch the defaults for the server version, then parse all registered configs. The
 * configCraftings list is shared by every method, and the firstTime flag links folder creation to
 * the one-time patching. guardarCrafting and deleteCrafting write back or remove a single file and
 * keep the list in step.
 */
package ecp.ajneb97.configs;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.managers.CraftingItemManager;
import ecp.ajneb97.model.Crafting;
import ecp.ajneb97.model.CraftingExtraRequirements;
import ecp.ajneb97.model.CraftingSuccessRate;
import ecp.ajneb97.model.craftingitem.CraftingItem;
import ecp.ajneb97.utils.ServerVersion;
import ecp.ajneb97.utils.UtilsJava;
import ecp.ajneb97.utils.UtilsOthers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

public class CraftingsConfigsManager {
	
	/**
	 * One entry per registered file. Lookups match a config's getFilePath against a bare file name
	 * such as "epic_bow.yml".
	 */
	private ArrayList<CraftingConfig> configCraftings;
	private EpicCraftingsPlus plugin;
	/**
	 * Set only when createCraftingsFolder has to create the folder, read by checkAndFixCraftings,
	 * and cleared at its end, so the patches run at most once per folder creation.
	 */
	private boolean firstTime;
	/**
	 * firstTime starts false, so nothing is patched until a folder has actually been created.
	 */
	public CraftingsConfigsManager(EpicCraftingsPlus plugin) {
		this.plugin = plugin;
		this.firstTime = false;
		this.configCraftings = new ArrayList<CraftingConfig>();
	}
	
	/**
	 * The order matters. registerCraftings must fill configCraftings before checkAndFixCraftings
	 * can patch the defaults, and cargarCraftings reads the patched values.
	 */
	public void configurar() {
		createCraftingsFolder();
		registerCraftings();
		checkAndFixCraftings();
		cargarCraftings();
	}
	
	/**
	 * When the folder is missing, it writes the eight default crafting files through
	 * CraftingConfig. They are not added to configCraftings here; registerCraftings finds them in
	 * the folder afterwards.
	 */
	public void createCraftingsFolder() {
		try {
			File dir = new File(plugin.getDataFolder() + File.separator + "craftings");
			if(!dir.exists()) {
				firstTime = true;
				dir.mkdirs();
				List<String> archivos = new ArrayList<String>();
				String folder = dir.getPath();
				archivos.add(folder+File.separator+"super_sword.yml");
				archivos.add(folder+File.separator+"king_helmet.yml");
				archivos.add(folder+File.separator+"magic_key.yml");
				archivos.add(folder+File.separator+"christmas_ornament.yml");
				archivos.add(folder+File.separator+"epic_bow.yml");
				archivos.add(folder+File.separator+"money_exchange.yml");
				archivos.add(folder+File.separator+"vip_rank.yml");
				archivos.add(folder+File.separator+"random_crafting.yml");
				
				for(String filePath : archivos) {
					CraftingConfig config = new CraftingConfig(filePath,plugin);
					config.registerCraftingConfig(false); //Default
				}
			}
		}catch(SecurityException e) {
		}
	}
	
	/**
	 * Edits only files whose name matches a default. It calls saveCraftingConfig for every
	 * registered config once firstTime is set and a version branch applies.
	 */
	public void checkAndFixCraftings() {
		ServerVersion serverVersion = EpicCraftingsPlus.serverVersion;
		// On servers at or above v1_20_R4, the enchant lists of three default files are replaced
		// with the names written here.
		if(firstTime && serverVersion.serverVersionGreaterEqualThan(serverVersion, ServerVersion.v1_20_R4)) {
			for(CraftingConfig config : this.configCraftings) {
				FileConfiguration configFile = config.getConfig();
				List<String> strs;
				String file = config.getFilePath();
				if(file.equals("epic_bow.yml")) {
					strs = new ArrayList<String>();
					strs.add("INFINITY;1");
					strs.add("POWER;4");
					configFile.set("item.enchants",strs);
					List<String> requires = configFile.getStringList("requires");
					// This overwrites the first requirement, so it assumes the default file has at
					// least one entry in "requires".
					requires.set(0,"id:BOW;10;amount:1;enchants:POWER-1;dont_remove");
					configFile.set("requires", requires);
				}else if(file.equals("super_sword.yml")) {
					strs = new ArrayList<String>();
					strs.add("FIRE_ASPECT;3");
					strs.add("SHARPNESS;6");
					configFile.set("item.enchants",strs);
				}else if(file.equals("king_helmet.yml")) {
					strs = new ArrayList<String>();
					strs.add("PROTECTION;8");
					strs.add("THORNS;8");
					strs.add("RESPIRATION;5");
					configFile.set("item.enchants",strs);
				}
				config.saveCraftingConfig();
			}
		}
		
		// When UtilsOthers.isLegacy() reports a legacy server, the item ids and requirements of
		// three default files are rewritten to legacy material names.
		if(firstTime && UtilsOthers.isLegacy()) {
			for(CraftingConfig config : this.configCraftings) {
				FileConfiguration configFile = config.getConfig();
				List<String> strs;
				String file = config.getFilePath();
				if(file.equals("christmas_ornament.yml")) {
					configFile.set("item.id", "SKULL_ITEM:3");
					strs = new ArrayList<String>();
					strs.add("id:RAW_FISH;amount:1");
					configFile.set("requires",strs);
				}else if(file.equals("king_helmet.yml")) {
					configFile.set("item.id", "GOLD_HELMET");
					List<String> requires = configFile.getStringList("requires");
					requires.set(0,"id:GOLD_HELMET;amount:10");
					// The index 5 assumes the default king_helmet.yml lists at least six
					// requirements. A shorter list would throw IndexOutOfBoundsException.
					requires.set(5,"id:INK_SACK:11;amount:60");
					configFile.set("requires", requires);
				}else if(file.equals("vip_rank.yml")) {
					List<String> requires = configFile.getStringList("requires");
					requires.set(0,"id:COMMAND;amount:30");
					configFile.set("requires", requires);
				}
				config.saveCraftingConfig();
			}
		}
		
		firstTime = false;
	}
	
	/**
	 * Appends a CraftingConfig for each file under the craftings folder whose extension is exactly
	 * "yml". Other files are skipped. Nothing checks for duplicates, so calling this twice without
	 * clearing the list registers each file twice.
	 */
	public void registerCraftings() {
		String folder = plugin.getDataFolder() + File.separator + "craftings";
		ArrayList<File> files = UtilsJava.traverseDirectory(new File(folder), new ArrayList<>());
		for(int i=0;i<files.size();i++) {
			String ruta = files.get(i).getPath();
			String extension = UtilsJava.getFileExtension(ruta);
			if(extension.equals("yml")) {
				CraftingConfig config = new CraftingConfig(ruta,plugin);
				String filePath = config.getFilePath();
				// The eight default file names are registered with false. Every other file is
				// registered with true.
				if(!filePath.equals("super_sword.yml") && 
				   !filePath.equals("king_helmet.yml") && 
				   !filePath.equals("christmas_ornament.yml") && 
				   !filePath.equals("epic_bow.yml") &&
				   !filePath.equals("magic_key.yml") && 
				   !filePath.equals("money_exchange.yml") &&
				   !filePath.equals("random_crafting.yml") && 
				   !filePath.equals("vip_rank.yml")) {
					config.registerCraftingConfig(true); //External
				}else {
					config.registerCraftingConfig(false); //Default
				}
				this.configCraftings.add(config);
			}	
		}
	}
	
	/**
	 * Registers a file name such as "sword.yml" as an external config under the craftings folder.
	 * It returns false and changes nothing if that name is already in the list.
	 */
	public boolean registerCrafting(String archivo) {
		if(!archivoYaRegistrado(archivo)) {
			String ruta = plugin.getDataFolder() + File.separator + "craftings" + File.separator + archivo;
			CraftingConfig config = new CraftingConfig(ruta,plugin);
			config.registerCraftingConfig(true); //External
			this.configCraftings.add(config);
			return true;
		}
		return false;
	}
	
	/**
	 * The match is exact and case-sensitive against getFilePath, so the argument must include the
	 * ".yml" extension.
	 */
	public boolean archivoYaRegistrado(String archivo) {
		for(int i=0;i<this.configCraftings.size();i++) {
			if(this.configCraftings.get(i).getFilePath().equals(archivo)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the first config whose file name matches, or null if none does. guardarCrafting
	 * relies on that null to know it must create the file.
	 */
	public CraftingConfig getConfigCraftings(String archivo) {
		for(int i=0;i<this.configCraftings.size();i++) {
			if(this.configCraftings.get(i).getFilePath().equals(archivo)) {
				return this.configCraftings.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Deletes the file on disk, built from the config's folder and file name, and also drops its
	 * entry from the list.
	 */
	public void removeConfigCrafting(String archivo) {
		for(int i=0;i<this.configCraftings.size();i++) {
			if(this.configCraftings.get(i).getFilePath().equals(archivo)) {
				CraftingConfig config = this.configCraftings.get(i);
				new File(config.getFolderPath(), config.getFilePath()).delete();
				this.configCraftings.remove(i);
			}
		}
	}
	
	/**
	 * The list is replaced first because registerCraftings only appends. Without this, every
	 * reload would add each file again.
	 */
	public void reloadCraftings() {
		this.configCraftings = new ArrayList<CraftingConfig>();
		configurar();
	}
	
	public ArrayList<CraftingConfig> getConfigCraftings() {
		return configCraftings;
	}
	
	/**
	 * Builds the complete set of Crafting objects from the registered configs and then replaces
	 * the crafting manager's whole list, so a crafting whose file is gone disappears after the
	 * next load.
	 */
	public void cargarCraftings() {
		ArrayList<Crafting> craftings = new ArrayList<Crafting>();
		CraftingItemManager craftingItemManager = plugin.getCraftingItemManager();
		for(CraftingConfig config : this.configCraftings) {
			FileConfiguration configFile = config.getConfig();
			
			// The crafting's name is its file name with ".yml" removed; for example,
			// "epic_bow.yml" becomes "epic_bow". guardarCrafting adds ".yml" back to find the same
			// file.
			String name = config.getFilePath().replace(".yml", "");
			CraftingItem craftingItem = craftingItemManager.getCraftingItemFromConfig(configFile, "item");
			String category = configFile.getString("category");
			String permission = configFile.getString("permission");
			// The custom error messages stay null when their key is absent, so an absent key can
			// be told apart from a present but empty list.
			List<String> permissionErrorMessage = null;
			if(configFile.contains("permission_error_message")) {
				permissionErrorMessage = configFile.getStringList("permission_error_message");
			}
			
			int cooldown = 0;
			if(configFile.contains("cooldown")) {
				cooldown = configFile.getInt("cooldown");
			}
			// getStringList gives an empty list for a missing key, so these four lists are never
			// null.
			List<String> requires = configFile.getStringList("requires");
			List<String> actionsWhenCrafted = configFile.getStringList("actions_when_crafted");	
			List<String> actionsWhenCooldownStarts = configFile.getStringList("actions_when_cooldown_starts");	
			List<String> randomCraftings = configFile.getStringList("random_craftings");
			
			// Each optional scalar key falls back to a default when it is absent: 0 for numbers,
			// false for flags, and "|" for the lore character. guardarCrafting removes a key
			// whenever the value equals that default.
			int priority = 0;
			if(configFile.contains("priority")) {
				priority = configFile.getInt("priority");
			}
			
			double craftWithMoney = 0;
			if(configFile.contains("craft_with_money")) {
				craftWithMoney = configFile.getDouble("craft_with_money");
			}

			double cooldownBypassCost = 0;
			if(configFile.contains("cooldown_bypass_cost")) {
				cooldownBypassCost = configFile.getDouble("cooldown_bypass_cost");
			}
			
			boolean hideRequiredItemsFlags = false;
			if(configFile.contains("hide_required_items_flags")) {
				hideRequiredItemsFlags = configFile.getBoolean("hide_required_items_flags");
			}
			
			boolean oneTime = false;
			if(configFile.contains("one_time")) {
				oneTime = configFile.getBoolean("one_time");		
			}
			
			List<String> oneTimeErrorMessage = null;
			if(configFile.contains("one_time_error_message")) {
				oneTimeErrorMessage = configFile.getStringList("one_time_error_message");		
			}
			
			boolean noItem = false;
			if(configFile.contains("no_item")) {
				noItem = configFile.getBoolean("no_item");		
			}
			
			boolean ignoreRequiredItemsName = false;
			if(configFile.contains("ignore_required_items_name")) {
				ignoreRequiredItemsName = configFile.getBoolean("ignore_required_items_name");		
			}
			
			boolean ignoreRequiredItemsDatavalue = false;
			if(configFile.contains("ignore_required_items_datavalue")) {
				ignoreRequiredItemsDatavalue = configFile.getBoolean("ignore_required_items_datavalue");		
			}
			
			boolean ignoreRequiredItemsLore = false;
			if(configFile.contains("ignore_required_items_lore")) {
				ignoreRequiredItemsLore = configFile.getBoolean("ignore_required_items_lore");		
			}
			
			boolean ignoreRequiredItemsEnchants = false;
			if(configFile.contains("ignore_required_items_enchants")) {
				ignoreRequiredItemsEnchants = configFile.getBoolean("ignore_required_items_enchants");		
			}
			
			boolean ignoreRequiredItemsCustomModelData = false;
			if(configFile.contains("ignore_required_items_custom_model_data")) {
				ignoreRequiredItemsCustomModelData = configFile.getBoolean("ignore_required_items_custom_model_data");		
			}
			
			String requiresLoreCustomCharacter = "|";
			if(configFile.contains("requires_lore_custom_character")) {
				requiresLoreCustomCharacter = configFile.getString("requires_lore_custom_character");		
			}
			
			boolean saveOriginalItem = false;
			if(configFile.contains("save_original_item")) {
				saveOriginalItem = configFile.getBoolean("save_original_item");
			}
			
			// Both sections are built only if the parent key exists. A missing "chance" subkey
			// reads as 0.0 through getDouble.
			CraftingSuccessRate successRate = null;
			if(configFile.contains("success_rate")) {
				double chance = configFile.getDouble("success_rate.chance");
				List<String> failActions = configFile.getStringList("success_rate.fail_actions");
				successRate = new CraftingSuccessRate(chance,failActions);
			}
			
			CraftingExtraRequirements extraRequirements = null;
			if(configFile.contains("extra_requirements")) {
				List<String> conditions = configFile.getStringList("extra_requirements.conditions");
				List<String> errorMessage = configFile.getStringList("extra_requirements.message");
				extraRequirements = new CraftingExtraRequirements(conditions,errorMessage);
			}

            // The Crafting is assembled through setters only after every key has been read. A
            // missing value therefore reaches the object as its default rather than as stale data.
            Crafting crafting = new Crafting(name);
            crafting.setItem(craftingItem);
            crafting.setCategory(category);
            crafting.setPermission(permission);
            crafting.setCooldown(cooldown);
            crafting.setRequires(requires);
            crafting.setExtraRequirements(extraRequirements);
            crafting.setActionsWhenCrafted(actionsWhenCrafted);
            crafting.setActionsWhenCooldownStarts(actionsWhenCooldownStarts);
            crafting.setRandomCraftings(randomCraftings);
            crafting.setCraftWithMoney(craftWithMoney);
            crafting.setCooldownBypassCost(cooldownBypassCost);
            crafting.setHideRequiredItemsFlags(hideRequiredItemsFlags);
            crafting.setOneTime(oneTime);
            crafting.setNoItem(noItem);
            crafting.setIgnoreRequiredItemsName(ignoreRequiredItemsName);
            crafting.setIgnoreRequiredItemsDatavalue(ignoreRequiredItemsDatavalue);
            crafting.setIgnoreRequiredItemsLore(ignoreRequiredItemsLore);
            crafting.setIgnoreRequiredItemsEnchants(ignoreRequiredItemsEnchants);
            crafting.setIgnoreRequiredItemsCustomModelData(ignoreRequiredItemsCustomModelData);
            crafting.setSuccessRate(successRate);
            crafting.setPriority(priority);
            crafting.setRequiresLoreCustomCharacter(requiresLoreCustomCharacter);
            crafting.setCustomOneTimeErrorMessage(oneTimeErrorMessage);
            crafting.setCustomPermissionErrorMessage(permissionErrorMessage);
            crafting.setSaveOriginalItem(saveOriginalItem);

			craftings.add(crafting);
		}
		
		plugin.getCraftingsManager().setCraftings(craftings);
	}
	
	/**
	 * Looks up the file as the crafting's name plus ".yml". If no config exists yet, it registers
	 * a new external file and fetches it again, so config is not null when writing starts.
	 */
	public void guardarCrafting(Crafting crafting) {
		CraftingConfig config = getConfigCraftings(crafting.getName()+".yml");
		if(config == null) {
			registerCrafting(crafting.getName()+".yml");
			config = getConfigCraftings(crafting.getName()+".yml");
		}
		
		FileConfiguration configFile = config.getConfig();
		
		// The item, category, requires, priority and permission are always written, unlike the
		// optional keys below.
		plugin.getCraftingItemManager().saveCraftingItemOnConfig(crafting.getItem(), configFile, "item");
		configFile.set("category", crafting.getCategory());
		configFile.set("requires", crafting.getRequires());
		configFile.set("priority", crafting.getPriority());
		configFile.set("permission", crafting.getPermission());
		// Optional keys are written only when they differ from the defaults cargarCrafting uses,
		// so new files stay minimal, and removed otherwise, so an old value is not read back.
		if(crafting.getCooldown() != 0) {
			configFile.set("cooldown", crafting.getCooldown());
		}else {
			configFile.set("cooldown", null);
		}
		if(crafting.getActionsWhenCrafted() != null && !crafting.getActionsWhenCrafted().isEmpty()) {
			configFile.set("actions_when_crafted", crafting.getActionsWhenCrafted());
		}else {
			configFile.set("actions_when_crafted", null);
		}
		if(crafting.getActionsWhenCooldownStarts() != null && !crafting.getActionsWhenCooldownStarts().isEmpty()) {
			configFile.set("actions_when_cooldown_starts", crafting.getActionsWhenCooldownStarts());
		}else {
			configFile.set("actions_when_cooldown_starts", null);
		}
		if(crafting.getRandomCraftings() != null && !crafting.getRandomCraftings().isEmpty()) {
			configFile.set("random_craftings", crafting.getRandomCraftings());
		}else {
			configFile.set("random_craftings", null);
		}
		if(crafting.getCraftWithMoney() != 0) {
			configFile.set("craft_with_money", crafting.getCraftWithMoney());
		}else {
			configFile.set("craft_with_money", null);
		}
		if(crafting.getCooldownBypassCost() != 0) {
			configFile.set("cooldown_bypass_cost", crafting.getCooldownBypassCost());
		}else {
			configFile.set("cooldown_bypass_cost", null);
		}
		if(crafting.isHideRequiredItemsFlags()) {
			configFile.set("hide_required_items_flags", crafting.isHideRequiredItemsFlags());
		}else {
			configFile.set("hide_required_items_flags", null);
		}
		if(crafting.isOneTime()) {
			configFile.set("one_time", crafting.isOneTime());
		}else {
			configFile.set("one_time", null);
		}
		if(crafting.isNoItem()) {
			configFile.set("no_item", crafting.isNoItem());
		}else {
			configFile.set("no_item", null);
		}
		if(crafting.isIgnoreRequiredItemsName()) {
			configFile.set("ignore_required_items_name", crafting.isIgnoreRequiredItemsName());
		}else {
			configFile.set("ignore_required_items_name", null);
		}
		if(crafting.isIgnoreRequiredItemsDatavalue()) {
			configFile.set("ignore_required_items_datavalue", crafting.isIgnoreRequiredItemsDatavalue());
		}else {
			configFile.set("ignore_required_items_datavalue", null);
		}
		if(crafting.isIgnoreRequiredItemsLore()) {
			configFile.set("ignore_required_items_lore", crafting.isIgnoreRequiredItemsLore());
		}else {
			configFile.set("ignore_required_items_lore", null);
		}
		if(crafting.isIgnoreRequiredItemsEnchants()) {
			configFile.set("ignore_required_items_enchants", crafting.isIgnoreRequiredItemsEnchants());
		}else {
			configFile.set("ignore_required_items_enchants", null);
		}
		if(crafting.isIgnoreRequiredItemsCustomModelData()) {
			configFile.set("ignore_required_items_custom_model_data", crafting.isIgnoreRequiredItemsCustomModelData());
		}else {
			configFile.set("ignore_required_items_custom_model_data", null);
		}
		// "|" is the same default that cargarCraftings uses when the key is missing, so the
		// default character is never written out.
		if(!crafting.getRequiresLoreCustomCharacter().equals("|")) {
			configFile.set("requires_lore_custom_character", crafting.getRequiresLoreCustomCharacter());
		}else {
			configFile.set("requires_lore_custom_character", null);
		}
		// The whole section is written as two subkeys, or removed when absent, which matches the
		// contains("success_rate") check on load.
		if(crafting.getSuccessRate() != null) {
			CraftingSuccessRate successRate = crafting.getSuccessRate();
			configFile.set("success_rate.chance", successRate.getChance());
			configFile.set("success_rate.fail_actions", successRate.getFailActions());
		}else {
			configFile.set("success_rate", null);
		}
		if(crafting.getExtraRequirements() != null) {
			CraftingExtraRequirements extraRequirements = crafting.getExtraRequirements();
			configFile.set("extra_requirements.conditions", extraRequirements.getConditions());
			configFile.set("extra_requirements.message", extraRequirements.getMessage());
		}else {
			configFile.set("extra_requirements", null);
		}
		if(crafting.isSaveOriginalItem()) {
			configFile.set("save_original_item", crafting.isSaveOriginalItem());
		}else {
			configFile.set("save_original_item", null);
		}
		
		// All changes so far are only in the in-memory FileConfiguration. This call persists them.
		config.saveCraftingConfig();
	}
	
	/**
	 * Removes both the file and the list entry for the crafting's file name. The crafting
	 * manager's loaded list is left unchanged until the next cargarCraftings.
	 */
	public void deleteCrafting(Crafting crafting) {
		removeConfigCrafting(crafting.getName()+".yml");
	}
}
