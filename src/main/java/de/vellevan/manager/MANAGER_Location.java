/*
 * Stores named positions in locations.yml in the plugin data folder. Each name is a key holding
 * the world name, x, y, z, yaw and pitch. Every method loads the file anew, and the writing
 * methods save it straight back, so no state is kept in memory between calls. Errors are logged to
 * the console, and the getters then return null or false instead of throwing. load only makes sure
 * the file exists.
 */
package de.vellevan.manager;

import de.vellevan.main.Geld;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;

public class MANAGER_Location {

	/**
	 * Returns null when loading throws, and callers then fail inside their own catch blocks.
	 */
	public YamlConfiguration getConfiguration() {
		try {
			return YamlConfiguration.loadConfiguration(getFile());
		} catch (Exception e) {
			Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Die Classe §8\"§e" + getClass().getSimpleName() + "§8\" §7konnte §c§lnicht §7ausgeführt werden!");
		}
		return null;
	}

	public File getFile() {
		try {
			return new File(Geld.get().getDataFolder(), "locations.yml");
		} catch (Exception e) {
			Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Die Classe §8\"§e" + getClass().getSimpleName() + "§8\" §7konnte §c§lnicht §7ausgeführt werden!");
		}
		return null;
	}

	/**
	 * createNewFile needs the plugin data folder to exist already.
	 */
	public void load() {
		try {
			File file = getFile();
			if (!file.exists()) file.createNewFile();
			Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Der File §8\"§e" + file.getName() + "§8\" §7wurde erfolgreich geladen!");
		} catch (Exception e) {
			Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Die Classe §8\"§e" + getClass().getSimpleName() + "§8\" §7konnte §c§lnicht §7ausgeführt werden!");
		}
	}

	/**
	 * With mapname "spawn" the values go under spawn.world, spawn.x, spawn.y, spawn.z, spawn.yaw
	 * and spawn.pitch, replacing any earlier entry. A dot inside mapname nests the keys one level
	 * deeper.
	 */
	public void setLocation(Location loc, String mapname) {
		try {
			YamlConfiguration cfg = getConfiguration();
			String world = loc.getWorld().getName();
			double x = loc.getX();
			double y = loc.getY();
			double z = loc.getZ();
			// Yaw and pitch are floats in Location and are widened to double for storage.
			double yaw = loc.getYaw();
			double pitch = loc.getPitch();

			cfg.set(mapname + ".world", world);
			cfg.set(mapname + ".x", x);
			cfg.set(mapname + ".y", y);
			cfg.set(mapname + ".z", z);
			cfg.set(mapname + ".yaw", yaw);
			cfg.set(mapname + ".pitch", pitch);
			
			cfg.save(getFile());
		} catch(Exception e) {
			Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Die Classe §8\"§e" + getClass().getSimpleName() + "§8\" §7konnte §c§lnicht §7ausgeführt werden!");
		}
	}

	/**
	 * Check locationExists first: for a name with no entry, getDouble gives 0 and getString gives
	 * null, so this does not return null but builds a Location at 0, 0, 0.
	 */
	public Location getLocation(String mapname) {
		try {
			if(mapname == null) {
				return null;
			}
			YamlConfiguration cfg = getConfiguration();
			String world = cfg.getString(mapname + ".world");
			double x = cfg.getDouble(mapname + ".x");
			double y = cfg.getDouble(mapname + ".y");
			double z = cfg.getDouble(mapname + ".z");
			double yaw = cfg.getDouble(mapname + ".yaw");
			double pitch = cfg.getDouble(mapname + ".pitch");
			
			// Bukkit.getWorld returns null when no world of that name is loaded, so the Location
			// may have no world.
			Location loc = new Location(Bukkit.getWorld(world), x, y, z);
			// Narrowed back to float, the type Location uses for its angles.
			loc.setYaw((float) yaw);
			loc.setPitch((float) pitch);
			
			return loc;
		} catch(Exception e) {
			Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Die Classe §8\"§e" + getClass().getSimpleName() + "§8\" §7konnte §c§lnicht §7ausgeführt werden!");
		}
		return null;
	}

	  
	/**
	 * Clears each child value and then the key itself, so locationExists reports false afterwards.
	 * The file is saved even when the name had no entry.
	 */
	public void removeLocation(String mapname) {
		try {
			YamlConfiguration cfg = getConfiguration();
			cfg.set(mapname + ".world", null);
			cfg.set(mapname + ".x", null);
			cfg.set(mapname + ".y", null);
			cfg.set(mapname + ".z", null);
			cfg.set(mapname + ".yaw", null);
			cfg.set(mapname + ".pitch", null);
			cfg.set(mapname, null);
			cfg.save(getFile());
		} catch(Exception e) {
			Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Die Classe §8\"§e" + getClass().getSimpleName() + "§8\" §7konnte §c§lnicht §7ausgeführt werden!");
		}	
	} 
	
	/**
	 * Returns null for a null name or a world that is not loaded. If the lookup throws, the error
	 * is logged and null is returned.
	 */
	public World getWorld(String mapname) {
		try {	
			if(mapname == null) return null;
			YamlConfiguration cfg = getConfiguration();
			return Bukkit.getWorld(cfg.getString(mapname + ".world"));
		} catch(Exception e) {
			Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Die Classe §8\"§e" + getClass().getSimpleName() + "§8\" §7konnte §c§lnicht §7ausgeführt werden!");
		}
		return null;
	}
	
	/**
	 * True only when the key exists and holds a world name. A null name, a missing key, a missing
	 * world entry or an error all give false, so the Boolean is never null.
	 */
	public Boolean locationExists(String mapname) {
		try {	
			if(mapname != null) {
				YamlConfiguration cfg = getConfiguration();
				if(cfg.contains(mapname)) {
					if(cfg.getString(mapname + ".world") != null) {
						return true;
					} else return false;
				} else return false;
			}
		} catch(Exception e) {
			Bukkit.getConsoleSender().sendMessage(Geld.get().prefix + "§7Die Classe §8\"§e" + getClass().getSimpleName() + "§8\" §7konnte §c§lnicht §7ausgeführt werden!");
		}
		return false;
	}
}
