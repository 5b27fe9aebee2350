// Stand-in for the Bukkit server API: item types, only those that the plug-in makes.
package org.bukkit;

public enum Material {
	SKULL_ITEM
}
