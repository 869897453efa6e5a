/*
 * Runs a chat-colour plugin: on enable it keeps a static handle to itself and registers an
 * inventory listener, and on a player command it fills two shared 18-slot menus with the same
 * fourteen colour items. Permissions then decide which menu opens. Players with the basic
 * permission get the own-colour menu. Holders of the other-player or all permission must name one
 * online player, who is stored in a static field before the changer menu opens.
 */
package me.CColor.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	/**
	 * Read once when the plugin object is built, so onEnable and later code share this same
	 * configuration instance.
	 */
	public FileConfiguration config = getConfig();
	
	public static Main plugin;
	
	/**
	 * Created when the class loads, with no holder; 18 slots make two rows of nine, shared by
	 * every player who opens it.
	 */
	public static Inventory CC = Bukkit.createInventory(null, 18, "Chat Colors");
	
	//starting the plugin

	@Override
	public void onEnable() {
		plugin = this;
		this.config.options().copyDefaults(true);
		
		PluginManager pm = Bukkit.getServer().getPluginManager();
		
		// The listener is registered only after plugin is set, so it can already reach the
		// instance through the static field.
		pm.registerEvents(new InventoryListener(), this);
		
		
	}
	
	@Override
	public void onDisable() {
		
	}
	
	//creating the display
	
	public static void createDisplay(Material material, Inventory inv,  int Slot, String name, String lore) {
		// Each call replaces whatever item sits in Slot, and the item gets a single lore line;
		// Slot must lie within the inventory's size, 0 to 17 here.
		ItemStack item = new ItemStack(material);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		ArrayList<String> Lore = new ArrayList<>();
		Lore.add(lore);
		meta.setLore(Lore);
		item.setItemMeta(meta);
		inv.setItem(Slot, item);
	}

	//Chat colors inventory
	
	public static Player target;
	
	/**
	 * Same size and items as CC, but opened when another player's colour is being changed.
	 */
	public static Inventory CCC = Bukkit.createInventory(null, 18, "Chat Colors Changer");
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Only a player can open a menu; the console and command blocks get a message instead
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.DARK_RED + "Sorry, only players can open chat colours!");
			return true;
		}
		Player p = (Player) sender;
		
		//Chat Colours Display
		
		createDisplay(Material.WOOL, CC, 0, "White", "Sets your chat color to white!");
		// Both menus are refilled on every command, even for players who are then refused. Slots 0
		// to 13 are filled and 14 to 17 stay empty.
		createDisplay(Material.RED_ROSE, CC, 1, "Red", "Sets your chat color to red!");
		createDisplay(Material.LAPIS_BLOCK, CC, 2, "Blue", "Sets your chat color to blue!");
		createDisplay(Material.LAPIS_ORE, CC, 3, "Cyan", "Sets your chat color to cyan!");
		createDisplay(Material.BAKED_POTATO, CC, 4, "Orange", "Sets your chat color to orange!");
		createDisplay(Material.GRAVEL, CC, 5, "Gray", "Sets your chat color to gray!");
		createDisplay(Material.CHORUS_FRUIT_POPPED, CC, 6, "Magenta", "Sets your chat color to magenta!");
		createDisplay(Material.CHORUS_FRUIT, CC, 7, "Pink", "Sets your chat color to pink!");
		createDisplay(Material.CHORUS_FLOWER, CC, 8, "Purple", "Sets your chat color to purple!");
		createDisplay(Material.BEDROCK, CC, 9, "Black", "Sets your chat color to black!");
		createDisplay(Material.YELLOW_FLOWER, CC, 10, "Yellow", "Sets your chat color to yellow!");
		createDisplay(Material.CACTUS, CC, 11, "Green", "Sets your chat color to green!");
		createDisplay(Material.RED_NETHER_BRICK, CC, 12, "Dark Red", "Sets your chat color to dark red!");
		createDisplay(Material.BONE_BLOCK, CC, 13, "Normal", "Sets your chat color to normal!");

		
		//Chat Colours Changer Display
		
		createDisplay(Material.WOOL, CCC, 0, "White", "Sets your chat color to white!");
		createDisplay(Material.RED_ROSE, CCC, 1, "Red", "Sets your chat color to red!");
		createDisplay(Material.LAPIS_BLOCK, CCC, 2, "Blue", "Sets your chat color to blue!");
		createDisplay(Material.LAPIS_ORE, CCC, 3, "Cyan", "Sets your chat color to cyan!");
		createDisplay(Material.BAKED_POTATO, CCC, 4, "Orange", "Sets your chat color to orange!");
		createDisplay(Material.GRAVEL, CCC, 5, "Gray", "Sets your chat color to gray!");
		createDisplay(Material.CHORUS_FRUIT_POPPED, CCC, 6, "Magenta", "Sets your chat color to magenta!");
		createDisplay(Material.CHORUS_FRUIT, CCC, 7, "Pink", "Sets your chat color to pink!");
		createDisplay(Material.CHORUS_FLOWER, CCC, 8, "Purple", "Sets your chat color to purple!");
		createDisplay(Material.BEDROCK, CCC, 9, "Black", "Sets your chat color to black!");
		createDisplay(Material.YELLOW_FLOWER, CCC, 10, "Yellow", "Sets your chat color to yellow!");
		createDisplay(Material.CACTUS, CCC, 11, "Green", "Sets your chat color to green!");
		createDisplay(Material.RED_NETHER_BRICK, CCC, 12, "Dark Red", "Sets your chat color to dark red!");
		createDisplay(Material.BONE_BLOCK, CCC, 13, "Normal", "Sets your chat color to normal!");

		
		// Other labels skip every branch and still return true.
		if(label.equalsIgnoreCase("ccolor")) {
			
			// Permissions
			
			if(!p.hasPermission("ccolor.ccolors") && !p.hasPermission("ccolor.all")) {
				p.sendMessage(ChatColor.DARK_RED + "Sorry, you don't have permission for this!");
			}else {
				// Holding only ccolor.otherc without ccolor.ccolors is already refused above.
				// Either ccolor.otherc or ccolor.all leads here.
				if(!p.hasPermission("ccolor.otherc") && !p.hasPermission("ccolor.all")) {
					p.sendMessage(ChatColor.YELLOW + "Opening chat colours!");
					p.openInventory(CC);
				}else {
					// An argument is required on this path, so a plain /ccolor from a holder of
					// ccolor.all falls to the refusal message below.
					if(args.length == 1) {
						Player found = Bukkit.getPlayer(args[0]);
						// the named player may be offline or unknown
						if(found == null) {
							p.sendMessage(ChatColor.DARK_RED + "Could not find that player!");
							// Returning false makes the server send the command's usage text after
							// this message.
							return false;
						}
						// Shared by all senders: a later /ccolor with a name replaces this player
						// for everyone.
						target = found;
						p.sendMessage(ChatColor.YELLOW + "Opening chat colours for " + target.getName() + "!");
						p.openInventory(CCC);
					}else {
						p.sendMessage(ChatColor.DARK_RED + "Sorry, you don't have permission for this!");
					}
				}
			}
		}
		return true;
	}
	
}
