// Stand-in for the Bukkit server API (only the members the plug-in calls).
// Every 1.20.4 enchantment, by its Bukkit name.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

/**
 * This is a final class whose only instances are these constants, unlike Bukkit's abstract
 * Enchantment, whose instances come from the server, so getByName finds only these names.
 */
public final class Enchantment {
	private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();

	public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL", "protection");
	public static final Enchantment PROTECTION_FIRE = new Enchantment("PROTECTION_FIRE", "fire_protection");
	public static final Enchantment PROTECTION_FALL = new Enchantment("PROTECTION_FALL", "feather_falling");
	public static final Enchantment PROTECTION_EXPLOSIONS = new Enchantment("PROTECTION_EXPLOSIONS", "blast_protection");
	public static final Enchantment PROTECTION_PROJECTILE = new Enchantment("PROTECTION_PROJECTILE", "projectile_protection");
	public static final Enchantment OXYGEN = new Enchantment("OXYGEN", "respiration");
	public static final Enchantment WATER_WORKER = new Enchantment("WATER_WORKER", "aqua_affinity");
	public static final Enchantment THORNS = new Enchantment("THORNS", "thorns");
	public static final Enchantment DEPTH_STRIDER = new Enchantment("DEPTH_STRIDER", "depth_strider");
	public static final Enchantment FROST_WALKER = new Enchantment("FROST_WALKER", "frost_walker");
	public static final Enchantment BINDING_CURSE = new Enchantment("BINDING_CURSE", "binding_curse");
	public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL", "sharpness");
	public static final Enchantment DAMAGE_UNDEAD = new Enchantment("DAMAGE_UNDEAD", "smite");
	public static final Enchantment DAMAGE_ARTHROPODS = new Enchantment("DAMAGE_ARTHROPODS", "bane_of_arthropods");
	public static final Enchantment KNOCKBACK = new Enchantment("KNOCKBACK", "knockback");
	public static final Enchantment FIRE_ASPECT = new Enchantment("FIRE_ASPECT", "fire_aspect");
	public static final Enchantment LOOT_BONUS_MOBS = new Enchantment("LOOT_BONUS_MOBS", "looting");
	public static final Enchantment SWEEPING_EDGE = new Enchantment("SWEEPING_EDGE", "sweeping");
	public static final Enchantment DIG_SPEED = new Enchantment("DIG_SPEED", "efficiency");
	public static final Enchantment SILK_TOUCH = new Enchantment("SILK_TOUCH", "silk_touch");
	public static final Enchantment DURABILITY = new Enchantment("DURABILITY", "unbreaking");
	public static final Enchantment LOOT_BONUS_BLOCKS = new Enchantment("LOOT_BONUS_BLOCKS", "fortune");
	public static final Enchantment ARROW_DAMAGE = new Enchantment("ARROW_DAMAGE", "power");
	public static final Enchantment ARROW_KNOCKBACK = new Enchantment("ARROW_KNOCKBACK", "punch");
	public static final Enchantment ARROW_FIRE = new Enchantment("ARROW_FIRE", "flame");
	public static final Enchantment ARROW_INFINITE = new Enchantment("ARROW_INFINITE", "infinity");
	public static final Enchantment LUCK = new Enchantment("LUCK", "luck_of_the_sea");
	public static final Enchantment LURE = new Enchantment("LURE", "lure");
	public static final Enchantment LOYALTY = new Enchantment("LOYALTY", "loyalty");
	public static final Enchantment IMPALING = new Enchantment("IMPALING", "impaling");
	public static final Enchantment RIPTIDE = new Enchantment("RIPTIDE", "riptide");
	public static final Enchantment CHANNELING = new Enchantment("CHANNELING", "channeling");
	public static final Enchantment MULTISHOT = new Enchantment("MULTISHOT", "multishot");
	public static final Enchantment QUICK_CHARGE = new Enchantment("QUICK_CHARGE", "quick_charge");
	public static final Enchantment PIERCING = new Enchantment("PIERCING", "piercing");
	public static final Enchantment MENDING = new Enchantment("MENDING", "mending");
	public static final Enchantment VANISHING_CURSE = new Enchantment("VANISHING_CURSE", "vanishing_curse");
	public static final Enchantment SOUL_SPEED = new Enchantment("SOUL_SPEED", "soul_speed");
	public static final Enchantment SWIFT_SNEAK = new Enchantment("SWIFT_SNEAK", "swift_sneak");

	private final String name;
	private final NamespacedKey key;

	private Enchantment(String name, String key) {
		this.name = name;
		this.key = NamespacedKey.minecraft(key);
		BY_NAME.put(name, this);
	}

	public String getName() {
		return name;
	}

	public static Enchantment getByName(String name) {
		return name == null ? null : BY_NAME.get(name);
	}

	@Override
	public String toString() {
		return "Enchantment[" + key + ", " + name + "]";
	}
}
