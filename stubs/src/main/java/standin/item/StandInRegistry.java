// Stand-in server: the registries behind Registry.TRIM_MATERIAL / TRIM_PATTERN.
package standin.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.inventory.meta.trim.TrimMaterial;
import org.bukkit.inventory.meta.trim.TrimPattern;

public final class StandInRegistry<T extends Keyed> implements Registry<T> {
	private static final Map<Class<?>, Map<NamespacedKey, Keyed>> ENTRIES = new HashMap<>();

	private final Class<T> type;

	public StandInRegistry(Class<T> type) {
		this.type = type;
	}

	/** A constant of TrimMaterial or TrimPattern, kept in the registry of that type under its key. */
	public static <K extends Keyed> K register(Class<K> type, String key) {
		NamespacedKey k = NamespacedKey.minecraft(key);
		K entry = type.cast(new Entry(k));
		ENTRIES.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(k, entry);
		return entry;
	}

	@Override
	public T get(NamespacedKey key) {
		// makes sure the constants are registered
		TrimMaterial.QUARTZ.getKey();
		TrimPattern.SENTRY.getKey();
		return type.cast(ENTRIES.getOrDefault(type, Map.of()).get(key));
	}

	private static final class Entry implements TrimMaterial, TrimPattern {
		private final NamespacedKey key;

		Entry(NamespacedKey key) {
			this.key = key;
		}

		@Override
		public NamespacedKey getKey() {
			return key;
		}

		@Override
		public String toString() {
			return key.toString();
		}
	}
}
