/*
 * Handles the /cosmicfly command. Senders holding cosmicfly.cmd see an info banner, or with the
 * single argument "reload" get the config reread from disk and a confirmation. Everyone else gets
 * a red refusal. The banner is sent for no arguments and for every argument list other than a lone
 * "reload".
 */
package me.dalsato.cosmicfly.command;

import me.dalsato.cosmicfly.CosmicFly;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CmdHandler implements CommandExecutor {
    private CosmicFly plugin;
    public CmdHandler(CosmicFly plugin) {
        this.plugin = plugin;
    }

    /**
     * Turns '&' colour codes into Minecraft formatting codes, for example "&b&l" becomes bold
     * aqua.
     */
    public String color(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        // Permission is checked before the command name, so an unpermitted sender is refused
        // whatever was typed.
        if (s.hasPermission("cosmicfly.cmd")) {
            if (cmd.getName().equalsIgnoreCase("cosmicfly")) {
                if (args.length == 0) {
                    s.sendMessage("");
                    s.sendMessage(color("&b&l===================================="));
                    s.sendMessage(color("&f&lPlugin Name: CosmicFly"));
                    s.sendMessage(color("&f&lPlugin Version: " + plugin.getDescription().getVersion()));
                    s.sendMessage(color("&f&lPlugin Author: Skyforge"));
                    s.sendMessage("");
                    s.sendMessage(color("&f&lFor Reloading Config: /cosmicfly <reload>"));
                    s.sendMessage(color("&d&l===================================="));
                    s.sendMessage("");
                    // Returning true tells Bukkit the command was handled, so it does not also
                    // print the plugin.yml usage text.
                    return  true;
                } else if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
                    Bukkit.getPluginManager().getPlugin("CosmicFly").getConfig();
                    // The plugin is looked up by the name "CosmicFly", which must match
                    // plugin.yml. reloadConfig rereads the file from disk, and the following
                    // saveDefaultConfig only writes the bundled file if it is missing.
                    Bukkit.getPluginManager().getPlugin("CosmicFly").reloadConfig();
                    Bukkit.getPluginManager().getPlugin("CosmicFly").saveDefaultConfig();
                    s.sendMessage(color("&b&lCosmic&d&lFly &7&l>> &f&lThe config file has been reloaded!"));
                    return true;
                } else {
                    s.sendMessage("");
                    s.sendMessage(color("&b&l===================================="));
                    s.sendMessage(color("&f&lPlugin Name: CosmicFly"));
                    s.sendMessage(color("&f&lPlugin Version: " + plugin.getDescription().getVersion()));
                    s.sendMessage(color("&f&lPlugin Author: Skyforge"));
                    s.sendMessage("");
                    s.sendMessage(color("&f&lFor Reloading Config: /cosmicfly <reload>"));
                    s.sendMessage(color("&d&l===================================="));
                    s.sendMessage("");
                    return  true;
                }
            }
        } else {
            s.sendMessage(ChatColor.RED + "You do not have permission to use this command!");
        }
        // False is reached when permission is missing or the command name differs, and it makes
        // Bukkit send the command's usage message.
        return false;
    }
}
