/*
 * Converts between live Bukkit ItemStacks, the plugin's CraftingItem description of an item, and
 * that description stored in a YAML FileConfiguration. It also uses those descriptions to count
 * and remove matching items in a player's inventory. createCraftingItemFromItemStack and
 * createItemStackFromCraftingItem translate in each direction, and the config save and load
 * methods write and read the same key layout under a caller-supplied path. An item stored as a raw
 * "original" stack skips every field-by-field step in all of these paths and is cloned whole.
 * Inventory matching turns each slot into a CraftingItem and compares it to the required one,
 * field by field, in isTheSameItem.
 */
package ecp.ajneb97.managers;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.model.craftingitem.CraftingItem;
import ecp.ajneb97.model.craftingitem.CraftingItemBannerData;
import ecp.ajneb97.model.craftingitem.CraftingItemBookData;
import ecp.ajneb97.model.craftingitem.CraftingItemFireworkData;
import ecp.ajneb97.model.craftingitem.CraftingItemPotionData;
import ecp.ajneb97.model.craftingitem.CraftingItemSkullData;
import ecp.ajneb97.model.craftingitem.CraftingItemTrimData;
import ecp.ajneb97.model.internal.CheckItemProperties;
import ecp.ajneb97.utils.ServerVersion;
import ecp.ajneb97.utils.UtilsItems;
import ecp.ajneb97.utils.UtilsOthers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class CraftingItemManager {
	
	/**
	 * Plugin instance, used for the dependency check, the messages file, and the UtilsItems NBT
	 * and attribute helpers.
	 */
	private EpicCraftingsPlus plugin;
	public CraftingItemManager(EpicCraftingsPlus plugin){
		this.plugin = plugin;
	}

	/**
	 * With copyOriginal the result only wraps a clone of the stack, and none of the fields below
	 * are filled. Otherwise each property is copied into the plain string and number form that the
	 * config methods and isTheSameItem use.
	 */
	public CraftingItem createCraftingItemFromItemStack(ItemStack item, boolean copyOriginal){
		if(copyOriginal){
			return new CraftingItem(item.clone());
		}

		CraftingItem craftingItem = new CraftingItem(item.getType().name());
		craftingItem.setAmount(item.getAmount());
		// A durability of 0 is left unset, so the CraftingItem keeps its default; this is the same
		// zero-means-absent rule used when building and saving.
		if(item.getDurability() != 0){
			craftingItem.setDurability(item.getDurability());
		}
		if(item.hasItemMeta()){
			ItemMeta meta = item.getItemMeta();
			if(meta.hasDisplayName()) {
				// Section signs become '&' so the name is stored in the same ampersand colour form
				// used in config files, and rebuilding can colour it again.
				craftingItem.setName(meta.getDisplayName().replace("\u00a7","&"));
			}
			if(meta.hasLore()){
				List<String> lore = new ArrayList<>();
				for(String s : meta.getLore()) {
					lore.add(s.replace("\u00a7", "&"));
				}
				craftingItem.setLore(lore);
			}
			if(meta.hasEnchants()){
				List<String> enchants = new ArrayList<>();
				for(Map.Entry<Enchantment,Integer> ench : meta.getEnchants().entrySet()){
					String enchName = ench.getKey().getName();
					int level = ench.getValue();
					// Enchants are stored as "NAME;level", for example "DURABILITY;3". This is the
					// exact format that createItemStackFromCraftingItem splits on ';'. The list
					// order follows the meta map's iteration order, which matters because
					// isTheSameItem compares these lists as strings.
					enchants.add(enchName+";"+level);
				}
				craftingItem.setEnchants(enchants);
			}
			Set<ItemFlag> flags = meta.getItemFlags();
			if(flags!=null && !flags.isEmpty()){
				List<String> flagList = new ArrayList<>();
				for(ItemFlag flag : flags){
					flagList.add(flag.name());
				}
				craftingItem.setFlags(flagList);
			}

			// Custom model data is only queried when UtilsOthers.isNew() is true, and a missing
			// value stays 0, which later code treats as absent.
			if(UtilsOthers.isNew() && meta.hasCustomModelData()){
				craftingItem.setCustomModelData(meta.getCustomModelData());
			}

			if(meta instanceof LeatherArmorMeta){
				LeatherArmorMeta leatherMeta = (LeatherArmorMeta) meta;
				// The leather colour is kept as a packed RGB int. A colour whose value is 0 cannot
				// be told apart from no colour, because the building and saving code skip 0.
				craftingItem.setColor(leatherMeta.getColor().asRGB());
			}
			
			// Stored enchants on enchanted books are kept apart from normal enchants in the same
			// "NAME;level" form. They are set only when at least one exists, so an empty book meta
			// leaves bookEnchants null rather than an empty list.
			if(meta instanceof EnchantmentStorageMeta){
				EnchantmentStorageMeta esMeta = (EnchantmentStorageMeta) meta;
				Map<Enchantment,Integer> enchants = esMeta.getStoredEnchants();
				List<String> enchList = new ArrayList<>();
				for(Map.Entry<Enchantment, Integer> e : enchants.entrySet()) {
					enchList.add(e.getKey().getName()+";"+e.getValue());
				}
				if(!enchList.isEmpty()) {
					craftingItem.setBookEnchants(enchList);
				}
			}
		}
		// NBT is only read on versions before 1.20.5
		if(!EpicCraftingsPlus.serverVersion.serverVersionGreaterEqualThan(EpicCraftingsPlus.serverVersion, ServerVersion.v1_20_R4)) {
			List<String> itemNBTTags = UtilsItems.getNBT(plugin, item);
			if(!itemNBTTags.isEmpty()) {
				craftingItem.setNbt(itemNBTTags);
			}
		}
		// These component helpers are called for every item, whatever its material; each helper in
		// UtilsItems decides whether the item carries that kind of data.
		craftingItem.setAttributes(UtilsItems.getAttributes(plugin, item));
		craftingItem.setSkullData(UtilsItems.getSkullData(item));
		craftingItem.setPotionData(UtilsItems.getPotionData(item));
		craftingItem.setFireworkData(UtilsItems.getFireworkData(item));
		craftingItem.setBannerData(UtilsItems.getBannerData(item));
		craftingItem.setBookData(UtilsItems.getBookData(item));
		craftingItem.setTrimData(UtilsItems.getArmorTrimData(item));
		return craftingItem;
	}
	
	/**
	 * Builds a fresh stack from the description. playerName feeds %player%, PlaceholderAPI and the
	 * skull owner. preview is passed to replaceGlobalVariables, which decides whether %random_a_b%
	 * becomes a rolled number (true) or the configured range text (false).
	 */
	public ItemStack createItemStackFromCraftingItem(CraftingItem craftingItem, String playerName, boolean preview) {
		ItemStack item;

		// An original item is returned as a clone straight away, so amount, name, placeholders and
		// every other step below never touch it.
		if(craftingItem.getOriginalItem() != null){
			return craftingItem.getOriginalItem().clone();
		}else{
			item = UtilsItems.createItemFromID(craftingItem.getId());
		}
		item.setAmount(craftingItem.getAmount());

		short dura = craftingItem.getDurability();
		if(dura != 0){
			item.setDurability(dura);
		}
		
		ItemMeta meta = item.getItemMeta();
		String name = craftingItem.getName();
		if(name!=null){
			// The configured name goes through placeholder and random replacement first, then
			// MessagesManager.getColoredMessage.
			meta.setDisplayName(MessagesManager.getColoredMessage(replaceGlobalVariables(name,playerName, preview)));
		}else{
			// Without a name, the display name is used unless random values are being rolled
			String displayName = craftingItem.getDisplayName();
			if(displayName != null && !preview) {
				meta.setDisplayName(MessagesManager.getColoredMessage(displayName));
			}
		}
		List<String> lore = craftingItem.getLore();
		if(lore!=null){
			// The lore is copied before lines are replaced, so the CraftingItem's own list keeps
			// its unreplaced template and can be rebuilt for another player.
			List<String> lore2 = new ArrayList<>(lore);
			
			for(int i=0; i<lore2.size();i++){
				String currentLoreLine = lore2.get(i);
				currentLoreLine = replaceGlobalVariables(currentLoreLine,playerName, preview);
				lore2.set(i,MessagesManager.getColoredMessage(currentLoreLine));
			}
			meta.setLore(lore2);
		}

		int customModelData = craftingItem.getCustomModelData();
		// Zero means no custom model data, so it is never written to the meta.
		if(customModelData != 0){
			meta.setCustomModelData(customModelData);
		}
		
		List<String> enchantments = craftingItem.getEnchants();
		if(enchantments!=null){
			for(int i=0;i<enchantments.size();i++) {
				// Each entry must be "NAME;level" or "NAME;min-max". For "DAMAGE_ALL;2-4" the
				// level comes from UtilsOthers.getRandomNumber(2, 4), so every build may roll a
				// different level. Entries without a ';' cause an index error on info[1].
				String[] info = enchantments.get(i).split(";");
				String enchName = info[0];
				int level = 0;
				if(info[1].contains("-")){
					String[] levelSplit = info[1].split("-");
					level = UtilsOthers.getRandomNumber(Integer.valueOf(levelSplit[0]), Integer.valueOf(levelSplit[1]));
				}else{
					level = Integer.valueOf(info[1]);
				}
				// The true flag lets levels go past the enchantment's normal maximum. Names are
				// looked up with Enchantment.getByName, so they must match that lookup's naming.
				meta.addEnchant(Enchantment.getByName(enchName), level, true);
			}
		}
		List<String> flags = craftingItem.getFlags();
		if(flags!=null){
			for(int i=0;i<flags.size();i++) {
				meta.addItemFlags(ItemFlag.valueOf(flags.get(i)));
			}
		}
		if(craftingItem.isHideFlags()) {
			// hide_flags adds every ItemFlag constant on top of any flags listed one by one.
			meta.addItemFlags(ItemFlag.values());
		}
		// The meta must be written back before the leather or book meta is fetched below, or the
		// name, lore, enchant and flag changes made above would be lost.
		item.setItemMeta(meta);
		
		int color = craftingItem.getColor();
		if(color!=0) {
			// A nonzero colour assumes the material's meta is LeatherArmorMeta; any other meta
			// type makes this cast fail.
			LeatherArmorMeta leatherMeta = (LeatherArmorMeta) item.getItemMeta();
			leatherMeta.setColor(Color.fromRGB(color));
			item.setItemMeta(leatherMeta);
		}
		
		List<String> bookEnchants = craftingItem.getBookEnchants();
		if(bookEnchants!=null && !bookEnchants.isEmpty()) {
			// Book enchants likewise assume an EnchantmentStorageMeta. Unlike normal enchants,
			// their levels must be plain integers, because no "min-max" range is parsed here.
			EnchantmentStorageMeta bookMeta = (EnchantmentStorageMeta) item.getItemMeta();
			for(int i=0;i<bookEnchants.size();i++) {
				String[] info = bookEnchants.get(i).split(";");
				String enchName = info[0];
				int level = Integer.valueOf(info[1]);
				bookMeta.addStoredEnchant(Enchantment.getByName(enchName), level, true);
			}
			item.setItemMeta(bookMeta);
		}

		UtilsItems.setSkullData(item,craftingItem.getSkullData(), playerName);
		UtilsItems.setPotionData(item,craftingItem.getPotionData());
		UtilsItems.setFireworkData(item, craftingItem.getFireworkData());
		UtilsItems.setBannerData(item,craftingItem.getBannerData());
		UtilsItems.setBookData(item,craftingItem.getBookData());
		UtilsItems.setArmorTrimData(item, craftingItem.getTrimData());

		List<String> attributes = craftingItem.getAttributes();
		// setAttributes and setNBT return a stack that is reassigned to item, so later steps and
		// the caller work on the returned stack.
		item = UtilsItems.setAttributes(plugin, item, attributes);


		// NBT is only applied on versions before 1.20.5
		if(!EpicCraftingsPlus.serverVersion.serverVersionGreaterEqualThan(EpicCraftingsPlus.serverVersion, ServerVersion.v1_20_R4)) {
			List<String> nbt = craftingItem.getNbt();
			item = UtilsItems.setNBT(plugin, item, nbt);
		}

		return item;
	}
	
	/**
	 * Writes the description under path using the same keys getCraftingItemFromConfig reads. An
	 * original item is stored only as ".original" and the method returns at once. Zero numbers and
	 * null or empty lists are left out, so on reload they fall back to the loader's defaults.
	 */
	public void saveCraftingItemOnConfig(CraftingItem craftingItem, FileConfiguration file, String path){
		if(craftingItem.getOriginalItem() != null ){
			file.set(path+".original", craftingItem.getOriginalItem().clone());
			return;
		}else{
			file.set(path+".id", craftingItem.getId());
		}
		// Name and display_name are set even when null. Setting a null value on a Bukkit
		// configuration clears that key, so stale values from an earlier save do not survive.
		file.set(path+".name", craftingItem.getName());
		file.set(path+".display_name", craftingItem.getDisplayName());
		file.set(path+".amount", craftingItem.getAmount());
		if(craftingItem.getDurability() != 0){
			file.set(path+".durability", craftingItem.getDurability());
		}

		if(craftingItem.getLore()!=null && !craftingItem.getLore().isEmpty()){
			file.set(path+".lore", craftingItem.getLore());
		}	

		if(craftingItem.getEnchants()!=null && !craftingItem.getEnchants().isEmpty()){
			file.set(path+".enchants", craftingItem.getEnchants());
		}
		if(craftingItem.getFlags()!=null && !craftingItem.getFlags().isEmpty()){
			file.set(path+".item_flags", craftingItem.getFlags());
		}
		if(craftingItem.getCustomModelData()!=0){
			file.set(path+".custom_model_data", craftingItem.getCustomModelData());
		}
		if(craftingItem.getColor()!=0){
			file.set(path+".color", craftingItem.getColor());
		}
		if(craftingItem.getNbt()!=null && !craftingItem.getNbt().isEmpty()) {
			file.set(path+".nbt", craftingItem.getNbt());
		}
		if(craftingItem.getAttributes()!=null && !craftingItem.getAttributes().isEmpty()) {
			file.set(path+".attributes", craftingItem.getAttributes());
		}
		if(craftingItem.getBookEnchants()!=null && !craftingItem.getBookEnchants().isEmpty()) {
			file.set(path+".book_enchants", craftingItem.getBookEnchants());
		}
		CraftingItemSkullData skullData = craftingItem.getSkullData();
		// The skull, potion, firework, banner, book and trim sections are written only when their
		// data object exists, because the loader creates each object only when its section key is
		// present.
		if(skullData!=null) {
			file.set(path+".skull_data.texture", skullData.getTexture());
			file.set(path+".skull_data.id", skullData.getId());
			file.set(path+".skull_data.owner", skullData.getOwner());
		}
		CraftingItemPotionData potionData = craftingItem.getPotionData();
		if(potionData!=null) {
			if(potionData.getPotionEffects()!=null && !potionData.getPotionEffects().isEmpty()) {
				file.set(path+".potion_data.effects", potionData.getPotionEffects());
			}
			// The extended, upgraded and type keys are always written for a potion section; only
			// the effects list and a zero colour are left out.
			file.set(path+".potion_data.extended",  potionData.isExtended());
			file.set(path+".potion_data.upgraded",  potionData.isUpgraded());
			file.set(path+".potion_data.type",  potionData.getPotionType());
			if(potionData.getPotionColor()!=0) {
				file.set(path+".potion_data.color",  potionData.getPotionColor());
			}
		}
		CraftingItemFireworkData fireworkData = craftingItem.getFireworkData();
		if(fireworkData!=null) {
			if(fireworkData.getFireworkRocketEffects()!=null && !fireworkData.getFireworkRocketEffects().isEmpty()) {
				file.set(path+".firework_data.rocket_effects", fireworkData.getFireworkRocketEffects());
			}
			file.set(path+".firework_data.star_effect",  fireworkData.getFireworkStarEffect());
			if(fireworkData.getFireworkPower()!=0) {
				file.set(path+".firework_data.power",  fireworkData.getFireworkPower());
			}

		}
		CraftingItemBannerData bannerData = craftingItem.getBannerData();
		if(bannerData!=null) {
			if(bannerData.getPatterns()!=null && !bannerData.getPatterns().isEmpty()) {
				file.set(path+".banner_data.patterns", bannerData.getPatterns());
			}
			file.set(path+".banner_data.base_color",  bannerData.getBaseColor());
		}
		CraftingItemBookData bookData = craftingItem.getBookData();
		if(bookData!=null) {
			file.set(path+".book_data.author",  bookData.getAuthor());
			file.set(path+".book_data.title",  bookData.getTitle());
			file.set(path+".book_data.pages",  bookData.getPages());
			file.set(path+".book_data.generation",  bookData.getGeneration());
		}
		CraftingItemTrimData trimData = craftingItem.getTrimData();
		if(trimData!=null){
			file.set(path+".trim_data.pattern", trimData.getPattern());
			file.set(path+".trim_data.material",  trimData.getMaterial());
		}

	}
	
	/**
	 * Rebuilds a CraftingItem from the keys written by saveCraftingItemOnConfig. A ".original" key
	 * wins over everything else and returns a wrapped ItemStack. Missing keys keep the defaults
	 * declared below: amount 1, zeros for durability, model data and colour, false for hideFlags,
	 * and null for strings, lists and data objects.
	 */
	public CraftingItem getCraftingItemFromConfig(FileConfiguration file, String path){
		if(file.contains(path+".original")){
			return new CraftingItem(file.getItemStack(path+".original"));
		}

		String id = file.getString(path+".id");
		String name = null;
		String displayName = null;
		List<String> lore = null;
		int amount = 1;
		short durability = 0;
		int customModelData = 0;
		int color = 0;
		List<String> enchants = null;
		List<String> flags = null;
		boolean hideFlags = false;
		List<String> book_enchants = null;
		List<String> nbt = null;
		List<String> attributes = null;
		CraftingItemSkullData skullData = null;
		CraftingItemPotionData potionData = null;
		CraftingItemFireworkData fireworkData = null;
		CraftingItemBannerData bannerData = null;
		CraftingItemBookData bookData = null;
		CraftingItemTrimData trimData = null;
		if(file.contains(path+".name")) {
			name = file.getString(path+".name");
		}
		if(file.contains(path+".display_name")) {
			displayName = file.getString(path+".display_name");
		}
		if(file.contains(path+".lore")) {
			lore = file.getStringList(path+".lore");
		}
		if(file.contains(path+".amount")) {
			amount = file.getInt(path+".amount");
		}
		if(file.contains(path+".durability")) {
			// The int is narrowed to short, so a configured value outside the short range wraps
			// around; for example 40000 becomes -25536.
			durability = (short)file.getInt(path+".durability");
		}
		if(file.contains(path+".custom_model_data")) {
			customModelData = file.getInt(path+".custom_model_data");
		}
		if(file.contains(path+".color")) {
			color = file.getInt(path+".color");
		}
		if(file.contains(path+".enchants")) {
			enchants = file.getStringList(path+".enchants");
		}
		if(file.contains(path+".item_flags")) {
			flags = file.getStringList(path+".item_flags");
		}
		// hide_flags is read here but is not written by saveCraftingItemOnConfig, so it only comes
		// from hand-written config.
		if(file.contains(path+".hide_flags")) {
			hideFlags = file.getBoolean(path+".hide_flags");
		}
		if(file.contains(path+".book_enchants")) {
			book_enchants = file.getStringList(path+".book_enchants");
		}
		if(file.contains(path+".nbt")) {
			nbt = file.getStringList(path+".nbt");
		}
		if(file.contains(path+".attributes")) {
			attributes = file.getStringList(path+".attributes");
		}
		if(file.contains(path+".skull_data")) {
			String texture = null;
			String skullId = null;
			String owner = null;
			if(file.contains(path+".skull_data.texture")) {
				texture = file.getString(path+".skull_data.texture");
			}
			if(file.contains(path+".skull_data.id")) {
				skullId = file.getString(path+".skull_data.id");
			}
			if(file.contains(path+".skull_data.owner")) {
				owner = file.getString(path+".skull_data.owner");
			}
			// The constructor order here is owner, texture, id, which differs from the order of
			// the save keys, so keep it in step with the CraftingItemSkullData constructor if
			// either changes.
			skullData = new CraftingItemSkullData(owner, texture, skullId);
		}
		if(file.contains(path+".potion_data")) {
			List<String> potionEffects = null;
			boolean extended = false;
			boolean upgraded = false;
			String potionType = null;
			int potionColor = 0;
			if(file.contains(path+".potion_data.effects")) {
				potionEffects = file.getStringList(path+".potion_data.effects");
			}
			if(file.contains(path+".potion_data.extended")) {
				extended = file.getBoolean(path+".potion_data.extended");
			}
			if(file.contains(path+".potion_data.upgraded")) {
				upgraded = file.getBoolean(path+".potion_data.upgraded");
			}
			if(file.contains(path+".potion_data.type")) {
				potionType = file.getString(path+".potion_data.type");
			}
			if(file.contains(path+".potion_data.color")) {
				potionColor = file.getInt(path+".potion_data.color");
			}
			// The potion constructor takes upgraded before extended; swapping these would swap the
			// two flags on every loaded potion.
			potionData = new CraftingItemPotionData(upgraded, extended, potionType, potionColor, potionEffects);
		}
		if(file.contains(path+".firework_data")) {
			List<String> rocketEffects = null;
			String starEffect = null;
			int power = 0;
			if(file.contains(path+".firework_data.rocket_effects")) {
				rocketEffects = file.getStringList(path+".firework_data.rocket_effects");
			}
			if(file.contains(path+".firework_data.star_effect")) {
				starEffect = file.getString(path+".firework_data.star_effect");
			}
			if(file.contains(path+".firework_data.power")) {
				power = file.getInt(path+".firework_data.power");
			}
			fireworkData = new CraftingItemFireworkData(rocketEffects, starEffect, power);
		}
		if(file.contains(path+".banner_data")) {
			List<String> patterns = null;
			String baseColor = null;
			if(file.contains(path+".banner_data.patterns")) {
				patterns = file.getStringList(path+".banner_data.patterns");
			}
			if(file.contains(path+".banner_data.base_color")) {
				baseColor = file.getString(path+".banner_data.base_color");
			}
			bannerData = new CraftingItemBannerData(patterns, baseColor);
		}
		if(file.contains(path+".book_data")) {
			// Pages are read without a contains check. Bukkit's getStringList gives an empty list
			// when the key is missing, so a book section without pages yields no pages rather than
			// null.
			List<String> pages = file.getStringList(path+".book_data.pages");
			String author = null;
			String generation = null;
			String title = null;
			if(file.contains(path+".book_data.author")) {
				author = file.getString(path+".book_data.author");
			}
			if(file.contains(path+".book_data.generation")) {
				generation = file.getString(path+".book_data.generation");
			}
			if(file.contains(path+".book_data.title")) {
				title = file.getString(path+".book_data.title");
			}
			bookData = new CraftingItemBookData(pages,author,generation,title);
		}
		if(file.contains(path+".trim_data")) {
			// Trim material and pattern are read without checks, so a trim section missing either
			// key passes null for that value into CraftingItemTrimData.
			String material = file.getString(path+".trim_data.material");
			String pattern = file.getString(path+".trim_data.pattern");
			trimData = new CraftingItemTrimData(pattern,material);
		}

		CraftingItem craftingItem = new CraftingItem(id);
		craftingItem.setName(name);
		craftingItem.setDisplayName(displayName);
		craftingItem.setLore(lore);
		craftingItem.setAmount(amount);
		craftingItem.setDurability(durability);
		craftingItem.setCustomModelData(customModelData);
		craftingItem.setColor(color);
		craftingItem.setEnchants(enchants);
		craftingItem.setFlags(flags);
		craftingItem.setHideFlags(hideFlags);
		craftingItem.setBookEnchants(book_enchants);
		craftingItem.setNbt(nbt);
		craftingItem.setAttributes(attributes);
		craftingItem.setSkullData(skullData);
		craftingItem.setPotionData(potionData);
		craftingItem.setFireworkData(fireworkData);
		craftingItem.setBannerData(bannerData);
		craftingItem.setBookData(bookData);
		craftingItem.setTrimData(trimData);
		return craftingItem;
	}

	/**
	 * Decides whether an inventory item satisfies a requirement. The id must always match.
	 * Durability, custom model data, name, lore and enchants are each compared only when the
	 * matching ignore option is off, while book enchants and potion data are always compared.
	 * Amount, flags, colour, NBT, attributes and the other component data are never compared.
	 */
	private boolean isTheSameItem(CraftingItem requiredItem, CraftingItem item, CheckItemProperties checkItemProperties) {
		boolean ignoreDatavalue = checkItemProperties.isIgnoreDatavalue();
		boolean ignoreEnchants = checkItemProperties.isIgnoreEnchants();
		boolean ignoreLore = checkItemProperties.isIgnoreLore();
		boolean ignoreName = checkItemProperties.isIgnoreName();
		boolean ignoreCustomModelData = checkItemProperties.isIgnoreCustomModelData();
		boolean checkColors = checkItemProperties.isCheckColors();

		if(!requiredItem.getId().equals(item.getId())){
			return false;
		}
		
		if(!ignoreDatavalue) {
			if(requiredItem.getDurability() != item.getDurability()) {
				return false;
			}
		}
		if(!ignoreCustomModelData) {
			if(requiredItem.getCustomModelData() != item.getCustomModelData()) {
				return false;
			}
		}
		
		if(!ignoreName) {
			// For names and lore, both present means compare the coloured text; one present and
			// one absent means no match; both absent means a match. With checkColors off, colour
			// codes are stripped, so "&aSword" and "Sword" count as equal.
			if(requiredItem.getName()!=null && item.getName()!=null) {
				String name1 = MessagesManager.getColoredMessage(requiredItem.getName());
				String name2 = MessagesManager.getColoredMessage(item.getName());
				if(!checkColors){
					name1 = ChatColor.stripColor(name1);
					name2 = ChatColor.stripColor(name2);
				}
				if(!name1.equals(name2)) {
					return false;
				}
			}else {
				if(requiredItem.getName()!=null || item.getName()!=null) {
					return false;
				}
			}
		}

		if(!ignoreLore) {
			if(requiredItem.getLore()!=null && item.getLore()!=null) {
				// Lore is compared as the whole list's toString, so the same lines in a different
				// order or split differently do not match.
				String lore1 = MessagesManager.getColoredMessage(requiredItem.getLore().toString());
				String lore2 = MessagesManager.getColoredMessage(item.getLore().toString());
				if(!checkColors){
					lore1 = ChatColor.stripColor(lore1);
					lore2 = ChatColor.stripColor(lore2);
				}
				if(!lore1.equals(lore2)) {
					return false;
				}
			}else {
				if(requiredItem.getLore()!=null || item.getLore()!=null) {
					return false;
				}
			}
		}

		if(!ignoreEnchants) {
			if(requiredItem.getEnchants()!=null && item.getEnchants()!=null) {
				// Enchant lists are also compared by toString, so both the order and the exact
				// "NAME;level" text must agree. A required "NAME;1-3" range will therefore never
				// equal an inventory item's fixed level.
				String ench1 = requiredItem.getEnchants().toString();
				String ench2 = item.getEnchants().toString();
				if(!ench1.equals(ench2)) {
					return false;
				}
			}else {
				if(requiredItem.getEnchants()!=null || item.getEnchants()!=null) {
					return false;
				}
			}
		}
		
		// Stored book enchants are checked even when enchants are ignored, so an enchanted book
		// only matches a requirement with exactly the same stored list, or none on both sides.
		if(requiredItem.getBookEnchants()!=null && item.getBookEnchants()!=null) {
			String bookEnchants1 = requiredItem.getBookEnchants().toString();
			String bookEnchants2 = item.getBookEnchants().toString();
			if(!bookEnchants1.equals(bookEnchants2)) {
				return false;
			}
		}else {
			if(requiredItem.getBookEnchants()!=null || item.getBookEnchants()!=null) {
				return false;
			}
		}

		if(requiredItem.getPotionData() != null && item.getPotionData() != null){
			CraftingItemPotionData potionData1 = requiredItem.getPotionData();
			CraftingItemPotionData potionData2 = item.getPotionData();

			String type1 = potionData1.getPotionType();
			String type2 = potionData2.getPotionType();
			List<String> effects1 = potionData1.getPotionEffects();
			List<String> effects2 = potionData2.getPotionEffects();
			boolean extended1 = potionData1.isExtended();
			boolean extended2 = potionData2.isExtended();
			boolean upgraded1 = potionData1.isUpgraded();
			boolean upgraded2 = potionData2.isUpgraded();

			// Within potion data the type and effects follow the same null rules as names.
			// Extended and upgraded must be equal, while the potion colour is not compared.
			if(type1 != null && type2 != null){
				if(!type1.equals(type2)) return false;
			}else{
				if(type1 != null || type2 != null) return false;
			}

			if(effects1 != null && effects2 != null){
				if(!effects1.toString().equals(effects2.toString())) return false;
			}else{
				if(effects1 != null || effects2 != null) return false;
			}

			if(extended1 != extended2) return false;
			if(upgraded1 != upgraded2) return false;
		}else{
			if(requiredItem.getPotionData() != null || item.getPotionData() != null){
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Sums the stack sizes of every matching item in slots 0 to 35, which in a Bukkit player
	 * inventory are the hotbar and main storage, so armour and off-hand slots are never counted.
	 * Each slot is first turned into a CraftingItem with copyOriginal false, so the requirement is
	 * compared against the field-by-field form.
	 */
	public int getTotalItems(Player player, CraftingItem requiredItem, CheckItemProperties checkItemProperties) {
		ItemStack[] storage = player.getInventory().getContents(); 
		int amount = 0;
		for(int i=0;i<=35;i++) {
			ItemStack item = storage[i];
			if(item!=null && !item.getType().equals(Material.AIR)) {
				CraftingItem craftingItem = createCraftingItemFromItemStack(item, false);
				if(isTheSameItem(requiredItem,craftingItem, checkItemProperties)) {
					amount+=item.getAmount();
				}
			}
		}
		return amount;
	}
	
	/**
	 * Takes requiredItem.getAmount() matching items from slots 0 to 35 in slot order. For a
	 * requirement of 10 with matching stacks of 4 and 8, the first stack is cleared, which leaves
	 * 6 to take, and the second is cut to 2 before the method returns. If fewer matching items
	 * exist, all of them are removed and the loop simply ends at slot 35.
	 */
	public void removeItem(Player player, CraftingItem requiredItem, CheckItemProperties checkItemProperties) {
		ItemStack[] storage = player.getInventory().getContents();
		int amountRequired = requiredItem.getAmount();
		for(int i=0;i<=35;i++) {
			if(amountRequired==0) {
				break;
			}
			
			ItemStack item = storage[i];
			if(item!=null && !item.getType().equals(Material.AIR)) {
				CraftingItem craftingItem = createCraftingItemFromItemStack(item, false);
				if(isTheSameItem(requiredItem,craftingItem, checkItemProperties)) {		
					int itemAmount = craftingItem.getAmount();
					if(itemAmount>amountRequired) {
						storage[i].setAmount(itemAmount-amountRequired);
						return;
					}else {
						amountRequired = amountRequired - itemAmount;
						// Legacy servers remove the stack through the inventory; newer ones clear
						// it by setting its amount to 0.
						if(UtilsOthers.isLegacy()) {
							player.getInventory().removeItem(storage[i]);
						}else {
							storage[i].setAmount(0);
						}
						continue;
					}
				}
			}
		}	
	}
	
	/**
	 * Fills per-player tokens in a config string: %player% first, then PlaceholderAPI when that
	 * dependency is present and the named player is online. Last comes a single %random_min_max%
	 * token. When playerName is null, neither %player% nor PlaceholderAPI is applied.
	 */
	public String replaceGlobalVariables(String name, String playerName, boolean preview) {
		Player player = null;
		if(playerName != null){
			name = name.replace("%player%", playerName);
			player = Bukkit.getPlayer(playerName);
		}

		if(plugin.getDependencyManager().isPlaceholderAPI() && player!=null){
			name = PlaceholderAPI.setPlaceholders(player, name);
		}

		// Only the first %random_ token is resolved. For "Level %random_5_10%", index1 points at
		// "%random", index2 at the closing '%', and the range text "5_10" splits into 5 and 10. A
		// token with no closing '%' or with non-numeric bounds throws.
		if(name.contains("%random_")) {
			int index1 = name.indexOf("%random");
			int index2 = name.indexOf("%",index1+1);
			String random = name.substring(index1, index2+1);
			String range = random.replace("%random_","").replace("%","");
			String[] split = range.split("_");
			int val1 = Integer.valueOf(split[0]);
			int val2 = Integer.valueOf(split[1]);
			String val = null;
			
			// When preview is false, the messages entry randomVariableDisplayText is shown with
			// %min% and %max% filled in, for example 5 and 10. When preview is true, a number is
			// rolled with UtilsOthers.getRandomNumber.
			if(!preview) {
				val = plugin.getMessages().getString("randomVariableDisplayText")
						.replace("%min%", val1+"").replace("%max%", val2+"");
			}else {
				val = UtilsOthers.getRandomNumber(val1, val2)+"";
			}
			
			name = name.replace(random, val);
		}
		return name;
	}
	
	/**
	 * Picks the text used to name a crafting item to a player. The configured display name comes
	 * first, then the item's own name (taken from the original stack's meta when there is one),
	 * and last the id or material name. preview is always false here, so random tokens show as
	 * range text rather than a rolled number.
	 */
	public String getCraftingItemName(Player player, CraftingItem craftingItem) {
		String originalName = craftingItem.getId();
		String originalDisplayName = craftingItem.getName();
		ItemStack originalItem = craftingItem.getOriginalItem();
		if(originalItem != null){
			originalName = originalItem.getType().name();
			if(originalItem.getItemMeta().hasDisplayName()){
				originalDisplayName = originalItem.getItemMeta().getDisplayName();
			}else{
				originalDisplayName = null;
			}

		}
		String name = craftingItem.getDisplayName();
		if(name!=null){
			name = replaceGlobalVariables(name,player.getName(), false);
		}else {
			String nameId = originalName;
			if(originalDisplayName!=null) {
				nameId = originalDisplayName;
			}
			name = replaceGlobalVariables(nameId,player.getName(), false);
		}
		return name;
	}

	/**
	 * An original item keeps its amount inside the stored stack, so that amount is used instead of
	 * the CraftingItem's own amount field.
	 */
	public int getCraftingAmount(CraftingItem craftingItem){
		ItemStack originalItem = craftingItem.getOriginalItem();
		if(originalItem != null){
			return originalItem.getAmount();
		}

		return craftingItem.getAmount();
	}

}
