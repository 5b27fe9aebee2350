/*
 * Builds a skull item from an item-data string, then sets its display name and optional lore. Any
 * exception is printed and the method returns null.
 */
package de.vellevan.manager;

import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class MANAGER_URLSkull {
	public ItemStack urlSkull(String id, String display, String lore) {
		try {
	        ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short)3);
	        String[] args = {id};
	        // the id is handed to the server as raw item data
	        item = Bukkit.getUnsafe().modifyItemStack(item, Joiner.on(' ').join(args));
	        SkullMeta sm = (SkullMeta) item.getItemMeta();
	        sm.setDisplayName(display);
	        // Null lore leaves the item without lore. Text with newlines becomes one lore line per
	        // segment, so "a\nb" gives ["a", "b"]. Any other text becomes a single line.
	        if(lore != null) {
	        	if(lore.contains("\n")) {
	        		ArrayList<String> lorelist = new ArrayList<String>();
			        String[] loresplit = lore.split("\n");
			        for(String text : loresplit) {
			        	lorelist.add(text);
			        }
			        sm.setLore(lorelist);
	        	}else {
	        		sm.setLore(Arrays.asList(lore));
	        	}
	        }
	        // The meta must be written back, or the name and lore set above are not applied to the
	        // item.
	        item.setItemMeta(sm);
	        return item;
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
