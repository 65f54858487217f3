// Stand-in for the Bukkit server API (only the members the plug-in calls).
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
	private final Class<T> service;
	private final Plugin plugin;
	private final T provider;
	private final ServicePriority priority;

	public RegisteredServiceProvider(Class<T> service, T provider, ServicePriority priority, Plugin plugin) {
		this.service = service;
		this.plugin = plugin;
		this.provider = provider;
		this.priority = priority;
	}

	public T getProvider() {
		return provider;
	}

}
