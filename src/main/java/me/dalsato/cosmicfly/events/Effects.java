/*
 * Draws cloud particles under flying players. On any move, when fly-particles is enabled, a
 * repeating task is started at most once per player, tracked by UUID. Every 20 ticks the task
 * spawns clouds one block below a flying, permitted player who is not in creative or spectator
 * mode, visible to all online players. It clears the UUID and cancels itself once the player stops
 * flying or goes offline.
 */
package me.dalsato.cosmicfly.events;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import me.dalsato.cosmicfly.CosmicFly;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.inventivetalent.particle.ParticleEffect;

public class Effects implements Listener {
    private CosmicFly plugin;
    // players that already have a running particle task
    private final Set<UUID> particleTasks = new HashSet<>();
    public Effects(CosmicFly plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onFly(PlayerMoveEvent e) {
        Player p = e.getPlayer();
        if (plugin.getConfig().getBoolean("fly-particles") == false) {
        } else {
            // Set.add returns false when the UUID is already present, which keeps move events,
            // fired many times a second, from stacking duplicate tasks.
            if (!particleTasks.add(p.getUniqueId())) {
                return;
            }
            // A task starts even for a player who is walking; its first run at zero delay sees
            // them not flying, removes the UUID and cancels, so the next move repeats this.
            new BukkitRunnable() {
                @Override
                public void run() {
                    if (p.isFlying() == true && p.hasPermission("cosmicfly.particles")&& p.getGameMode() != GameMode.CREATIVE && p.getGameMode() != GameMode.SPECTATOR) {
                        Location loc = p.getLocation();
                        // Shifts the spawn point one block down, to below the player's feet.
                        loc.setY(loc.getY() - 1);
                        ParticleEffect.CLOUD.send(Bukkit.getOnlinePlayers(), loc, 0, 0, 0, 0, 2);
                    }
                    if (p.isFlying() == false || !p.isOnline()) {
                        particleTasks.remove(p.getUniqueId());
                        this.cancel();
                    }
                }
            }.runTaskTimer(Bukkit.getServer().getPluginManager().getPlugin("CosmicFly"), 0L, 20L);
        }
    }
}
