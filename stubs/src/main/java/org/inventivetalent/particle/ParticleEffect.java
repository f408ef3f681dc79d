// Stand-in for ParticleAPI's ParticleEffect: prints what it would send.
package org.inventivetalent.particle;

import java.util.Collection;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public enum ParticleEffect {
    CLOUD;

    /**
     * Ignores the offsets and speed, and prints only the count, location and receivers.
     */
    public void send(Collection<? extends Player> receivers, Location location, double offsetX, double offsetY, double offsetZ, double speed, int count) {
        String names = receivers.stream().map(Player::getName).collect(Collectors.joining(", "));
        Bukkit.getServer().getConsoleSender().sendMessage("particle " + this + " x" + count + " at " + location + " to " + names);
    }
}
