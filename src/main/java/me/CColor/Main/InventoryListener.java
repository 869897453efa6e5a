/*
 * Lets players pick a chat color from an inventory menu, then recolors their chat messages to
 * match. Menu clicks store a number from 1 to 14 under a player's UUID in a shared concurrent map.
 * The chat handler runs off the server thread; it reads that number and puts the matching color
 * code in front of the message. Joining resets a player's entry to 14 and starts a repeating task
 * that removes the entry once the player is offline. A second menu stores the pick for the player
 * held in Main.target instead of the clicker, so that field has to hold a player when the menu is
 * clicked.
 */
package me.CColor.Main;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Each instance keeps its own map, so the chat, join and click handlers only share choices when
 * all three run on one registered instance.
 */
public class InventoryListener implements Listener {
	
	
	// Chosen chat color per player, 1 to 14; 14 means normal. Chat reads it on its own thread.
	private ConcurrentHashMap<UUID, Integer> players = new ConcurrentHashMap<UUID, Integer>();
	
	
	/**
	 * Turns the stored number into a prefix on the message. The checks are separate ifs, but the
	 * number is fixed, so at most one of them matches. Any number outside 1 to 14 leaves the
	 * message as typed.
	 */
	@EventHandler
	public void onChatMsg(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		// Read once, as the entry may be removed while the message is handled
		Integer color = players.get(p.getUniqueId());
		// Players with no entry chat without change: either no join was seen by this listener, or
		// the join task has already removed them.
		if (color == null) {
			return;
		}
		// Example: after a click on Red the entry is 2, so "hi" becomes "&chi".
		// translateAlternateColorCodes then turns the "&c" into the section-sign red code,
		// followed by "hi".
		if (color == 2) {
			String transMsg = "&c"+e.getMessage();
			e.setMessage(ChatColor.translateAlternateColorCodes('&', transMsg));
		} 
		if (color == 1) {
			String transMsg = "&f"+e.getMessage();
			e.setMessage(ChatColor.translateAlternateColorCodes('&', transMsg));
		}
		if (color == 4) {
			String transMsg = "&e"+e.getMessage();
			e.setMessage(ChatColor.translateAlternateColorCodes('&', transMsg));
		}
		if (color == 3) {
			String transMsg = "&6"+e.getMessage();
			e.setMessage(ChatColor.translateAlternateColorCodes('&', transMsg));
		}
		if (color == 5) {
			String transMsg = "&d"+e.getMessage();
			e.setMessage(ChatColor.translateAlternateColorCodes('&', transMsg));
		}
		if (color == 6) {
			String transMsg = "&1"+e.getMessage();
			e.setMessage(ChatColor.translateAlternateColorCodes('&', transMsg));
		}
		if (color == 7) {
			String transMsg = "&9"+e.getMessage();
			e.setMessage(ChatColor.translateAlternateColorCodes('&', transMsg));
		}
		if (color == 8) {
			String transMsg = "&b"+e.getMessage();
			e.setMessage(ChatColor.translateAlternateColorCodes('&', transMsg));
		}
		// 14 is the value set on join, so a player who has not picked a color chats through this
		// branch. RESET is a ChatColor constant and is prepended as is, with no '&' code to
		// translate.
		if (color == 14) {
			String transMsg = ChatColor.RESET+e.getMessage();
			e.setMessage(transMsg);
		}
		if (color == 12) {
			String transMsg = "&2"+e.getMessage();
			e.setMessage(ChatColor.translateAlternateColorCodes('&', transMsg));
		}
		if (color == 13) {
			String transMsg = "&4"+e.getMessage();
			e.setMessage(ChatColor.translateAlternateColorCodes('&', transMsg));
		}
		if (color == 9) {
			String transMsg = "&7"+e.getMessage();
			e.setMessage(ChatColor.translateAlternateColorCodes('&', transMsg));
		}
		if (color == 11) {
			String transMsg = "&5"+e.getMessage();
			e.setMessage(ChatColor.translateAlternateColorCodes('&', transMsg));
		}
		// Black is also prepended as a ChatColor constant, so, as with 14, the message is not
		// passed through translation.
		if (color == 10) {
			String transMsg = ChatColor.BLACK+e.getMessage();
			e.setMessage(transMsg);
		}
	}
	
	/**
	 * Runs on each join, so each join schedules its own timer for that player.
	 */
	@EventHandler
	public void joinListener(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Overwrites any earlier entry, so a player who rejoins starts back at 14 whatever they
		// picked before.
		players.put(p.getUniqueId(), 14);
		// Every minute, drop the player's entry once they are offline, and stop checking
		new BukkitRunnable() {
		    // The timer runs on the server thread while onChatMsg may read the same map on the
		    // chat thread. The concurrent map lets this removal and those reads overlap.
		    public void run() {
		    	if (!p.isOnline()) {
		    		players.remove(p.getUniqueId());
		    		// Without cancel the task would keep repeating every minute for a player who
		    		// has left.
		    		cancel();
		    	}
		    }

		}.runTaskTimer(Main.plugin, 20*60, 20*60);
	}
	
	/**
	 * Handles clicks in the two color menus, which are told apart by inventory name. In the
	 * Main.CC menu the choice is stored for the clicking player and needs "ccolor.c<color>". In
	 * the Main.CCC menu it is stored for Main.target and needs "ccolor.<color>". "ccolor.all"
	 * grants every entry in both menus.
	 */
	@EventHandler
	public void invListener(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		ItemStack clicked = e.getCurrentItem();
		Inventory inv = e.getInventory();
		// The null check has to come before getItemMeta. Clicks on empty slots, or on items
		// without meta or a display name, return here uncancelled and behave as in any other
		// inventory.
		if (clicked == null || !clicked.hasItemMeta() || !clicked.getItemMeta().hasDisplayName()) {
			return;
		}
		// Menus are matched by title only: any inventory whose name equals Main.CC's name is
		// treated as this menu. Items are matched by display name, whatever their material.
		if (inv.getName().equals(Main.CC.getName())) {
			if (clicked.getItemMeta().getDisplayName().equals("White")) {
				// Cancelling before the permission check keeps the item in the menu even when the
				// click is refused.
				e.setCancelled(true);
				if (p.hasPermission("ccolor.cwhite") || p.hasPermission("ccolor.all")) {
					p.sendMessage(ChatColor.WHITE+"Your chat color is now white!");
					// Stored under the clicker's own UUID; onChatMsg applies it from their next
					// message on.
					players.put(p.getUniqueId(), 1);
					// The menu closes only after a successful pick; a refused click leaves it open
					// for another try.
					p.closeInventory();
				}
			}
			if (clicked.getItemMeta().getDisplayName().equals("Red")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.cred") || p.hasPermission("ccolor.all")) {
					String toTrans = "&cYour chat color is now red!";
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', toTrans));
					players.put(p.getUniqueId(), 2);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
				
			}
			if (clicked.getItemMeta().getDisplayName().equals("Orange")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.corange") || p.hasPermission("ccolor.all")) {
					// Orange uses the GOLD constant, the same color as the &6 prefix onChatMsg
					// applies for 3.
					p.sendMessage(ChatColor.GOLD+"Your chat color is now orange!");
					players.put(p.getUniqueId(), 3);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			if (clicked.getItemMeta().getDisplayName().equals("Yellow")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.cyellow") || p.hasPermission("ccolor.all")) {
					String toTrans = "&eYour chat color is now yellow!";
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', toTrans));
					players.put(p.getUniqueId(), 4);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			if (clicked.getItemMeta().getDisplayName().equals("Magenta")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.cmagenta") || p.hasPermission("ccolor.all")) {
					String toTrans = "&dYour chat color is now magenta!";
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', toTrans));
					players.put(p.getUniqueId(), 5);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			if (clicked.getItemMeta().getDisplayName().equals("Blue")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.cblue") || p.hasPermission("ccolor.all")) {
					String toTrans = "&1Your chat color is now blue!";
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', toTrans));
					players.put(p.getUniqueId(), 6);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			if (clicked.getItemMeta().getDisplayName().equals("Purple")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.cpurple") || p.hasPermission("ccolor.all")) {
					String toTrans = "&9Your chat color is now purple!";
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', toTrans));
					players.put(p.getUniqueId(), 7);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			if (clicked.getItemMeta().getDisplayName().equals("Cyan")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.ccyan") || p.hasPermission("ccolor.all")) {
					String toTrans = "&bYour chat color is now cyan!";
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', toTrans));
					players.put(p.getUniqueId(), 8);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			if (clicked.getItemMeta().getDisplayName().equals("Gray")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.cgray") || p.hasPermission("ccolor.all")) {
					String toTrans = "&7Your chat color is now gray!";
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', toTrans));
					players.put(p.getUniqueId(), 9);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			if (clicked.getItemMeta().getDisplayName().equals("Black")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.cblack") || p.hasPermission("ccolor.all")) {
					// The notice uses BLACK, the same constant onChatMsg prepends for 10.
					p.sendMessage(ChatColor.BLACK+"Your chat color is now black!");
					players.put(p.getUniqueId(), 10);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			if (clicked.getItemMeta().getDisplayName().equals("Pink")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.cpink") || p.hasPermission("ccolor.all")) {
					String toTrans = "&5Your chat color is now pink!";
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', toTrans));
					players.put(p.getUniqueId(), 11);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			if (clicked.getItemMeta().getDisplayName().equals("Green")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.cgreen") || p.hasPermission("ccolor.all")) {
					String toTrans = "&2Your chat color is now green!";
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', toTrans));
					players.put(p.getUniqueId(), 12);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			// equals is case-sensitive, so the item's display name must be exactly "Dark Red",
			// space included.
			if (clicked.getItemMeta().getDisplayName().equals("Dark Red")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.darkred") || p.hasPermission("ccolor.all")) {
					String toTrans = "&4Your chat color is now darkred!";
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', toTrans));
					players.put(p.getUniqueId(), 13);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			if (clicked.getItemMeta().getDisplayName().equals("Normal")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.normal") || p.hasPermission("ccolor.all")) {
					p.sendMessage(ChatColor.RESET+"Your chat color is now back to normal!");
					// Setting 14 puts the player back on the same value a fresh join gives, which
					// onChatMsg handles with RESET.
					players.put(p.getUniqueId(), 14);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
		}
		// Checked on its own, not as an else of the first menu. The clicker must hold the
		// permission, but the number is stored under Main.target's UUID and the notice goes to
		// Main.target. Only the clicker's menu is closed.
		if (inv.getName().equals(Main.CCC.getName())) {
			if (clicked.getItemMeta().getDisplayName().equals("White")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.white") || p.hasPermission("ccolor.all")) {
					// Main.target is read at click time, so the player it holds when the click
					// arrives receives both the notice and the color.
					Main.target.sendMessage(ChatColor.WHITE+"Your chat color is now white!");
					// Overwrites whatever the target picked or was given on join; the target's
					// next chat message uses the new number.
					players.put(Main.target.getUniqueId(), 1);
					p.closeInventory();
				}
			}
			if (clicked.getItemMeta().getDisplayName().equals("Red")) {
				// As in the first menu, the click is cancelled before the permission check so the
				// item never leaves the menu.
				e.setCancelled(true);
				if (p.hasPermission("ccolor.red") || p.hasPermission("ccolor.all")) {
					String toTrans = "&cYour chat color is now red!";
					Main.target.sendMessage(ChatColor.translateAlternateColorCodes('&', toTrans));
					players.put(Main.target.getUniqueId(), 2);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			if (clicked.getItemMeta().getDisplayName().equals("Orange")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.orange") || p.hasPermission("ccolor.all")) {
					Main.target.sendMessage(ChatColor.GOLD+"Your chat color is now orange!");
					players.put(Main.target.getUniqueId(), 3);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			if (clicked.getItemMeta().getDisplayName().equals("Yellow")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.yellow") || p.hasPermission("ccolor.all")) {
					String toTrans = "&eYour chat color is now yellow!";
					Main.target.sendMessage(ChatColor.translateAlternateColorCodes('&', toTrans));
					players.put(Main.target.getUniqueId(), 4);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			if (clicked.getItemMeta().getDisplayName().equals("Magenta")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.magenta") || p.hasPermission("ccolor.all")) {
					String toTrans = "&dYour chat color is now magenta!";
					Main.target.sendMessage(ChatColor.translateAlternateColorCodes('&', toTrans));
					players.put(Main.target.getUniqueId(), 5);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			if (clicked.getItemMeta().getDisplayName().equals("Blue")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.blue") || p.hasPermission("ccolor.all")) {
					String toTrans = "&1Your chat color is now blue!";
					Main.target.sendMessage(ChatColor.translateAlternateColorCodes('&', toTrans));
					players.put(Main.target.getUniqueId(), 6);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			if (clicked.getItemMeta().getDisplayName().equals("Purple")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.purple") || p.hasPermission("ccolor.all")) {
					String toTrans = "&9Your chat color is now purple!";
					Main.target.sendMessage(ChatColor.translateAlternateColorCodes('&', toTrans));
					players.put(Main.target.getUniqueId(), 7);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			if (clicked.getItemMeta().getDisplayName().equals("Cyan")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.cyan") || p.hasPermission("ccolor.all")) {
					String toTrans = "&bYour chat color is now cyan!";
					Main.target.sendMessage(ChatColor.translateAlternateColorCodes('&', toTrans));
					players.put(Main.target.getUniqueId(), 8);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			if (clicked.getItemMeta().getDisplayName().equals("Gray")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.gray") || p.hasPermission("ccolor.all")) {
					String toTrans = "&7Your chat color is now gray!";
					Main.target.sendMessage(ChatColor.translateAlternateColorCodes('&', toTrans));
					players.put(Main.target.getUniqueId(), 9);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			if (clicked.getItemMeta().getDisplayName().equals("Black")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.black") || p.hasPermission("ccolor.all")) {
					Main.target.sendMessage(ChatColor.BLACK+"Your chat color is now black!");
					players.put(Main.target.getUniqueId(), 10);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			if (clicked.getItemMeta().getDisplayName().equals("Pink")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.pink") || p.hasPermission("ccolor.all")) {
					String toTrans = "&5Your chat color is now pink!";
					Main.target.sendMessage(ChatColor.translateAlternateColorCodes('&', toTrans));
					players.put(Main.target.getUniqueId(), 11);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			if (clicked.getItemMeta().getDisplayName().equals("Green")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.green") || p.hasPermission("ccolor.all")) {
					String toTrans = "&2Your chat color is now green!";
					Main.target.sendMessage(ChatColor.translateAlternateColorCodes('&', toTrans));
					players.put(Main.target.getUniqueId(), 12);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			// The display name must again match exactly, space and case included, for this entry
			// to apply.
			if (clicked.getItemMeta().getDisplayName().equals("Dark Red")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.darkred") || p.hasPermission("ccolor.all")) {
					String toTrans = "&4Your chat color is now darkred!";
					Main.target.sendMessage(ChatColor.translateAlternateColorCodes('&', toTrans));
					players.put(Main.target.getUniqueId(), 13);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
			if (clicked.getItemMeta().getDisplayName().equals("Normal")) {
				e.setCancelled(true);
				if (p.hasPermission("ccolor.normal") || p.hasPermission("ccolor.all")) {
					Main.target.sendMessage(ChatColor.RESET+"Your chat color is now back to normal!");
					// From here the target's messages take the RESET branch in onChatMsg, the same
					// as after a join.
					players.put(Main.target.getUniqueId(), 14);
					p.closeInventory();
				} else
					p.sendMessage(ChatColor.DARK_RED+"Sorry, you don't have permission for this!");
			}
		}
	}
}
