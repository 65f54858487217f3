package ecp.ajneb97.utils;

import org.bukkit.Bukkit;

/**
 * Server versions by NMS revision, oldest first, so the declaration order is the version order.
 */
public enum ServerVersion {
	/**
	 * Keep new constants in release order: version comparisons use ordinal().
	 */
	v1_8_R1,
	v1_8_R2,
	v1_8_R3,
	v1_9_R1,
	v1_9_R2,
	v1_10_R1,
	v1_11_R1,
	v1_12_R1,
	v1_13_R1,
	v1_13_R2,
	v1_14_R1,
	v1_15_R1,
	v1_16_R1,
	v1_16_R2,
	v1_16_R3,
	v1_17_R1,
	v1_18_R1,
	v1_18_R2,
	v1_19_R1,
	v1_19_R2,
	v1_19_R3,
	v1_20_R1,
	v1_20_R2,
	v1_20_R3,
	v1_20_R4,
	v1_21_R1;

	/**
	 * Maps Bukkit.getBukkitVersion(), e.g. "1.20.4-R0.1-SNAPSHOT", to its NMS revision
	 * (v1_20_R3). A version newer than the last one known gives the last one.
	 */
	public static ServerVersion fromBukkitVersion() {
		String version = Bukkit.getBukkitVersion();
		// "1.20.4-R0.1-SNAPSHOT" -> "1.20.4"
		String number = version.split("-")[0];
		String[] parts = number.split("\\.");
		// parts[1] is the minor number. "1.20" has no patch and counts as patch 0. A non-numeric
		// part throws NumberFormatException.
		int minor = Integer.parseInt(parts[1]);
		int patch = 0;
		if(parts.length > 2) {
			patch = Integer.parseInt(parts[2]);
		}

		// E.g. "1.16.5" gives minor 16 and patch 5, so v1_16_R3.
		switch(minor) {
			case 8:
				if(patch < 3) return v1_8_R1;
				if(patch == 3) return v1_8_R2;
				return v1_8_R3;
			case 9:
				if(patch < 4) return v1_9_R1;
				return v1_9_R2;
			case 10:
				return v1_10_R1;
			case 11:
				return v1_11_R1;
			case 12:
				return v1_12_R1;
			case 13:
				if(patch == 0) return v1_13_R1;
				return v1_13_R2;
			case 14:
				return v1_14_R1;
			case 15:
				return v1_15_R1;
			case 16:
				if(patch <= 1) return v1_16_R1;
				if(patch <= 3) return v1_16_R2;
				return v1_16_R3;
			case 17:
				return v1_17_R1;
			case 18:
				if(patch <= 1) return v1_18_R1;
				return v1_18_R2;
			case 19:
				if(patch <= 2) return v1_19_R1;
				if(patch == 3) return v1_19_R2;
				return v1_19_R3;
			case 20:
				if(patch <= 1) return v1_20_R1;
				if(patch == 2) return v1_20_R2;
				if(patch <= 4) return v1_20_R3;
				return v1_20_R4;
			default:
				// Anything below 1.8 maps to the oldest constant. Anything past 1.20 maps to
				// v1_21_R1.
				if(minor < 8) {
					return v1_8_R1;
				}
				return v1_21_R1;
		}
	}

	/**
	 * True when version1 is version2 or newer.
	 */
	public boolean serverVersionGreaterEqualThan(ServerVersion version1, ServerVersion version2) {
		// Compares the two arguments only; the constant it is called on plays no part.
		return version1.ordinal() >= version2.ordinal();
	}
}
