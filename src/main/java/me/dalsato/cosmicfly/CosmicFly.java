/*
 * Bukkit plugin entry point that wires the plugin together at startup. On enable it builds the API
 * helper, writes the bundled default config when none exists, registers the flight and particle
 * listeners and the command executor, then prints a green banner to the console. On disable it
 * prints a matching red banner.
 */
package me.dalsato.cosmicfly;

import me.dalsato.cosmicfly.api.API;
import me.dalsato.cosmicfly.command.CmdHandler;
import me.dalsato.cosmicfly.events.Effects;
import me.dalsato.cosmicfly.events.FlyCheck;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CosmicFly extends JavaPlugin {
    private API api;
    public void onEnable() {
        api = new API(this);
        // saveDefaultConfig only copies the bundled config.yml when no file exists yet, so
        // settings an admin has edited are kept across restarts.
        saveDefaultConfig();
        registerEvents();
        registerCommand();
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "===================================");
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "CosmicFly has been enabled!");
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Plugin Author: Skyforge");
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Plugin Version: " + this.getDescription().getVersion());
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "===================================");

    }
    public void registerEvents() {
        PluginManager pm = Bukkit.getServer().getPluginManager();
        // Each listener keeps this plugin instance and reads its config on every event, so a
        // reload takes effect without registering the listeners again.
        pm.registerEvents(new FlyCheck(this), this);
        pm.registerEvents(new Effects(this), this);
    }
    public void registerCommand() {
        // The "cosmicfly" command must be declared in plugin.yml, otherwise getCommand returns
        // null and enabling fails here.
        this.getCommand("cosmicfly").setExecutor(new CmdHandler(this));
    }
    public void onDisable() {
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "===================================");
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "CosmicFly has been disabled!");
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Plugin Author: Skyforge");
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Plugin Version: " + this.getDescription().getVersion());
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "===================================");
    }
}
