// Stand-in for the Bukkit server API: a chat command.
package org.bukkit.command;

public class Command {
}
