/*
 * Converts item data to and from the plain strings and data holders kept for crafting items, with
 * one getter and one setter for each kind of data. The getters read the stack's meta and give null
 * when that kind of data is absent, so a stored null means there is nothing to apply. The
 * meta-based setters change the meta taken from the stack and write it back with setItemMeta.
 * Player-profile heads and armor trims are only used once EpicCraftingsPlus.serverVersion is at
 * least v1_18_R1 and v1_20_R1. Most names and numbers are parsed with valueOf or parse calls, so
 * malformed strings throw out of the setters.
 */
package ecp.ajneb97.utils;

import ecp.ajneb97.EpicCraftingsPlus;
import ecp.ajneb97.managers.MessagesManager;
import ecp.ajneb97.model.craftingitem.CraftingItemBannerData;
import ecp.ajneb97.model.craftingitem.CraftingItemBookData;
import ecp.ajneb97.model.craftingitem.CraftingItemFireworkData;
import ecp.ajneb97.model.craftingitem.CraftingItemPotionData;
import ecp.ajneb97.model.craftingitem.CraftingItemSkullData;
import ecp.ajneb97.model.craftingitem.CraftingItemTrimData;

import de.tr7zw.nbtapi.NBTItem;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.block.Banner;
import org.bukkit.block.BlockState;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ArmorMeta;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.inventory.meta.trim.ArmorTrim;
import org.bukkit.inventory.meta.trim.TrimMaterial;
import org.bukkit.inventory.meta.trim.TrimPattern;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

/**
 * Reading and writing item data as the plain strings kept in CraftingItem and the config:
 * - nbt: "key:value" (string tags)
 * - attributes: "ATTRIBUTE;OPERATION;amount" or "ATTRIBUTE;OPERATION;amount;SLOT"
 * - potion effects: "NAME;amplifier;duration" (duration in ticks)
 * - banner patterns: "COLOR;PATTERN"
 * - firework effects: "TYPE;colors;fade colors;flicker;trail", colors as RGB ints split by ','
 *   (e.g. "BALL;16711680,255;65280;true;false", fade colors may be empty)
 * - skull texture: the base64 texture value (a plain skin URL is read too)
 * Each get returns null when the item has no such data; each set does nothing for null data.
 */
public class UtilsItems {

	/**
	 * "NAME" or "NAME:data" (legacy data value, set as durability). An unknown name throws.
	 */
	@SuppressWarnings("deprecation")
	public static ItemStack createItemFromID(String id) {
		// The part after the colon must be a short, e.g. "STONE:1" gives STONE with durability 1;
		// a non-number throws NumberFormatException.
		if(id.contains(":")) {
			String[] split = id.split(":");
			Material material = Material.valueOf(split[0]);
			short data = Short.parseShort(split[1]);
			return new ItemStack(material, 1, data);
		}
		return new ItemStack(Material.valueOf(id), 1);
	}

	/**
	 * Delegates to UtilsNBT and hands back the stack that was passed in, so calls can be chained.
	 */
	public static ItemStack setTagStringItem(EpicCraftingsPlus plugin, ItemStack item, String key, String value) {
		UtilsNBT.setTagStringItem(item, key, value);
		return item;
	}

	public static String getTagStringItem(EpicCraftingsPlus plugin, ItemStack item, String key) {
		return UtilsNBT.getTagStringItem(item, key);
	}

	/**
	 * The item's string tags as "key:value" lines; an empty list when it has none.
	 */
	public static List<String> getNBT(EpicCraftingsPlus plugin, ItemStack item) {
		List<String> lines = new ArrayList<String>();
		// A null or air stack returns the empty list before NBTItem is built.
		if(item == null || item.getType().equals(Material.AIR)) {
			return lines;
		}
		NBTItem nbtItem = new NBTItem(item);
		// Only top-level keys are read, each as a string; a key whose string comes back null or
		// empty is left out of the list.
		for(String key : nbtItem.getKeys()) {
			String value = nbtItem.getString(key);
			if(value != null && !value.isEmpty()) {
				lines.add(key+":"+value);
			}
		}
		return lines;
	}

	public static ItemStack setNBT(EpicCraftingsPlus plugin, ItemStack item, List<String> nbt) {
		if(nbt == null || nbt.isEmpty()) {
			return item;
		}
		for(String line : nbt) {
			// The key ends at the first colon, so the value may hold colons: "a:b:c" sets tag "a"
			// to "b:c"; lines without any colon are skipped.
			int index = line.indexOf(":");
			if(index == -1) {
				continue;
			}
			UtilsNBT.setTagStringItem(item, line.substring(0, index), line.substring(index+1));
		}
		return item;
	}

	public static List<String> getAttributes(EpicCraftingsPlus plugin, ItemStack item) {
		// Returns null, not an empty list, when there are no modifiers, matching the class-wide
		// rule.
		if(!item.hasItemMeta()) {
			return null;
		}
		ItemMeta meta = item.getItemMeta();
		if(!meta.hasAttributeModifiers()) {
			return null;
		}
		List<String> attributes = new ArrayList<String>();
		// Every Attribute constant is asked for its modifiers; a null collection means none for
		// that attribute.
		for(Attribute attribute : Attribute.values()) {
			Collection<AttributeModifier> modifiers = meta.getAttributeModifiers(attribute);
			if(modifiers == null) {
				continue;
			}
			for(AttributeModifier modifier : modifiers) {
				// The amount is printed as a double, so 5 becomes "5.0"; the slot part is only
				// added when the modifier has one, giving three or four parts.
				String line = attribute.name()+";"+modifier.getOperation().name()+";"+modifier.getAmount();
				if(modifier.getSlot() != null) {
					line = line+";"+modifier.getSlot().name();
				}
				attributes.add(line);
			}
		}
		if(attributes.isEmpty()) {
			return null;
		}
		return attributes;
	}

	public static ItemStack setAttributes(EpicCraftingsPlus plugin, ItemStack item, List<String> attributes) {
		if(attributes == null || attributes.isEmpty()) {
			return item;
		}
		ItemMeta meta = item.getItemMeta();
		for(String line : attributes) {
			// Unknown names throw IllegalArgumentException and fewer than three parts throw
			// ArrayIndexOutOfBoundsException; without a fourth part the slot stays null.
			String[] split = line.split(";");
			Attribute attribute = Attribute.valueOf(split[0]);
			AttributeModifier.Operation operation = AttributeModifier.Operation.valueOf(split[1]);
			double amount = Double.parseDouble(split[2]);
			EquipmentSlot slot = null;
			if(split.length > 3) {
				slot = EquipmentSlot.valueOf(split[3]);
			}
			// Each modifier gets a new random UUID and the attribute's lowercase name as its name.
			AttributeModifier modifier = new AttributeModifier(UUID.randomUUID(), attribute.name().toLowerCase(), amount, operation, slot);
			meta.addAttributeModifier(attribute, modifier);
		}
		// The meta is written back once, after every line has been added.
		item.setItemMeta(meta);
		return item;
	}

	private static boolean hasPlayerProfiles() {
		// serverVersionGreaterEqualThan compares its two arguments, so the receiver is only used
		// to reach it; a null version (not detected) gives false and disables profiles.
		ServerVersion version = EpicCraftingsPlus.serverVersion;
		return version != null && version.serverVersionGreaterEqualThan(version, ServerVersion.v1_18_R1);
	}

	/**
	 * A head with a texture gives the texture and the profile's id; otherwise its owner name.
	 */
	@SuppressWarnings("deprecation")
	public static CraftingItemSkullData getSkullData(ItemStack item) {
		if(!item.hasItemMeta() || !(item.getItemMeta() instanceof SkullMeta)) {
			return null;
		}
		SkullMeta meta = (SkullMeta) item.getItemMeta();
		String owner = null;
		String texture = null;
		String id = null;
		// Below v1_18_R1 only the owner name is read.
		if(hasPlayerProfiles()) {
			PlayerProfile profile = meta.getOwnerProfile();
			if(profile != null) {
				URL skin = profile.getTextures().getSkin();
				if(skin != null) {
					// Only the skin URL is kept: it is wrapped in a minimal textures JSON and
					// base64-encoded, which getSkinUrl can read back.
					String json = "{\"textures\":{\"SKIN\":{\"url\":\""+skin.toString()+"\"}}}";
					texture = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
					// The profile id is only stored together with a texture.
					if(profile.getUniqueId() != null) {
						id = profile.getUniqueId().toString();
					}
				}
			}
		}
		// The owner name is read only when no texture was found, so the data holds either a
		// texture with its id or an owner.
		if(texture == null) {
			owner = meta.getOwner();
		}
		// A head with no owner, texture or id gives null.
		if(owner == null && texture == null && id == null) {
			return null;
		}
		return new CraftingItemSkullData(owner, texture, id);
	}

	/**
	 * A texture (with the id, or a random one) goes on a new profile; else the owner name is set,
	 * with %player% replaced by the given player name.
	 */
	@SuppressWarnings("deprecation")
	public static void setSkullData(ItemStack item, CraftingItemSkullData skullData, String playerName) {
		if(skullData == null || !(item.getItemMeta() instanceof SkullMeta)) {
			return;
		}
		SkullMeta meta = (SkullMeta) item.getItemMeta();
		String texture = skullData.getTexture();
		String owner = skullData.getOwner();
		// A texture wins over the owner; below v1_18_R1 the texture is passed over and the owner
		// name, if any, is used instead.
		if(texture != null && hasPlayerProfiles()) {
			URL skinUrl = getSkinUrl(texture);
			// A texture that yields no URL sets nothing, but the unchanged meta is still written
			// back below.
			if(skinUrl != null) {
				UUID uuid = UUID.randomUUID();
				if(skullData.getId() != null) {
					try {
						// A stored id keeps the head's profile id across reads and writes;
						// otherwise the random UUID above stays.
						uuid = UUID.fromString(skullData.getId());
					}catch(IllegalArgumentException e) {
						// Not a UUID: a random one is used
					}
				}
				PlayerProfile profile = Bukkit.createPlayerProfile(uuid);
				PlayerTextures textures = profile.getTextures();
				textures.setSkin(skinUrl);
				meta.setOwnerProfile(profile);
			}
		}else if(owner != null) {
			// With %player% and no player name the method returns before setItemMeta, so the head
			// keeps its current meta.
			if(owner.contains("%player%")) {
				if(playerName == null) {
					return;
				}
				owner = owner.replace("%player%", playerName);
			}
			meta.setOwner(owner);
		}
		item.setItemMeta(meta);
	}

	/**
	 * The skin URL of a base64 texture value, or the text itself when it is already a URL.
	 */
	private static URL getSkinUrl(String texture) {
		String url = texture;
		// Text starting with "http" is taken as the URL itself; anything else is decoded as base64
		// JSON.
		if(!texture.startsWith("http")) {
			try {
				String json = new String(Base64.getDecoder().decode(texture), StandardCharsets.UTF_8);
				// Takes the first "url" string value in the decoded JSON, allowing spaces around
				// the colon.
				Matcher matcher = java.util.regex.Pattern.compile("\"url\"\\s*:\\s*\"([^\"]+)\"").matcher(json);
				if(!matcher.find()) {
					return null;
				}
				url = matcher.group(1);
			}catch(IllegalArgumentException e) {
				return null;
			}
		}
		try {
			return new URL(url);
		}catch(MalformedURLException e) {
			return null;
		}
	}

	public static CraftingItemPotionData getPotionData(ItemStack item) {
		if(!item.hasItemMeta() || !(item.getItemMeta() instanceof PotionMeta)) {
			return null;
		}
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		String potionType = null;
		boolean extended = false;
		boolean upgraded = false;
		// Extended and upgraded are only read when a base type exists; otherwise both stay false.
		PotionData basePotionData = meta.getBasePotionData();
		if(basePotionData != null && basePotionData.getType() != null) {
			potionType = basePotionData.getType().name();
			extended = basePotionData.isExtended();
			upgraded = basePotionData.isUpgraded();
		}
		List<String> effects = null;
		if(meta.hasCustomEffects()) {
			effects = new ArrayList<String>();
			for(PotionEffect effect : meta.getCustomEffects()) {
				// Amplifier comes before duration, e.g. "SPEED;1;600" is level II for 600 ticks
				// (30 seconds at 20 ticks per second).
				effects.add(effect.getType().getName()+";"+effect.getAmplifier()+";"+effect.getDuration());
			}
		}
		// A colour of 0 stands for no colour; setPotionData skips 0 the same way.
		int color = 0;
		if(meta.hasColor()) {
			color = meta.getColor().asRGB();
		}
		// A potion with no base type, no custom effects and colour 0 gives null.
		if(potionType == null && effects == null && color == 0) {
			return null;
		}
		return new CraftingItemPotionData(upgraded, extended, potionType, color, effects);
	}

	public static void setPotionData(ItemStack item, CraftingItemPotionData potionData) {
		if(potionData == null || !(item.getItemMeta() instanceof PotionMeta)) {
			return;
		}
		PotionMeta meta = (PotionMeta) item.getItemMeta();
		if(potionData.getPotionType() != null) {
			// PotionData takes type, extended, upgraded, while the holder's constructor above
			// takes upgraded before extended.
			meta.setBasePotionData(new PotionData(PotionType.valueOf(potionData.getPotionType()),
					potionData.isExtended(), potionData.isUpgraded()));
		}
		if(potionData.getPotionEffects() != null) {
			for(String line : potionData.getPotionEffects()) {
				String[] split = line.split(";");
				PotionEffectType type = PotionEffectType.getByName(split[0]);
				int amplifier = Integer.parseInt(split[1]);
				int duration = Integer.parseInt(split[2]);
				// PotionEffect takes duration before amplifier, the reverse of the string order;
				// true lets this effect replace one of the same type.
				meta.addCustomEffect(new PotionEffect(type, duration, amplifier), true);
			}
		}
		if(potionData.getPotionColor() != 0) {
			meta.setColor(Color.fromRGB(potionData.getPotionColor()));
		}
		item.setItemMeta(meta);
	}

	public static CraftingItemFireworkData getFireworkData(ItemStack item) {
		if(!item.hasItemMeta()) {
			return null;
		}
		ItemMeta meta = item.getItemMeta();
		// Rockets keep a list of effects and a power; firework stars keep a single effect.
		if(meta instanceof FireworkMeta) {
			FireworkMeta fireworkMeta = (FireworkMeta) meta;
			List<String> rocketEffects = null;
			if(!fireworkMeta.getEffects().isEmpty()) {
				rocketEffects = new ArrayList<String>();
				for(FireworkEffect effect : fireworkMeta.getEffects()) {
					rocketEffects.add(fireworkEffectToString(effect));
				}
			}
			int power = fireworkMeta.getPower();
			// A rocket with no effects and power 0 gives null.
			if(rocketEffects == null && power == 0) {
				return null;
			}
			// The star field is null for rockets; a star has null rocket effects and power 0.
			return new CraftingItemFireworkData(rocketEffects, null, power);
		}else if(meta instanceof FireworkEffectMeta) {
			FireworkEffectMeta effectMeta = (FireworkEffectMeta) meta;
			if(effectMeta.getEffect() == null) {
				return null;
			}
			return new CraftingItemFireworkData(null, fireworkEffectToString(effectMeta.getEffect()), 0);
		}
		return null;
	}

	public static void setFireworkData(ItemStack item, CraftingItemFireworkData fireworkData) {
		if(fireworkData == null) {
			return;
		}
		ItemMeta meta = item.getItemMeta();
		if(meta instanceof FireworkMeta) {
			FireworkMeta fireworkMeta = (FireworkMeta) meta;
			if(fireworkData.getFireworkRocketEffects() != null) {
				for(String line : fireworkData.getFireworkRocketEffects()) {
					// Effects are added to those already on the rocket.
					fireworkMeta.addEffect(fireworkEffectFromString(line));
				}
			}
			// Power 0 leaves the rocket's current power as it is.
			if(fireworkData.getFireworkPower() != 0) {
				fireworkMeta.setPower(fireworkData.getFireworkPower());
			}
			item.setItemMeta(fireworkMeta);
		}else if(meta instanceof FireworkEffectMeta) {
			if(fireworkData.getFireworkStarEffect() != null) {
				FireworkEffectMeta effectMeta = (FireworkEffectMeta) meta;
				effectMeta.setEffect(fireworkEffectFromString(fireworkData.getFireworkStarEffect()));
				item.setItemMeta(effectMeta);
			}
		}
	}

	private static String fireworkEffectToString(FireworkEffect effect) {
		// A red ball with no fade colours gives "BALL;16711680;;false;false": colorsToString turns
		// an empty list into an empty field.
		return effect.getType().name()+";"+colorsToString(effect.getColors())+";"+colorsToString(effect.getFadeColors())
				+";"+effect.hasFlicker()+";"+effect.hasTrail();
	}

	private static String colorsToString(List<Color> colors) {
		List<String> values = new ArrayList<String>();
		for(Color color : colors) {
			values.add(color.asRGB()+"");
		}
		return String.join(",", values);
	}

	private static FireworkEffect fireworkEffectFromString(String line) {
		// The -1 limit keeps empty fields, so "BALL;16711680;;true;false" still has flicker and
		// trail at indexes 3 and 4; a line without ';' throws at split[1].
		String[] split = line.split(";", -1);
		FireworkEffect.Builder builder = FireworkEffect.builder().with(FireworkEffect.Type.valueOf(split[0]));
		// Splitting an empty field gives one empty string, which the isEmpty check skips.
		for(String color : split[1].split(",")) {
			if(!color.isEmpty()) {
				builder.withColor(Color.fromRGB(Integer.parseInt(color.trim())));
			}
		}
		if(split.length > 2) {
			for(String color : split[2].split(",")) {
				if(!color.isEmpty()) {
					builder.withFade(Color.fromRGB(Integer.parseInt(color.trim())));
				}
			}
		}
		// Missing flicker or trail parts leave the builder's default of false.
		if(split.length > 3) {
			builder.flicker(Boolean.parseBoolean(split[3]));
		}
		if(split.length > 4) {
			builder.trail(Boolean.parseBoolean(split[4]));
		}
		return builder.build();
	}

	/**
	 * Banners give their patterns (the base colour is in the material); shields give the patterns
	 * and base colour of their banner block state.
	 */
	public static CraftingItemBannerData getBannerData(ItemStack item) {
		if(!item.hasItemMeta()) {
			return null;
		}
		ItemMeta meta = item.getItemMeta();
		if(meta instanceof BannerMeta) {
			List<String> patterns = patternsToStrings(((BannerMeta) meta).getPatterns());
			// A banner item without patterns gives null; its base colour is never stored here.
			if(patterns.isEmpty()) {
				return null;
			}
			return new CraftingItemBannerData(patterns, null);
		}else if(meta instanceof BlockStateMeta) {
			BlockStateMeta blockStateMeta = (BlockStateMeta) meta;
			// Items whose block state is missing or not a banner give null.
			if(!blockStateMeta.hasBlockState() || !(blockStateMeta.getBlockState() instanceof Banner)) {
				return null;
			}
			Banner banner = (Banner) blockStateMeta.getBlockState();
			List<String> patterns = patternsToStrings(banner.getPatterns());
			String baseColor = null;
			if(banner.getBaseColor() != null) {
				baseColor = banner.getBaseColor().name();
			}
			// Empty patterns become null so a shield with only a base colour is still kept.
			if(patterns.isEmpty()) {
				patterns = null;
			}
			if(patterns == null && baseColor == null) {
				return null;
			}
			return new CraftingItemBannerData(patterns, baseColor);
		}
		return null;
	}

	public static void setBannerData(ItemStack item, CraftingItemBannerData bannerData) {
		if(bannerData == null) {
			return;
		}
		ItemMeta meta = item.getItemMeta();
		if(meta instanceof BannerMeta) {
			BannerMeta bannerMeta = (BannerMeta) meta;
			if(bannerData.getPatterns() != null) {
				// setPatterns replaces all existing patterns; a base colour in the data is not
				// used for banner items.
				bannerMeta.setPatterns(patternsFromStrings(bannerData.getPatterns()));
			}
			item.setItemMeta(bannerMeta);
		}else if(meta instanceof BlockStateMeta) {
			BlockStateMeta blockStateMeta = (BlockStateMeta) meta;
			BlockState blockState = blockStateMeta.getBlockState();
			// A block state that is not a banner leaves the item unchanged, without writing the
			// meta.
			if(!(blockState instanceof Banner)) {
				return;
			}
			Banner banner = (Banner) blockState;
			if(bannerData.getBaseColor() != null) {
				banner.setBaseColor(DyeColor.valueOf(bannerData.getBaseColor()));
			}
			if(bannerData.getPatterns() != null) {
				banner.setPatterns(patternsFromStrings(bannerData.getPatterns()));
			}
			// The changed state only reaches the item after it is set on the meta and the meta is
			// set on the stack.
			blockStateMeta.setBlockState(banner);
			item.setItemMeta(blockStateMeta);
		}
	}

	private static List<String> patternsToStrings(List<Pattern> patterns) {
		List<String> lines = new ArrayList<String>();
		for(Pattern pattern : patterns) {
			// Colour first, then pattern type, e.g. "RED;STRIPE_TOP".
			lines.add(pattern.getColor().name()+";"+pattern.getPattern().name());
		}
		return lines;
	}

	private static List<Pattern> patternsFromStrings(List<String> lines) {
		List<Pattern> patterns = new ArrayList<Pattern>();
		for(String line : lines) {
			String[] split = line.split(";");
			// Unknown colour or pattern names throw IllegalArgumentException; a line without ';'
			// throws at split[1].
			patterns.add(new Pattern(DyeColor.valueOf(split[0]), PatternType.valueOf(split[1])));
		}
		return patterns;
	}

	public static CraftingItemBookData getBookData(ItemStack item) {
		if(!item.hasItemMeta() || !(item.getItemMeta() instanceof BookMeta)) {
			return null;
		}
		BookMeta meta = (BookMeta) item.getItemMeta();
		// Pages are never null here: a book without pages gets an empty list.
		List<String> pages = new ArrayList<String>();
		if(meta.getPages() != null) {
			pages.addAll(meta.getPages());
		}
		String author = meta.getAuthor();
		String title = meta.getTitle();
		String generation = null;
		if(meta.getGeneration() != null) {
			generation = meta.getGeneration().name();
		}
		// A book with no pages, author, title or generation gives null.
		if(pages.isEmpty() && author == null && title == null && generation == null) {
			return null;
		}
		return new CraftingItemBookData(pages, author, generation, title);
	}

	public static void setBookData(ItemStack item, CraftingItemBookData bookData) {
		if(bookData == null || !(item.getItemMeta() instanceof BookMeta)) {
			return;
		}
		BookMeta meta = (BookMeta) item.getItemMeta();
		if(bookData.getPages() != null) {
			List<String> pages = new ArrayList<String>();
			// Pages and the title are coloured on the way in; the author is set as stored.
			for(String page : bookData.getPages()) {
				pages.add(MessagesManager.getColoredMessage(page));
			}
			meta.setPages(pages);
		}
		if(bookData.getAuthor() != null) {
			meta.setAuthor(bookData.getAuthor());
		}
		if(bookData.getTitle() != null) {
			meta.setTitle(MessagesManager.getColoredMessage(bookData.getTitle()));
		}
		if(bookData.getGeneration() != null) {
			// The generation is stored as the enum name, e.g. ORIGINAL.
			meta.setGeneration(BookMeta.Generation.valueOf(bookData.getGeneration()));
		}
		item.setItemMeta(meta);
	}

	private static boolean hasArmorTrims() {
		ServerVersion version = EpicCraftingsPlus.serverVersion;
		return version != null && version.serverVersionGreaterEqualThan(version, ServerVersion.v1_20_R1);
	}

	/**
	 * Pattern and material by their minecraft key, e.g. "coast" and "gold".
	 */
	public static CraftingItemTrimData getArmorTrimData(ItemStack item) {
		// The version check comes first, so ArmorMeta is only tested on servers from v1_20_R1 on.
		if(!hasArmorTrims() || !item.hasItemMeta() || !(item.getItemMeta() instanceof ArmorMeta)) {
			return null;
		}
		ArmorMeta meta = (ArmorMeta) item.getItemMeta();
		if(!meta.hasTrim()) {
			return null;
		}
		ArmorTrim trim = meta.getTrim();
		// getKey().getKey() keeps only the key part, dropping the namespace.
		return new CraftingItemTrimData(trim.getPattern().getKey().getKey(), trim.getMaterial().getKey().getKey());
	}

	public static void setArmorTrimData(ItemStack item, CraftingItemTrimData trimData) {
		if(trimData == null || trimData.getPattern() == null || trimData.getMaterial() == null
				|| !hasArmorTrims() || !(item.getItemMeta() instanceof ArmorMeta)) {
			return;
		}
		ArmorMeta meta = (ArmorMeta) item.getItemMeta();
		// Keys are lowercased and looked up in the minecraft namespace; an unknown material or
		// pattern leaves the item unchanged.
		TrimMaterial material = Registry.TRIM_MATERIAL.get(NamespacedKey.minecraft(trimData.getMaterial().toLowerCase()));
		TrimPattern pattern = Registry.TRIM_PATTERN.get(NamespacedKey.minecraft(trimData.getPattern().toLowerCase()));
		if(material == null || pattern == null) {
			return;
		}
		meta.setTrim(new ArmorTrim(material, pattern));
		item.setItemMeta(meta);
	}
}
