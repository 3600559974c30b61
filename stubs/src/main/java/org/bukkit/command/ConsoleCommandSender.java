// Stand-in for the Bukkit API (see README).
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {

    @Override
    public void sendMessage(String msg) { Bukkit.getServer().print(msg); }

    @Override
    public boolean hasPermission(String node) { return true; }
}
