// Stand-in for the Bukkit server API: a loaded world.
package org.bukkit;

public interface World {
	String getName();
}
