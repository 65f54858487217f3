// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;
	private final Map<String, Map<String, Object>> commands;

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> map;
		try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
			map = new Yaml().load(reader);
		} catch (java.io.IOException e) {
			throw new IllegalArgumentException("plugin.yml cannot be read", e);
		}
		// Bukkit throws InvalidDescriptionException here and also requires a version; here a
		// missing version becomes the string "null".
		if (map == null || map.get("name") == null || map.get("main") == null) {
			throw new IllegalArgumentException("plugin.yml needs name and main");
		}
		name = String.valueOf(map.get("name"));
		version = String.valueOf(map.get("version"));
		main = String.valueOf(map.get("main"));
		commands = new LinkedHashMap<>();
		Object cmds = map.get("commands");
		if (cmds instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) cmds).entrySet()) {
				Map<String, Object> props = new LinkedHashMap<>();
				if (e.getValue() instanceof Map) {
					props.putAll((Map<String, Object>) e.getValue());
				}
				commands.put(String.valueOf(e.getKey()), props);
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}
}
