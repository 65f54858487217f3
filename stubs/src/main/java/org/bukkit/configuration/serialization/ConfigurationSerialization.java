// Stand-in for the Bukkit server API (not the real Bukkit): only what the plug-in and the stand-in server use.
package org.bukkit.configuration.serialization;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Turns the "==" maps of a configuration back into objects: the value of "==" is the class name,
 * whose {@code public static deserialize(Map<String, Object>)} gets the map.
 */
public class ConfigurationSerialization {

	public static final String SERIALIZED_TYPE_KEY = "==";

	private ConfigurationSerialization() {
	}

	public static String getAlias(Class<?> clazz) {
		// Always the class name; Bukkit honours @SerializableAs.
		return clazz.getName();
	}

	public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
		Object alias = args.get(SERIALIZED_TYPE_KEY);
		if (alias == null) {
			throw new IllegalArgumentException("Cannot have null alias");
		}
		Class<?> clazz = findClass(alias.toString());
		if (clazz == null || !ConfigurationSerializable.class.isAssignableFrom(clazz)) {
			throw new IllegalArgumentException("Specified class does not exist or is not serializable ('" + alias + "')");
		}
		try {
			// Only deserialize is tried; Bukkit also tries valueOf and a Map constructor.
			Method method = clazz.getMethod("deserialize", Map.class);
			if (!Modifier.isStatic(method.getModifiers())) {
				throw new IllegalArgumentException("deserialize of " + clazz.getName() + " is not static");
			}
			return (ConfigurationSerializable) method.invoke(null, args);
		} catch (NoSuchMethodException | IllegalAccessException e) {
			throw new IllegalArgumentException("Class " + clazz.getName() + " has no public static deserialize(Map)", e);
		} catch (InvocationTargetException e) {
			throw new IllegalArgumentException("Could not deserialize " + clazz.getName(), e.getCause());
		}
	}

	private static Class<?> findClass(String name) {
		try {
			return Class.forName(name, true, ConfigurationSerialization.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			ClassLoader context = Thread.currentThread().getContextClassLoader();
			if (context != null) {
				try {
					return Class.forName(name, true, context);
				} catch (ClassNotFoundException ignored) {
				}
			}
			return null;
		}
	}
}
