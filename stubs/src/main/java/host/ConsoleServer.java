// Stand-in for a Minecraft server: loads the plug-in that plugin.yml names and drives it from console lines.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, ConsolePlayer> players = new HashMap<>(); // everyone named so far
	private final Set<String> commands = new HashSet<>(); // labels plugin.yml declares
	private final CommandSender console; // the server's own console
	private JavaPlugin plugin;

	public ConsoleServer(PrintStream out) {
		this.out = out;
		console = message -> out.println("[console] " + message);
	}

	public static void main(String[] args) throws IOException {
		ConsoleServer server = new ConsoleServer(System.out);
		if (!server.start()) {
			System.exit(1);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.run(line);
		}
	}

	// Becomes Bukkit's server and enables the main class of plugin.yml; false when it can't
	@SuppressWarnings("unchecked")
	public boolean start() {
		Bukkit.setServer(this);
		InputStream yml = getClass().getClassLoader().getResourceAsStream("plugin.yml");
		if (yml == null) {
			out.println("No plugin.yml on the class path");
			return false;
		}
		Map<String, Object> description = new Yaml().load(yml);
		try {
			plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | ClassCastException e) {
			out.println("Could not load main class " + description.get("main") + ": " + e);
			return false;
		}
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		if (declared != null) {
			for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
				commands.add(command.getKey().toLowerCase());
				Object aliases = command.getValue() == null ? null : command.getValue().get("aliases");
				if (aliases instanceof List) {
					for (Object alias : (List<Object>) aliases) {
						commands.add(alias.toString().toLowerCase());
					}
				} else if (aliases != null) {
					commands.add(aliases.toString().toLowerCase());
				}
			}
		}
		plugin.onEnable();
		out.println("Enabled " + description.get("name") + " " + description.get("version"));
		return true;
	}

	// One console line: join, perm, quit, tick, click, a command, or an online player's command or chat
	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].isEmpty()) {
			return;
		}
		ConsolePlayer player = words.length > 1 ? players.get(words[1]) : null;
		if (words[0].equals("join") && words.length == 2) {
			player = players.computeIfAbsent(words[1], ConsolePlayer::new);
			player.online = true;
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("perm") && words.length == 3) {
			players.computeIfAbsent(words[1], ConsolePlayer::new).permissions.add(words[2]);
		} else if (words[0].equals("quit") && player != null && player.online) {
			player.closeInventory();
			player.online = false;
		} else if (words[0].equals("tick") && words.length == 2) {
			for (long i = Long.parseLong(words[1]); i > 0; i--) {
				scheduler.tick();
			}
		} else if (words[0].equals("click") && words.length == 3 && player != null && player.open != null) {
			Inventory inventory = player.open;
			int slot = Integer.parseInt(words[2]);
			InventoryClickEvent event = new InventoryClickEvent(player, inventory, inventory.getItem(slot));
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				inventory.setItem(slot, null); // the player takes the item
			}
		} else if (words[0].startsWith("/")) {
			command(console, words, 0);
		} else if (getPlayer(words[0]) != null) {
			player = players.get(words[0]);
			String text = line.trim().substring(words[0].length()).trim();
			if (text.startsWith("/")) {
				command(player, words, 1);
			} else {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
				pluginManager.callEvent(event);
				out.println("<" + player.name + "> " + event.getMessage());
			}
		} else {
			out.println("Unknown line: " + line);
		}
	}

	// words[at] is "/label", the rest its arguments; a false answer sends the usage line, as plugin.yml gives none
	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		if (!commands.contains(label.toLowerCase())) {
			out.println("Unknown command");
		} else if (!plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, at + 1, words.length))) {
			sender.sendMessage("/" + label);
		}
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public Player getPlayer(String name) {
		ConsolePlayer player = players.get(name);
		return player != null && player.online ? player : null;
	}

	// A player at this console; the same name keeps the same UUID
	private class ConsolePlayer implements Player {
		final String name;
		final UUID uuid;
		final Set<String> permissions = new HashSet<>();
		boolean online;
		Inventory open;

		ConsolePlayer(String name) {
			this.name = name;
			this.uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public UUID getUniqueId() {
			return uuid;
		}

		@Override
		public boolean hasPermission(String node) {
			return permissions.contains(node);
		}

		@Override
		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		@Override
		public void openInventory(Inventory inventory) {
			// A second inventory simply replaces the open one, without a close line; Bukkit first
			// closes the current view, firing InventoryCloseEvent.
			open = inventory;
			out.println(name + " opens " + inventory.getName());
			for (int slot = 0; slot < inventory.getSize(); slot++) {
				ItemStack item = inventory.getItem(slot);
				if (item != null) {
					out.println("  " + slot + " " + item.getType() + " " + item.getItemMeta().getDisplayName());
				}
			}
		}

		@Override
		public void closeInventory() {
			if (open != null) {
				out.println(name + " closes " + open.getName());
				open = null;
			}
		}

		@Override
		public boolean isOnline() {
			return online;
		}
	}
}
