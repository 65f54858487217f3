// Stand-in server: the item metas behind ItemStack.getItemMeta(), one class per meta kind and chosen by
// material so that instanceof tells the truth. All data sits in this base class; the kinds expose it.
package standin.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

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
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ArmorMeta;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.inventory.meta.SpawnEggMeta;
import org.bukkit.inventory.meta.trim.ArmorTrim;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.bukkit.profile.PlayerProfile;

public class StandInItemMeta implements ItemMeta {
	public static final Color DEFAULT_LEATHER_COLOR = Color.fromRGB(0xA06540);

	String displayName;
	List<String> lore;
	Integer customModelData;
	Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
	Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
	boolean unbreakable;
	Map<Attribute, List<AttributeModifier>> attributes = new LinkedHashMap<>();
	Color color;
	Map<Enchantment, Integer> storedEnchants = new LinkedHashMap<>();
	String skullOwner;
	StandInPlayerProfile profile;
	PotionData potionData;
	List<PotionEffect> customEffects = new ArrayList<>();
	List<Pattern> patterns = new ArrayList<>();
	StandInBanner blockState;
	EntityType spawnedType;
	String title;
	String author;
	BookMeta.Generation generation;
	List<String> pages = new ArrayList<>();
	List<FireworkEffect> fireworkEffects = new ArrayList<>();
	int power;
	FireworkEffect fireworkEffect;
	ArmorTrim trim;

	/** The meta kind a real 1.20.4 server gives this material (null for AIR). */
	public static StandInItemMeta forMaterial(Material type) {
		if (type == null || type == Material.AIR) {
			return null;
		}
		// Fewer kinds than CraftBukkit: other heads and skulls, LEATHER_HORSE_ARMOR, chests,
		// shulker boxes and other container blocks, compasses, filled maps and crossbows all fall
		// through to the plain meta here. A real server gives them skull, leather armour,
		// block-state, compass, map and crossbow metas.
		String n = type.name();
		if (n.startsWith("LEATHER_") && isArmour(n)) {
			return new Leather();
		}
		if (isArmour(n) || type == Material.TURTLE_HELMET) {
			return new Armour();
		}
		if (type == Material.ENCHANTED_BOOK) {
			return new StoredEnchants();
		}
		if (type == Material.PLAYER_HEAD) {
			return new Skull();
		}
		if (type == Material.POTION || type == Material.SPLASH_POTION || type == Material.LINGERING_POTION || type == Material.TIPPED_ARROW) {
			return new Potion();
		}
		if (n.endsWith("_BANNER")) {
			return new BannerItem();
		}
		if (type == Material.SHIELD) {
			return new BlockStateItem();
		}
		if (n.endsWith("_SPAWN_EGG")) {
			return new SpawnEgg();
		}
		if (type == Material.WRITTEN_BOOK || type == Material.WRITABLE_BOOK) {
			return new Book();
		}
		if (type == Material.FIREWORK_ROCKET) {
			return new Firework();
		}
		if (type == Material.FIREWORK_STAR) {
			return new FireworkStar();
		}
		return new StandInItemMeta();
	}

	private static boolean isArmour(String n) {
		return n.endsWith("_HELMET") || n.endsWith("_CHESTPLATE") || n.endsWith("_LEGGINGS") || n.endsWith("_BOOTS");
	}

	public static int maxStackSize(Material type) {
		// This is a name-based approximation of the vanilla limits. Items it misses, such as
		// boats, minecarts, music discs and stews (1 in vanilla) or snowballs and armour stands
		// (16), get 64 here, and WRITTEN_BOOK gets 1 where vanilla stacks 16.
		String n = type.name();
		if (type == Material.AIR) {
			return 0;
		}
		if (isArmour(n) || n.endsWith("_SWORD") || n.endsWith("_PICKAXE") || n.endsWith("_AXE") || n.endsWith("_SHOVEL")
				|| n.endsWith("_HOE") || n.endsWith("POTION") || n.endsWith("_BOOK") || n.endsWith("_BUCKET") || n.endsWith("_BED")
				|| n.endsWith("SHULKER_BOX") || n.endsWith("_HORSE_ARMOR")
				|| type == Material.BOW || type == Material.CROSSBOW || type == Material.TRIDENT || type == Material.SHIELD
				|| type == Material.ELYTRA || type == Material.FISHING_ROD || type == Material.FLINT_AND_STEEL
				|| type == Material.SHEARS || type == Material.SADDLE || type == Material.CAKE || type == Material.TOTEM_OF_UNDYING) {
			return 1;
		}
		if (type == Material.ENDER_PEARL || type == Material.EGG || n.endsWith("_SIGN") || n.endsWith("_BANNER")
				|| type == Material.BUCKET) {
			return 16;
		}
		return 64;
	}

	// ---- ItemMeta ----

	@Override
	public boolean hasDisplayName() {
		return displayName != null && !displayName.isEmpty();
	}

	@Override
	public String getDisplayName() {
		return displayName == null ? "" : displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name;
	}

	@Override
	public boolean hasLore() {
		return lore != null && !lore.isEmpty();
	}

	@Override
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public void setLore(List<String> lore) {
		this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
	}

	@Override
	public boolean hasCustomModelData() {
		return customModelData != null;
	}

	@Override
	public int getCustomModelData() {
		if (customModelData == null) {
			throw new IllegalStateException("We don't have CustomModelData! Check hasCustomModelData first!");
		}
		return customModelData;
	}

	@Override
	public void setCustomModelData(Integer data) {
		customModelData = data;
	}

	@Override
	public boolean hasEnchants() {
		return !enchants.isEmpty();
	}

	@Override
	public Map<Enchantment, Integer> getEnchants() {
		return new LinkedHashMap<>(enchants);
	}

	@Override
	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		if (ench == null) {
			throw new IllegalArgumentException("Enchantment cannot be null");
		}
		// ignoreLevelRestriction is ignored, so any level is stored. CraftBukkit stores a level
		// outside the enchantment's start to max range only when that flag is true, and otherwise
		// returns false without changing the meta.
		Integer old = enchants.put(ench, level);
		return old == null || old != level;
	}

	@Override
	public void addItemFlags(ItemFlag... itemFlags) {
		for (ItemFlag f : itemFlags) {
			flags.add(f);
		}
	}

	@Override
	public Set<ItemFlag> getItemFlags() {
		return flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : EnumSet.copyOf(flags);
	}

	@Override
	public boolean isUnbreakable() {
		return unbreakable;
	}

	@Override
	public boolean hasAttributeModifiers() {
		return !attributes.isEmpty();
	}

	@Override
	public Collection<AttributeModifier> getAttributeModifiers(Attribute attribute) {
		List<AttributeModifier> list = attributes.get(attribute);
		return list == null ? null : new ArrayList<>(list);
	}

	@Override
	public boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier) {
		List<AttributeModifier> list = attributes.computeIfAbsent(attribute, a -> new ArrayList<>());
		for (AttributeModifier m : list) {
			if (m.getUniqueId().equals(modifier.getUniqueId())) {
				throw new IllegalArgumentException("Cannot register AttributeModifier. Modifier is already applied! " + modifier);
			}
		}
		list.add(modifier);
		return true;
	}

	@Override
	public StandInItemMeta clone() {
		StandInItemMeta copy;
		try {
			copy = getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		copy.copyFrom(this);
		return copy;
	}

	// ---- host side ----

	/** Copies every field (deep enough that the copy does not share mutable state). */
	public void copyFrom(StandInItemMeta o) {
		displayName = o.displayName;
		lore = o.lore == null ? null : new ArrayList<>(o.lore);
		customModelData = o.customModelData;
		enchants = new LinkedHashMap<>(o.enchants);
		flags = o.flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : EnumSet.copyOf(o.flags);
		unbreakable = o.unbreakable;
		attributes = new LinkedHashMap<>();
		for (Map.Entry<Attribute, List<AttributeModifier>> e : o.attributes.entrySet()) {
			attributes.put(e.getKey(), new ArrayList<>(e.getValue()));
		}
		color = o.color;
		storedEnchants = new LinkedHashMap<>(o.storedEnchants);
		skullOwner = o.skullOwner;
		profile = o.profile == null ? null : o.profile.clone();
		potionData = o.potionData;
		customEffects = new ArrayList<>(o.customEffects);
		patterns = new ArrayList<>(o.patterns);
		blockState = o.blockState == null ? null : o.blockState.copy();
		spawnedType = o.spawnedType;
		title = o.title;
		author = o.author;
		generation = o.generation;
		pages = new ArrayList<>(o.pages);
		fireworkEffects = new ArrayList<>(o.fireworkEffects);
		power = o.power;
		fireworkEffect = o.fireworkEffect;
		trim = o.trim;
	}

	public boolean isEmptyMeta() {
		return serialize().isEmpty();
	}

	/** Plain maps, lists, strings and numbers, so that the YAML stand-in can write them. */
	public Map<String, Object> serialize() {
		Map<String, Object> m = new LinkedHashMap<>();
		if (displayName != null) {
			m.put("display-name", displayName);
		}
		if (lore != null) {
			m.put("lore", new ArrayList<>(lore));
		}
		if (customModelData != null) {
			m.put("custom-model-data", customModelData);
		}
		if (!enchants.isEmpty()) {
			m.put("enchants", enchantMap(enchants));
		}
		if (!flags.isEmpty()) {
			List<String> f = new ArrayList<>();
			for (ItemFlag flag : flags) {
				f.add(flag.name());
			}
			m.put("ItemFlags", f);
		}
		if (unbreakable) {
			m.put("Unbreakable", true);
		}
		if (!attributes.isEmpty()) {
			List<Map<String, Object>> list = new ArrayList<>();
			for (Map.Entry<Attribute, List<AttributeModifier>> e : attributes.entrySet()) {
				for (AttributeModifier a : e.getValue()) {
					Map<String, Object> am = new LinkedHashMap<>();
					am.put("attribute", e.getKey().name());
					am.put("uuid", a.getUniqueId().toString());
					am.put("name", a.getName());
					am.put("amount", a.getAmount());
					am.put("operation", a.getOperation().name());
					if (a.getSlot() != null) {
						am.put("slot", a.getSlot().name());
					}
					list.add(am);
				}
			}
			m.put("attribute-modifiers", list);
		}
		if (color != null) {
			m.put("color", color.asRGB());
		}
		if (!storedEnchants.isEmpty()) {
			m.put("stored-enchants", enchantMap(storedEnchants));
		}
		if (skullOwner != null) {
			m.put("skull-owner", skullOwner);
		}
		if (profile != null) {
			m.put("skull-profile", profile.serialize());
		}
		if (potionData != null) {
			Map<String, Object> pd = new LinkedHashMap<>();
			pd.put("type", potionData.getType().name());
			pd.put("extended", potionData.isExtended());
			pd.put("upgraded", potionData.isUpgraded());
			m.put("potion-type", pd);
		}
		if (!customEffects.isEmpty()) {
			List<Map<String, Object>> list = new ArrayList<>();
			for (PotionEffect e : customEffects) {
				Map<String, Object> em = new LinkedHashMap<>();
				em.put("effect", e.getType().getName());
				em.put("duration", e.getDuration());
				em.put("amplifier", e.getAmplifier());
				list.add(em);
			}
			m.put("custom-effects", list);
		}
		if (!patterns.isEmpty()) {
			m.put("patterns", patternList(patterns));
		}
		if (blockState != null) {
			Map<String, Object> bs = new LinkedHashMap<>();
			bs.put("type", blockState.getType().name());
			if (blockState.getBaseColor() != null) {
				bs.put("base-color", blockState.getBaseColor().name());
			}
			bs.put("patterns", patternList(blockState.getPatterns()));
			m.put("blockstate", bs);
		}
		if (spawnedType != null) {
			m.put("spawned-type", spawnedType.name());
		}
		if (title != null) {
			m.put("title", title);
		}
		if (author != null) {
			m.put("author", author);
		}
		if (generation != null) {
			m.put("generation", generation.name());
		}
		if (!pages.isEmpty()) {
			m.put("pages", new ArrayList<>(pages));
		}
		if (!fireworkEffects.isEmpty()) {
			List<Map<String, Object>> list = new ArrayList<>();
			for (FireworkEffect e : fireworkEffects) {
				list.add(effectMap(e));
			}
			m.put("firework-effects", list);
		}
		if (power != 0) {
			m.put("power", power);
		}
		if (fireworkEffect != null) {
			m.put("firework-effect", effectMap(fireworkEffect));
		}
		if (trim != null) {
			Map<String, Object> tm = new LinkedHashMap<>();
			tm.put("material", trim.getMaterial().getKey().getKey());
			tm.put("pattern", trim.getPattern().getKey().getKey());
			m.put("trim", tm);
		}
		return m;
	}

	@SuppressWarnings("unchecked")
	public void deserializeInto(Map<String, Object> m) {
		if (m.containsKey("display-name")) {
			displayName = String.valueOf(m.get("display-name"));
		}
		if (m.get("lore") instanceof List) {
			lore = new ArrayList<>();
			for (Object o : (List<?>) m.get("lore")) {
				lore.add(String.valueOf(o));
			}
		}
		if (m.get("custom-model-data") instanceof Number) {
			customModelData = ((Number) m.get("custom-model-data")).intValue();
		}
		enchants = readEnchants(m.get("enchants"));
		if (m.get("ItemFlags") instanceof List) {
			for (Object o : (List<?>) m.get("ItemFlags")) {
				flags.add(ItemFlag.valueOf(String.valueOf(o)));
			}
		}
		unbreakable = Boolean.TRUE.equals(m.get("Unbreakable"));
		if (m.get("attribute-modifiers") instanceof List) {
			for (Object o : (List<?>) m.get("attribute-modifiers")) {
				Map<String, Object> am = (Map<String, Object>) o;
				Object slot = am.get("slot");
				addAttributeModifier(Attribute.valueOf(String.valueOf(am.get("attribute"))),
						new AttributeModifier(UUID.fromString(String.valueOf(am.get("uuid"))), String.valueOf(am.get("name")),
								((Number) am.get("amount")).doubleValue(),
								AttributeModifier.Operation.valueOf(String.valueOf(am.get("operation"))),
								slot == null ? null : EquipmentSlot.valueOf(String.valueOf(slot))));
			}
		}
		if (m.get("color") instanceof Number) {
			color = Color.fromRGB(((Number) m.get("color")).intValue());
		}
		storedEnchants = readEnchants(m.get("stored-enchants"));
		if (m.containsKey("skull-owner")) {
			skullOwner = String.valueOf(m.get("skull-owner"));
		}
		if (m.get("skull-profile") instanceof Map) {
			profile = StandInPlayerProfile.deserialize((Map<String, Object>) m.get("skull-profile"));
		}
		if (m.get("potion-type") instanceof Map) {
			Map<String, Object> pd = (Map<String, Object>) m.get("potion-type");
			potionData = new PotionData(PotionType.valueOf(String.valueOf(pd.get("type"))), Boolean.TRUE.equals(pd.get("extended")),
					Boolean.TRUE.equals(pd.get("upgraded")));
		}
		if (m.get("custom-effects") instanceof List) {
			for (Object o : (List<?>) m.get("custom-effects")) {
				Map<String, Object> em = (Map<String, Object>) o;
				customEffects.add(new PotionEffect(PotionEffectType.getByName(String.valueOf(em.get("effect"))),
						((Number) em.get("duration")).intValue(), ((Number) em.get("amplifier")).intValue()));
			}
		}
		patterns = readPatterns(m.get("patterns"));
		if (m.get("blockstate") instanceof Map) {
			Map<String, Object> bs = (Map<String, Object>) m.get("blockstate");
			blockState = new StandInBanner(Material.valueOf(String.valueOf(bs.get("type"))));
			if (bs.get("base-color") != null) {
				blockState.setBaseColor(DyeColor.valueOf(String.valueOf(bs.get("base-color"))));
			}
			blockState.setPatterns(readPatterns(bs.get("patterns")));
		}
		if (m.containsKey("spawned-type")) {
			spawnedType = EntityType.valueOf(String.valueOf(m.get("spawned-type")));
		}
		if (m.containsKey("title")) {
			title = String.valueOf(m.get("title"));
		}
		if (m.containsKey("author")) {
			author = String.valueOf(m.get("author"));
		}
		if (m.containsKey("generation")) {
			generation = BookMeta.Generation.valueOf(String.valueOf(m.get("generation")));
		}
		if (m.get("pages") instanceof List) {
			for (Object o : (List<?>) m.get("pages")) {
				pages.add(String.valueOf(o));
			}
		}
		if (m.get("firework-effects") instanceof List) {
			for (Object o : (List<?>) m.get("firework-effects")) {
				fireworkEffects.add(readEffect((Map<String, Object>) o));
			}
		}
		if (m.get("power") instanceof Number) {
			power = ((Number) m.get("power")).intValue();
		}
		if (m.get("firework-effect") instanceof Map) {
			fireworkEffect = readEffect((Map<String, Object>) m.get("firework-effect"));
		}
		if (m.get("trim") instanceof Map) {
			Map<String, Object> tm = (Map<String, Object>) m.get("trim");
			trim = new ArmorTrim(Registry.TRIM_MATERIAL.get(NamespacedKey.minecraft(String.valueOf(tm.get("material")))),
					Registry.TRIM_PATTERN.get(NamespacedKey.minecraft(String.valueOf(tm.get("pattern")))));
		}
	}

	private static Map<String, Object> enchantMap(Map<Enchantment, Integer> map) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (Map.Entry<Enchantment, Integer> e : map.entrySet()) {
			out.put(e.getKey().getName(), e.getValue());
		}
		return out;
	}

	private static Map<Enchantment, Integer> readEnchants(Object o) {
		Map<Enchantment, Integer> out = new LinkedHashMap<>();
		if (o instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				out.put(Enchantment.getByName(String.valueOf(e.getKey())), ((Number) e.getValue()).intValue());
			}
		}
		return out;
	}

	private static List<Map<String, Object>> patternList(List<Pattern> patterns) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Pattern p : patterns) {
			Map<String, Object> pm = new LinkedHashMap<>();
			pm.put("color", p.getColor().name());
			pm.put("pattern", p.getPattern().name());
			list.add(pm);
		}
		return list;
	}

	private static List<Pattern> readPatterns(Object o) {
		List<Pattern> out = new ArrayList<>();
		if (o instanceof List) {
			for (Object p : (List<?>) o) {
				Map<?, ?> pm = (Map<?, ?>) p;
				out.add(new Pattern(DyeColor.valueOf(String.valueOf(pm.get("color"))), PatternType.valueOf(String.valueOf(pm.get("pattern")))));
			}
		}
		return out;
	}

	private static Map<String, Object> effectMap(FireworkEffect e) {
		Map<String, Object> em = new LinkedHashMap<>();
		em.put("type", e.getType().name());
		em.put("flicker", e.hasFlicker());
		em.put("trail", e.hasTrail());
		List<Integer> colors = new ArrayList<>();
		for (Color c : e.getColors()) {
			colors.add(c.asRGB());
		}
		em.put("colors", colors);
		List<Integer> fades = new ArrayList<>();
		for (Color c : e.getFadeColors()) {
			fades.add(c.asRGB());
		}
		em.put("fade-colors", fades);
		return em;
	}

	private static FireworkEffect readEffect(Map<String, Object> em) {
		FireworkEffect.Builder b = FireworkEffect.builder().with(FireworkEffect.Type.valueOf(String.valueOf(em.get("type"))))
				.flicker(Boolean.TRUE.equals(em.get("flicker"))).trail(Boolean.TRUE.equals(em.get("trail")));
		for (Object c : (List<?>) em.get("colors")) {
			b.withColor(Color.fromRGB(((Number) c).intValue()));
		}
		for (Object c : (List<?>) em.get("fade-colors")) {
			b.withFade(Color.fromRGB(((Number) c).intValue()));
		}
		return b.build();
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && serialize().equals(((StandInItemMeta) o).serialize());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass().getName(), serialize());
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + serialize();
	}

	// ---- the meta kinds ----

	public static class Armour extends StandInItemMeta implements ArmorMeta {
		@Override
		public boolean hasTrim() {
			return trim != null;
		}

		@Override
		public void setTrim(ArmorTrim trim) {
			this.trim = trim;
		}

		@Override
		public ArmorTrim getTrim() {
			return trim;
		}
	}

	/** Leather armour pieces: LeatherArmorMeta and ArmorMeta (ColorableArmorMeta on 1.20.4). */
	public static class Leather extends Armour implements LeatherArmorMeta {
		@Override
		public Color getColor() {
			return color == null ? DEFAULT_LEATHER_COLOR : color;
		}

		@Override
		public void setColor(Color color) {
			this.color = color == null || color.equals(DEFAULT_LEATHER_COLOR) ? null : color;
		}
	}

	public static class StoredEnchants extends StandInItemMeta implements EnchantmentStorageMeta {
		@Override
		public Map<Enchantment, Integer> getStoredEnchants() {
			return new LinkedHashMap<>(storedEnchants);
		}

		@Override
		public boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
			// As with addEnchant, ignoreLevelRestriction is ignored here. CraftBukkit returns
			// false for a level outside the enchantment's range unless that flag is set.
			Integer old = storedEnchants.put(ench, level);
			return old == null || old != level;
		}
	}

	public static class Skull extends StandInItemMeta implements SkullMeta {
		@Override
		public String getOwner() {
			return skullOwner != null ? skullOwner : profile == null ? null : profile.getName();
		}

		@Override
		public boolean setOwner(String owner) {
			// This keeps only the bare name, so getOwnerProfile gives null afterwards, and it
			// always returns true. CraftBukkit returns false for a name longer than 16 characters
			// and otherwise stores a profile with that name.
			skullOwner = owner;
			profile = null;
			return true;
		}

		@Override
		public PlayerProfile getOwnerProfile() {
			return profile == null ? null : profile.clone();
		}

		@Override
		public void setOwnerProfile(PlayerProfile p) {
			profile = p == null ? null : (StandInPlayerProfile) p.clone();
			skullOwner = null;
		}
	}

	public static class Potion extends StandInItemMeta implements PotionMeta {
		@Override
		public PotionData getBasePotionData() {
			return potionData == null ? new PotionData(PotionType.UNCRAFTABLE) : potionData;
		}

		@Override
		public void setBasePotionData(PotionData data) {
			potionData = data;
		}

		@Override
		public boolean hasCustomEffects() {
			return !customEffects.isEmpty();
		}

		@Override
		public List<PotionEffect> getCustomEffects() {
			return new ArrayList<>(customEffects);
		}

		@Override
		public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
			for (int i = 0; i < customEffects.size(); i++) {
				if (customEffects.get(i).getType() == effect.getType()) {
					if (!overwrite) {
						return false;
					}
					customEffects.set(i, effect);
					return true;
				}
			}
			customEffects.add(effect);
			return true;
		}

		@Override
		public boolean hasColor() {
			return color != null;
		}

		@Override
		public Color getColor() {
			return color;
		}

		@Override
		public void setColor(Color color) {
			this.color = color;
		}
	}

	public static class BannerItem extends StandInItemMeta implements BannerMeta {
		@Override
		public List<Pattern> getPatterns() {
			return new ArrayList<>(patterns);
		}

		@Override
		public void setPatterns(List<Pattern> list) {
			patterns = new ArrayList<>(list);
		}
	}

	/** The shield: its block state is a banner. */
	public static class BlockStateItem extends StandInItemMeta implements BlockStateMeta {
		@Override
		public boolean hasBlockState() {
			return blockState != null;
		}

		@Override
		public BlockState getBlockState() {
			return blockState == null ? new StandInBanner(Material.WHITE_BANNER) : blockState.copy();
		}

		@Override
		public void setBlockState(BlockState state) {
			if (!(state instanceof Banner)) {
				throw new IllegalArgumentException("Invalid blockState for SHIELD");
			}
			Banner b = (Banner) state;
			blockState = new StandInBanner(b.getType());
			blockState.setBaseColor(b.getBaseColor());
			blockState.setPatterns(b.getPatterns());
		}
	}

	public static class SpawnEgg extends StandInItemMeta implements SpawnEggMeta {
		@Override
		public EntityType getSpawnedType() {
			return spawnedType;
		}

	}

	public static class Book extends StandInItemMeta implements BookMeta {
		@Override
		public String getTitle() {
			return title;
		}

		@Override
		public boolean setTitle(String title) {
			this.title = title;
			return true;
		}

		@Override
		public String getAuthor() {
			return author;
		}

		@Override
		public void setAuthor(String author) {
			this.author = author;
		}

		@Override
		public Generation getGeneration() {
			return generation;
		}

		@Override
		public void setGeneration(Generation generation) {
			this.generation = generation;
		}

		@Override
		public List<String> getPages() {
			return new ArrayList<>(pages);
		}

		@Override
		public void setPages(List<String> list) {
			pages = new ArrayList<>(list);
		}
	}

	public static class Firework extends StandInItemMeta implements FireworkMeta {
		@Override
		public void addEffect(FireworkEffect effect) {
			fireworkEffects.add(effect);
		}

		@Override
		public List<FireworkEffect> getEffects() {
			return new ArrayList<>(fireworkEffects);
		}

		@Override
		public int getPower() {
			return power;
		}

		@Override
		public void setPower(int power) {
			if (power < 0 || power > 127) {
				throw new IllegalArgumentException("Power cannot be less than zero or greater than 127");
			}
			this.power = power;
		}
	}

	public static class FireworkStar extends StandInItemMeta implements FireworkEffectMeta {
		@Override
		public void setEffect(FireworkEffect effect) {
			fireworkEffect = effect;
		}

		@Override
		public FireworkEffect getEffect() {
			return fireworkEffect;
		}
	}
}
