// Stand-in for the Bukkit server API (not the real Bukkit): only what the plug-in and the stand-in server use.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

/**
 * A file configuration in YAML, read and written by SnakeYAML. Maps become sections; a map with the
 * key "==" is read back as the object of that class (its static deserialize(Map)); sections and
 * {@link ConfigurationSerializable} values are written as maps, in block style.
 */
public class YamlConfiguration extends FileConfiguration {

	private static final String BLANK_CONFIG = "{}\n";

	private final Yaml yaml;

	public YamlConfiguration() {
		DumperOptions dumperOptions = new DumperOptions();
		dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		dumperOptions.setIndent(2);
		dumperOptions.setAllowUnicode(true);
		LoaderOptions loaderOptions = new LoaderOptions();
		loaderOptions.setMaxAliasesForCollections(Integer.MAX_VALUE);
		this.yaml = new Yaml(new StandInConstructor(loaderOptions), new StandInRepresenter(dumperOptions),
				dumperOptions, loaderOptions);
	}

	@Override
	public String saveToString() {
		// No header or comments are written, unlike Bukkit, which puts the configuration's header
		// or comments into the text.
		String dump = yaml.dump(getValues(false));
		if (dump.equals(BLANK_CONFIG)) {
			dump = "";
		}
		return dump;
	}

	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Map<?, ?> input;
		try {
			// Comments in the text are not kept, unlike Bukkit, which reads the header and
			// comments back for the next save.
			Object loaded = yaml.load(contents);
			if (loaded != null && !(loaded instanceof Map)) {
				throw new InvalidConfigurationException("Top level is not a Map.");
			}
			input = (Map<?, ?>) loaded;
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
		if (input != null) {
			convertMapsToSections(input, this);
		}
	}

	protected void convertMapsToSections(Map<?, ?> input, ConfigurationSection section) {
		for (Map.Entry<?, ?> entry : input.entrySet()) {
			String key = String.valueOf(entry.getKey());
			Object value = entry.getValue();
			if (value instanceof Map) {
				convertMapsToSections((Map<?, ?>) value, section.createSection(key));
			} else {
				section.set(key, value);
			}
		}
	}

	/** A missing file gives an empty configuration; a broken one is reported and gives what was read. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (FileNotFoundException e) {
			// Missing file: empty configuration.
		} catch (IOException | InvalidConfigurationException e) {
			// Reported on standard error, unlike Bukkit, which logs through the server logger at
			// SEVERE level.
			System.err.println("[Server] Cannot load " + file + ": " + e);
		}
		return config;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(reader);
		} catch (IOException | InvalidConfigurationException e) {
			// Reported on standard error too, where Bukkit logs at SEVERE level.
			System.err.println("[Server] Cannot load configuration from stream: " + e);
		}
		return config;
	}

	private static class StandInConstructor extends SafeConstructor {

		StandInConstructor(LoaderOptions loaderOptions) {
			super(loaderOptions);
			this.yamlConstructors.put(Tag.MAP, new ConstructCustomObject());
		}

		private class ConstructCustomObject extends ConstructYamlMap {

			@Override
			public Object construct(Node node) {
				if (node.isTwoStepsConstruction()) {
					throw new YAMLException("Unexpected referential mapping structure. Node: " + node);
				}
				Map<?, ?> raw = (Map<?, ?>) super.construct(node);
				if (raw.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY)) {
					Map<String, Object> typed = new LinkedHashMap<String, Object>(raw.size());
					for (Map.Entry<?, ?> entry : raw.entrySet()) {
						typed.put(entry.getKey().toString(), entry.getValue());
					}
					try {
						return ConfigurationSerialization.deserializeObject(typed);
					} catch (IllegalArgumentException e) {
						throw new YAMLException("Could not deserialize object", e);
					}
				}
				return raw;
			}

			@Override
			public void construct2ndStep(Node node, Object object) {
				throw new YAMLException("Unexpected referential mapping structure. Node: " + node);
			}
		}
	}

	private static class StandInRepresenter extends Representer {

		StandInRepresenter(DumperOptions options) {
			super(options);
			this.multiRepresenters.put(ConfigurationSection.class, new RepresentConfigurationSection());
			this.multiRepresenters.put(ConfigurationSerializable.class, new RepresentConfigurationSerializable());
		}

		private class RepresentConfigurationSection extends RepresentMap {

			@Override
			public Node representData(Object data) {
				return super.representData(((ConfigurationSection) data).getValues(false));
			}
		}

		private class RepresentConfigurationSerializable extends RepresentMap {

			@Override
			public Node representData(Object data) {
				ConfigurationSerializable serializable = (ConfigurationSerializable) data;
				Map<String, Object> values = new LinkedHashMap<String, Object>();
				values.put(ConfigurationSerialization.SERIALIZED_TYPE_KEY,
						ConfigurationSerialization.getAlias(serializable.getClass()));
				values.putAll(serializable.serialize());
				return super.representData(values);
			}
		}
	}
}
