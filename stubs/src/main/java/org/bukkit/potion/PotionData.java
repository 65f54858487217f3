// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.potion;

import java.util.Objects;

public final class PotionData {
	private final PotionType type;
	private final boolean extended;
	private final boolean upgraded;

	public PotionData(PotionType type, boolean extended, boolean upgraded) {
		// This is the only check; Bukkit also rejects a null type and any upgrade or extension the
		// type disallows.
		if (extended && upgraded) {
			throw new IllegalArgumentException("Potion cannot be both extended and upgraded");
		}
		this.type = type;
		this.extended = extended;
		this.upgraded = upgraded;
	}

	public PotionData(PotionType type) {
		this(type, false, false);
	}

	public PotionType getType() {
		return type;
	}

	public boolean isUpgraded() {
		return upgraded;
	}

	public boolean isExtended() {
		return extended;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PotionData)) {
			return false;
		}
		PotionData d = (PotionData) o;
		return type == d.type && extended == d.extended && upgraded == d.upgraded;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, extended, upgraded);
	}
}
