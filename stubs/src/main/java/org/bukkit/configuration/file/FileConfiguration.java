// Stand-in for the Bukkit server API (not the real Bukkit): only what the plug-in and the stand-in server use.
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemoryConfiguration;

/** A configuration read from and written to a UTF-8 file. */
public abstract class FileConfiguration extends MemoryConfiguration {

	/** Writes {@link #saveToString()} to the file (UTF-8), creating missing parent folders. */
	public void save(File file) throws IOException {
		// Parent folders are created here, as Bukkit does, so saving into a missing folder works.
		File parent = file.getCanonicalFile().getParentFile();
		if (parent != null) {
			Files.createDirectories(parent.toPath());
		}
		String data = saveToString();
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			writer.write(data);
		}
	}

	public abstract String saveToString();

	public void load(File file) throws IOException, InvalidConfigurationException {
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			load(reader);
		}
	}

	public void load(Reader reader) throws IOException, InvalidConfigurationException {
		StringBuilder builder = new StringBuilder();
		try (BufferedReader input = reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader)) {
			char[] buffer = new char[4096];
			int read;
			while ((read = input.read(buffer)) != -1) {
				builder.append(buffer, 0, read);
			}
		}
		loadFromString(builder.toString());
	}

	public abstract void loadFromString(String contents) throws InvalidConfigurationException;

	@Override
	public FileConfigurationOptions options() {
		if (options == null) {
			options = new FileConfigurationOptions();
		}
		return (FileConfigurationOptions) options;
	}
}
