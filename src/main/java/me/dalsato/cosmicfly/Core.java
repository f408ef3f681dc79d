/*
 * Gives every joining player permission to fly, then limits and decorates that flight. Outside
 * creative and spectator, players without the doublejumpfly permission have their flight toggle
 * cancelled, and flight is allowed again after a delay. When the config enables particles, a move
 * event starts at most one repeating task per player, tracked by UUID in a shared set, which puts
 * clouds under the player while they fly. The cosmicfly command shows an info banner or reloads
 * the config.
 */
package me.dalsato.cosmicfly;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.inventivetalent.particle.ParticleEffect;

public class Core extends JavaPlugin implements Listener, CommandExecutor {
    /**
     * UUIDs of players with a running particle task. An entry is added by onFly and removed only
     * by that task when it stops, so each player has at most one task at a time.
     */
    private final Set<UUID> particleTasks = new HashSet<>();

    public String color(String s) {
        // Turns & colour codes such as &b or &l into the section-sign codes that chat displays.
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    public void onEnable() {
        saveDefaultConfig();
        getServer().getPluginManager().registerEvents(this, this);
    }


    @EventHandler
    public void join(PlayerJoinEvent e) {
        Player p = e.getPlayer();


        // Flight is allowed on every join so that toggle events fire; onFlyingToggle then decides
        // whether a toggle is kept.
        p.setAllowFlight(true);
    }


    @EventHandler
    public void onFlyingToggle(final PlayerToggleFlightEvent e) {
        Player p = e.getPlayer();
        // Players with cosmicfly.doublejumpfly, or in creative or spectator, skip this block and
        // fly normally. Everyone else has the toggle cancelled and flight taken away.
        if ((!p.hasPermission("cosmicfly.doublejumpfly") && p.getGameMode() != GameMode.CREATIVE) && p.getGameMode() != GameMode.SPECTATOR) {
            p.setAllowFlight(false);
            p.setFlying(false);
            e.setCancelled(true);
            // give flight back after 600 ticks
            getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                public void run() {
                    // 600 ticks is 30 seconds at the normal 20 ticks per second. Until then
                    // allowFlight stays false, so this player cannot start flying again.
                    p.setAllowFlight(true);
                }
            }, 600L);
        }
    }

    @EventHandler
    public void onFly(PlayerMoveEvent e) {
        final Player p = e.getPlayer();

        if (this.getConfig().getBoolean("fly-particles")) {
            // add returns false when the UUID is already in the set, so move events that arrive
            // while a task runs stop here.
            if (!particleTasks.add(p.getUniqueId())) {
                return;
            }

            // Runs at once, then every 20 ticks (one second), and stops itself once the player is
            // no longer flying or online.
            new BukkitRunnable() {

                @Override
                public void run() {
                    if ((p.isFlying()) && (p.hasPermission("cosmicfly.particles")) && ((p.getGameMode() != GameMode.CREATIVE) && (p.getGameMode() != GameMode.SPECTATOR))) {
                        // clouds one block below the player
                        Location loc = p.getLocation();
                        loc.setY(loc.getY()-1);

                        // The clouds are sent to every online player, not only to the one flying.
                        ParticleEffect.CLOUD.send(Bukkit.getOnlinePlayers(), loc, 0, 0, 0, 0, 2);
                    }

                    if ((!p.isFlying()) || !p.isOnline()) {
                        // The UUID is removed before cancelling so that a later move event can
                        // start a new task. A player who is not flying at the first run gets a
                        // task that ends at once.
                        particleTasks.remove(p.getUniqueId());
                        cancel();
                    }
                }
            }.runTaskTimer(this, 0, 20L);
        }
    }

    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        if (s.hasPermission("cosmicfly.cmd")) {
            if (cmd.getName().equalsIgnoreCase("cosmicfly")) {
                if (args.length == 0) {
                    s.sendMessage("");
                    s.sendMessage(color("&b&l===================================="));
                    s.sendMessage(color("&f&lPlugin Name: CosmicFly"));
                    s.sendMessage(color("&f&lPlugin Version: " + getDescription().getVersion()));
                    s.sendMessage(color("&f&lPlugin Author: PluginDev"));
                    s.sendMessage("");
                    s.sendMessage(color("&f&lFor Reloading Config: /cosmicfly <reload>"));
                    s.sendMessage(color("&d&l===================================="));
                    s.sendMessage("");
                }
                else if ((args.length == 1) && (args[0].equalsIgnoreCase("reload"))) {
                    Bukkit.getPluginManager().getPlugin("CosmicFly").getConfig();
                    // reloadConfig reads the config file again from disk. saveDefaultConfig then
                    // writes the bundled default only if no file exists.
                    Bukkit.getPluginManager().getPlugin("CosmicFly").reloadConfig();
                    Bukkit.getPluginManager().getPlugin("CosmicFly").saveDefaultConfig();
                    s.sendMessage(color("&b&lCosmic&d&lFly &7&l>> &f&lThe config file has been reloaded!"));
                }
                else {
                    // Any other arguments get the same banner as no arguments.
                    s.sendMessage("");
                    s.sendMessage(color("&b&l===================================="));
                    s.sendMessage(color("&f&lPlugin Name: CosmicFly"));
                    s.sendMessage(color("&f&lPlugin Version: " + getDescription().getVersion()));
                    s.sendMessage(color("&f&lPlugin Author: PluginDev"));
                    s.sendMessage("");
                    s.sendMessage(color("&f&lFor Reloading Config: /cosmicfly <reload>"));
                    s.sendMessage(color("&d&l===================================="));
                    s.sendMessage("");
                }
                return true;
            }
        } else {
            s.sendMessage(ChatColor.RED + "You do not have permission to use this command!");
        }
        // Reached when the sender lacks cosmicfly.cmd or the command is not cosmicfly. Returning
        // false makes Bukkit show the command's usage text.
        return false;
    }
}
