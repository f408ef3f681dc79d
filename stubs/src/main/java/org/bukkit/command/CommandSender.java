// Stand-in for Bukkit's CommandSender; as itself, the console, with every permission.
package org.bukkit.command;

import java.io.PrintStream;

public class CommandSender {
    private final PrintStream out;

    public CommandSender(PrintStream out) {
        this.out = out;
    }

    public boolean hasPermission(String name) {
        return true;
    }

    public void sendMessage(String message) {
        out.println(message);
    }
}
