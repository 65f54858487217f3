// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit;

public final class NamespacedKey {
	public static final String MINECRAFT = "minecraft";
	private final String namespace;
	private final String key;

	private NamespacedKey(String namespace, String key) {
		this.namespace = namespace;
		this.key = key;
	}

	public static NamespacedKey minecraft(String key) {
		// Any key is accepted here, where Bukkit throws IllegalArgumentException for one outside
		// [a-z0-9/._-].
		return new NamespacedKey(MINECRAFT, key);
	}

	public String getKey() {
		return key;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof NamespacedKey && ((NamespacedKey) o).namespace.equals(namespace) && ((NamespacedKey) o).key.equals(key);
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return namespace + ":" + key;
	}
}
