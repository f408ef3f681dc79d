/*
 * Reacts to a player toggling flight. When double-jump-fly is enabled, the player has
 * cosmicfly.doublejumpfly and is not a spectator, it schedules a task 20 ticks later that allows
 * flight again and plays a ghast hurt sound at the player's location.
 */
package me.dalsato.cosmicfly.events;

import java.util.ArrayList;

import me.dalsato.cosmicfly.CosmicFly;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleFlightEvent;

public class FlyCheck implements Listener {
    private CosmicFly plugin;
    public FlyCheck(CosmicFly plugin) {
        this.plugin = plugin;
    }

    ArrayList<String> cosmicflyarray = new ArrayList<>();
    @EventHandler
    public void onFlyingToggle(PlayerToggleFlightEvent e) {
        Player p = e.getPlayer();
        if (plugin.getConfig().getBoolean("double-jump-fly") && p.hasPermission("cosmicfly.doublejumpfly") && p.getGameMode() != GameMode.SPECTATOR) {
            // The delayed task runs on the main server thread one second after the toggle; the
            // event itself is not cancelled, so the toggle goes ahead immediately.
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                @Override
                public void run() {
                    p.setAllowFlight(true);
                    p.getWorld().playSound(p.getLocation(), Sound.ENTITY_GHAST_HURT, 1.0F, 1.0F);
                }
            }, 20L);
        }
    }
}
