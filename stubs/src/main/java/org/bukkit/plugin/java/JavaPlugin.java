// Stand-in for Bukkit's JavaPlugin: a loaded plugin, its commands and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Map<String, Command> commands = new HashMap<>();
    private PluginDescriptionFile description;
    private File configFile;
    private URLClassLoader loader;
    private FileConfiguration config;

    public void init(PluginDescriptionFile description, File dataFolder, URLClassLoader loader) {
        this.description = description;
        this.configFile = new File(dataFolder, "config.yml");
        this.loader = loader;
        description.getCommands().forEach((name, attributes) -> commands.put(name, new Command(name, (String) attributes.get("usage"))));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            configFile.getParentFile().mkdirs();
            // A jar without config.yml fails here with a NullPointerException, while Bukkit throws
            // IllegalArgumentException.
            try (InputStream in = loader.findResource("config.yml").openStream()) {
                Files.copy(in, configFile.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    // the jar's config.yml gives the keys that the file lacks
    public void reloadConfig() {
        try {
            // The jar must hold config.yml or this throws, while Bukkit then just sets no
            // defaults.
            config = new FileConfiguration(configFile.exists() ? read(configFile.toURI().toURL()) : Map.of(), read(loader.findResource("config.yml")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, Object> read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            // Malformed YAML throws here, while Bukkit logs it and keeps an empty config.
            Map<String, Object> values = new Yaml().load(in);
            return values == null ? Map.of() : values;
        }
    }
}
