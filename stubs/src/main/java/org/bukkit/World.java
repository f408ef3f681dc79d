// Stand-in for Bukkit's World: prints a played sound.
package org.bukkit;

public class World {
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().getConsoleSender().sendMessage("sound " + sound + " at " + location);
    }
}
