// Stand-in for the Bukkit server API (not the real Bukkit): only what the plug-in and the stand-in server use.
package org.bukkit.configuration.serialization;

import java.util.Map;

/**
 * A value that a configuration writes as a map. The class must also have
 * {@code public static X deserialize(Map<String, Object>)}, which is called when the map is read back.
 */
public interface ConfigurationSerializable {

	Map<String, Object> serialize();
}
