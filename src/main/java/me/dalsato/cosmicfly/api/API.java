/*
 * Keeps the plugin instance handed to its constructor in a private field.
 */
package me.dalsato.cosmicfly.api;

import me.dalsato.cosmicfly.CosmicFly;

public class API {
    private CosmicFly plugin;
    public API(CosmicFly plugin) {
        this.plugin = plugin;
    }
}
