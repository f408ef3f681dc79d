// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.Map;

public record FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
    public boolean getBoolean(String path) {
        // A non-boolean value gives false here, while Bukkit uses the default.
        return Boolean.TRUE.equals(values.containsKey(path) ? values.get(path) : defaults.get(path));
    }
}
