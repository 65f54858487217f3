// Stand-in server: the registries behind Registry.TRIM_MATERIAL / TRIM_PATTERN.
package standin.item;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.inventory.meta.trim.TrimMaterial;
import org.bukkit.inventory.meta.trim.TrimPattern;

public final class StandInRegistry<T extends Keyed> implements Registry<T> {
	private static final Map<NamespacedKey, TrimMaterial> MATERIALS = new LinkedHashMap<>();
	private static final Map<NamespacedKey, TrimPattern> PATTERNS = new LinkedHashMap<>();

	private final Class<T> type;

	public StandInRegistry(Class<T> type) {
		this.type = type;
	}

	public static TrimMaterial trimMaterial(String key) {
		NamespacedKey k = NamespacedKey.minecraft(key);
		TrimMaterial m = new TrimMaterial() {
			@Override
			public NamespacedKey getKey() {
				return k;
			}

			@Override
			public String toString() {
				return k.toString();
			}
		};
		MATERIALS.put(k, m);
		return m;
	}

	public static TrimPattern trimPattern(String key) {
		NamespacedKey k = NamespacedKey.minecraft(key);
		TrimPattern p = new TrimPattern() {
			@Override
			public NamespacedKey getKey() {
				return k;
			}

			@Override
			public String toString() {
				return k.toString();
			}
		};
		PATTERNS.put(k, p);
		return p;
	}

	@Override
	public T get(NamespacedKey key) {
		if (type == TrimMaterial.class) {
			TrimMaterial.QUARTZ.getKey(); // makes sure the constants are registered
			return type.cast(MATERIALS.get(key));
		}
		TrimPattern.SENTRY.getKey();
		return type.cast(PATTERNS.get(key));
	}
}
