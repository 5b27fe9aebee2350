// Stand-in for the Bukkit server API: the server's own parsing of item data.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public interface UnsafeValues {
	ItemStack modifyItemStack(ItemStack stack, String arguments);
}
