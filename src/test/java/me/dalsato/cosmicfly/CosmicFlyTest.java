/*
 * Runs the plugin end to end: start() builds a Server in a fresh temporary folder and loads the
 * built plugin from target/classes, type() feeds it console lines, and each test checks the text
 * printed. Sounds, particles and players' messages all reach the one captured stream. type()
 * clears that stream first, so each result holds only the output of its own lines.
 */
package me.dalsato.cosmicfly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// console lines typed into the stand-in server
class CosmicFlyTest {
    @TempDir
    Path folder;
    Path config;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    Server server;

    @BeforeEach
    void start() throws Exception {
        // Making a Server also makes it the one Bukkit.getServer returns, so each start() replaces
        // the previous server.
        server = new Server(folder.toFile(), new PrintStream(printed, true, "UTF-8"));
        // Needs the plugin compiled into target/classes with its plugin.yml, and loading also runs
        // onEnable.
        server.load(new File("target/classes"));
        config = folder.resolve("plugins/CosmicFly/config.yml");
    }

    String type(String... lines) throws Exception {
        printed.reset();
        for (String line : lines) {
            server.command(line);
        }
        return printed.toString("UTF-8");
    }

    @Test
    void enablesWithTheDefaultConfigKeepsAnEditedOneAndDisables() throws Exception {
        // This reads the output left from enabling in start(), since type() has not yet reset the
        // stream.
        assertTrue(printed.toString("UTF-8").contains("\u00a7aCosmicFly has been enabled!\n\u00a7aPlugin Author: Skyforge\n\u00a7aPlugin Version: 1.0\n"));
        // (?s) lets the dots span lines, and matches() needs the whole file, so double-jump-fly
        // must be the last line.
        assertTrue(Files.readString(config).matches("(?s).*\nfly-particles: true\n.*\ndouble-jump-fly: true\n"));
        assertTrue(type("stop").contains("\u00a7cCosmicFly has been disabled!\n\u00a7cPlugin Author: Skyforge\n\u00a7cPlugin Version: 1.0\n"));
        Files.writeString(config, "fly-particles: false\n");
        // start() keeps the same temporary folder, so enabling again must leave the edited file as
        // it is.
        start();
        assertEquals("fly-particles: false\n", Files.readString(config));
    }

    @Test
    void showsOnePanelToConsoleAndPlayerWithOrWithoutAnArgument() throws Exception {
        String panel = type("cosmicfly");
        assertTrue(panel.contains("\n\u00a7f\u00a7lPlugin Version: 1.0\n"));
        // The label's case, the extra argument and the player's name prefix change nothing in the
        // panel.
        assertEquals(panel, type("join Bob", "perm Bob cosmicfly.cmd", "as Bob /CosmicFly foo").replace("[Bob] ", ""));
    }

    @Test
    void reloadAppliesAnEditAndWritesADeletedConfigAgain() throws Exception {
        assertTrue(type("join Bob", "perm Bob cosmicfly.doublejumpfly", "fly Bob", "jump Bob", "tick 20").startsWith("sound"));
        Files.writeString(config, "double-jump-fly: false\n");
        assertEquals("\u00a7b\u00a7lCosmic\u00a7d\u00a7lFly \u00a77\u00a7l>> \u00a7f\u00a7lThe config file has been reloaded!\n", type("cosmicfly reload"));
        assertEquals("", type("jump Bob", "tick 20"));
        Files.delete(config);
        type("cosmicfly reload");
        assertTrue(Files.readString(config).contains("double-jump-fly: true"));
    }

    @Test
    void deniesAPlayerWithoutPermissionWithTheUsage() throws Exception {
        // The usage line follows because the command returned false, which makes Command.execute
        // send plugin.yml's usage with the label in place of <command>.
        assertEquals("[Bob] \u00a7cYou do not have permission to use this command!\n[Bob] /cosmicfly [reload]\n", type("join Bob", "as Bob /cosmicfly"));
    }

    // double-jump-fly false: the reload test
    @Test
    void givesFlightBackWithASoundTwentyTicksAfterAToggle() throws Exception {
        // The second fly takes flight away, so the last jump raises no event, and only 19 ticks
        // have passed since the first jump.
        assertEquals("", type("join Bob", "perm Bob cosmicfly.doublejumpfly", "fly Bob", "jump Bob", "fly Bob", "move Bob 3 70 4", "tick 19", "jump Bob"));
        // The twentieth tick plays the sound where Bob stands now, not where he jumped.
        assertEquals("sound ENTITY_GHAST_HURT at 3.0 70.0 4.0\n", type("tick"));
        assertEquals("sound ENTITY_GHAST_HURT at 3.0 70.0 4.0\n", type("jump Bob", "tick 20"));
    }

    @Test
    void givesNoSoundToASpectatorOrWithoutPermission() throws Exception {
        type("join Sam", "perm Sam cosmicfly.doublejumpfly", "gamemode spectator Sam", "join Nia", "gamemode creative Nia");
        // Sam has the permission but is a spectator, and Nia is creative without it.
        assertEquals("", type("jump Sam", "jump Nia", "tick 40"));
    }

    @Test
    void sendsCloudsFromOneTaskUntilThePlayerLandsOrLeaves() throws Exception {
        type("join Al", "join Bob", "perm Bob cosmicfly.particles", "fly Bob", "jump Bob");
        String clouds = "particle CLOUD x2 at 1.0 69.0 2.0 to Al, Bob\n";
        // Two moves before one tick still give a single cloud line, and the receivers come in join
        // order.
        assertEquals(clouds, type("move Bob 1 70 2", "move Bob 1 70 2", "tick"));
        assertEquals(clouds, type("tick 20"));
        // Once Bob stops flying the clouds stop, and flying again starts none until he moves.
        assertEquals("", type("jump Bob", "tick 20", "jump Bob", "tick 40"));
        assertEquals(clouds, type("move Bob 1 70 2", "tick"));
        type("quit Bob", "tick 20");
        // Forty more ticks print nothing, so nothing is left sending clouds for Bob.
        assertEquals("", type("tick 40"));
    }

    @Test
    void sendsNoCloudsInCreativeOrSpectatorWithoutPermissionOrSwitchedOff() throws Exception {
        type("join Cat", "perm Cat cosmicfly.particles", "gamemode creative Cat", "jump Cat", "join Sam", "perm Sam cosmicfly.particles", "gamemode spectator Sam", "join Bob", "fly Bob", "jump Bob");
        assertEquals("", type("move Cat 1 70 2", "move Sam 1 70 2", "move Bob 1 70 2", "tick 40"));
        Files.writeString(config, "fly-particles: false\n");
        // Reload applies the switch before Nia joins, so even a permitted flyer gets no clouds.
        type("cosmicfly reload", "join Nia", "perm Nia cosmicfly.particles", "fly Nia", "jump Nia");
        assertEquals("", type("move Nia 1 70 2", "tick 40"));
    }
}
