// Stand-in for the Bukkit API: an online player; the host implements it.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public interface Player extends CommandSender {
	String getName();

	UUID getUniqueId();

	boolean hasPermission(String node);

	void openInventory(Inventory inventory);

	void closeInventory();

	boolean isOnline();
}
