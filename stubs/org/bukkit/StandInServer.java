// Stand-in for a Bukkit server, not part of its API: it enables the plug-in that plugin.yml on the
// classpath names, in one world named "world", and reads console lines:
//   join NAME | quit NAME | op NAME | NAME /label args... | /label args... (run by the console)
// Every message to a player or to the console is printed as "[Name] message". It stops at the end
// of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	final PrintStream out;
	final ConsoleCommandSender console = message -> print("Console", message);
	final PluginManager pluginManager = new PluginManager();
	final World world = () -> "world";
	final Map<UUID, Person> known = new LinkedHashMap<>();
	final Map<String, PluginCommand> commands = new HashMap<>();

	public StandInServer(PrintStream out) {
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line; (line = in.readLine()) != null; ) {
			server.handle(line);
		}
	}

	/** Creates the main class that plugin.yml names, hands it its data folder and commands, and enables it. */
	public JavaPlugin start() throws Exception {
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		for(Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) name, new PluginCommand());
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		new File("plugins").mkdirs();
		plugin.init(new File("plugins", (String) description.get("name")), commands);
		plugin.onEnable();
		return plugin;
	}

	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		if(words[0].startsWith("/")) {
			run(console, words[0], Arrays.copyOfRange(words, 1, words.length));
		} else if(words.length > 1 && words[1].startsWith("/")) {
			Person person = player(words[0]);
			if(person == null) print("Server", words[0] + " is not online");
			else run(person, words[1], Arrays.copyOfRange(words, 2, words.length));
		} else if(words.length == 2 && words[0].equals("join")) {
			Person person = remember(words[1]);
			person.online = true;
			PlayerJoinEvent event = new PlayerJoinEvent(person, person.name + " joined the game");
			pluginManager.callEvent(event);
			if(event.getJoinMessage() != null) console.sendMessage(event.getJoinMessage());
		} else if(words.length == 2 && words[0].equals("quit") && player(words[1]) != null) {
			PlayerQuitEvent event = new PlayerQuitEvent(words[1] + " left the game");
			pluginManager.callEvent(event);
			player(words[1]).online = false;
			if(event.getQuitMessage() != null) console.sendMessage(event.getQuitMessage());
		} else if(words.length == 2 && words[0].equals("op")) {
			remember(words[1]).op = true;
		} else {
			print("Server", "Unknown line: " + line);
		}
	}

	void run(CommandSender sender, String slashLabel, String[] args) {
		String label = slashLabel.substring(1);
		PluginCommand command = commands.get(label.toLowerCase());
		if(command == null) sender.sendMessage("Unknown command: " + slashLabel);
		else command.execute(sender, label, args);
	}

	void print(String who, String message) {
		out.println("[" + who + "] " + message);
	}

	/** The player who is known under that name, else one with the name's offline-mode UUID. */
	Person offlinePlayer(String name) {
		for(Person person : known.values()) {
			if(name.equalsIgnoreCase(person.name)) return person;
		}
		return new Person(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
	}

	/** The player of that name, from now on known to getOfflinePlayer. */
	Person remember(String name) {
		Person person = offlinePlayer(name);
		known.put(person.uuid, person);
		return person;
	}

	Person offlinePlayer(UUID uuid) {
		return known.getOrDefault(uuid, new Person(null, uuid));
	}

	Person player(String name) {
		Person person = offlinePlayer(name);
		return person.online ? person : null;
	}

	List<Person> onlinePlayers() {
		return known.values().stream().filter(person -> person.online).collect(Collectors.toList());
	}

	class Person implements Player {
		final String name;
		final UUID uuid;
		boolean online, op;

		Person(String name, UUID uuid) {
			this.name = name;
			this.uuid = uuid;
		}

		public UUID getUniqueId() { return uuid; }
		public String getName() { return name; }
		public void sendMessage(String message) { print(name, message); }
		/** An operator holds every permission, other players none. */
		public boolean hasPermission(String permission) { return op; }
	}
}
