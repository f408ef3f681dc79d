// Stand-in for Bukkit's PluginDescriptionFile: a plugin's plugin.yml.
package org.bukkit.plugin;

import java.util.Map;

public record PluginDescriptionFile(Map<String, Object> yaml) {
    public String getName() {
        // A missing name gives null, while Bukkit rejects such a plugin.yml.
        return (String) yaml.get("name");
    }

    public String getVersion() {
        return (String) yaml.get("version");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) yaml.getOrDefault("commands", Map.of());
    }
}
