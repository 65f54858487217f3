// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.entity;

public enum EntityType {
	CREEPER(50), SKELETON(51), SPIDER(52), ZOMBIE(54), PIG(90), SHEEP(91), COW(92), CHICKEN(93), VILLAGER(120);

	private final short typeId;

	EntityType(int typeId) {
		this.typeId = (short) typeId;
	}

	@Deprecated
	public short getTypeId() {
		return typeId;
	}
}
