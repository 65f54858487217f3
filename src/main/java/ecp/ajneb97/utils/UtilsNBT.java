/*
 * Reads and writes string NBT tags on item stacks through the NBT-API wrapper, ignoring null and
 * air stacks.
 */
package ecp.ajneb97.utils;

import de.tr7zw.nbtapi.NBTItem;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class UtilsNBT {

	public static String getTagStringItem(ItemStack is,String key) {
		// Null or air stacks yield null, the same as a missing key.
		if(is!=null && !is.getType().equals(Material.AIR)) {			
			NBTItem nbt = new NBTItem(is);
			if(nbt.hasKey(key)) {
				return nbt.getString(key);
			}else {
				return null;
			}
		}
		return null;
	}
	
	public static void setTagStringItem(ItemStack is,String key,String value) {
		if(is!=null && !is.getType().equals(Material.AIR)) {			
			NBTItem nbt = new NBTItem(is);
			nbt.setString(key, value);
			// Copies the wrapper's tag data back onto the given stack so the new value persists.
			nbt.applyNBT(is);
		}
	}
	
}
