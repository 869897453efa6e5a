// Stand-in for the Bukkit API: something a plug-in's listeners are told of.
package org.bukkit.event;

public abstract class Event {
}
