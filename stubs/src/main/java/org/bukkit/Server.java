// Stand-in for Bukkit's Server, the Minecraft server: a console program that runs a plugin.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PrintStream out;
    private final CommandSender console;
    private final PluginManager pluginManager;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final World world = new World();
    private final Map<String, Player> players = new LinkedHashMap<>();

    public Server(File folder, PrintStream out) {
        this.out = out;
        console = new CommandSender(out);
        pluginManager = new PluginManager(new File(folder, "plugins"));
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Server server = new Server(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = ""; !line.equals("stop"); ) {
            line = Objects.requireNonNullElse(in.readLine(), "stop").trim();
            try {
                server.command(line);
            } catch (RuntimeException e) {
                server.out.println("Error: " + e);
            }
        }
    }

    public void load(File plugin) throws IOException, ReflectiveOperationException {
        pluginManager.loadPlugin(plugin).onEnable();
    }

    public void command(String line) {
        String[] words = line.split("\\s+");
        // named after the first word, or after gamemode's mode
        Player player = players.get(words[Math.min(words.length - 1, words[0].equals("gamemode") ? 2 : 1)]);
        switch (words[0]) {
            case "" -> {
            }
            case "join" -> {
                players.put(words[1], new Player(words[1], new Location(world, 0, 64, 0), out));
                pluginManager.callEvent(new PlayerJoinEvent(players.get(words[1])));
            }
            case "perm" -> player.addPermission(words[2]);
            case "as" -> dispatchCommand(player, line.split("\\s+", 3)[2].replaceFirst("^/", ""));
            case "gamemode" -> player.setGameMode(GameMode.valueOf(words[1].toUpperCase(Locale.ROOT)));
            case "fly" -> player.setAllowFlight(!player.getAllowFlight());
            case "jump" -> {
                if (player.getAllowFlight()) {
                    PlayerToggleFlightEvent event = new PlayerToggleFlightEvent(player, !player.isFlying());
                    pluginManager.callEvent(event);
                    if (!event.isCancelled()) {
                        player.setFlying(event.isFlying());
                    }
                }
            }
            case "move" -> {
                player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                pluginManager.callEvent(new PlayerMoveEvent(player));
            }
            case "quit" -> {
                // Fires no quit event, unlike Bukkit, so listeners see the change only through
                // isOnline.
                player.setOnline(false);
                players.remove(words[1]);
            }
            case "stop" -> pluginManager.getPlugins().forEach(JavaPlugin::onDisable);
            case "tick" -> scheduler.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            default -> dispatchCommand(console, line);
        }
    }

    /**
     * Returns nothing and finds commands by lowercased name only, not by alias, while Bukkit's
     * returns whether a command ran.
     */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        String label = words[0].toLowerCase(Locale.ROOT);
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            Command command = plugin.getCommand(label);
            if (command != null) {
                command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: " + label);
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * A live view of the player map, not the read-only collection Bukkit gives.
     */
    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }
}
