// Stand-in for the Bukkit server API: a stack of items. Only skull items are made, so their meta is a SkullMeta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
	private final Material type;
	private SkullMeta meta = new SkullMeta();

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
	}

	public Material getType() { return type; }
	/**
	 * The meta itself, where Bukkit returns a copy.
	 */
	public SkullMeta getItemMeta() { return meta; }
	public void setItemMeta(SkullMeta meta) { this.meta = meta; }
}
