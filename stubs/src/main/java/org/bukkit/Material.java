// Stand-in for the Bukkit API: the item types the plug-in's menus show.
package org.bukkit;

public enum Material {
	WOOL, RED_ROSE, LAPIS_BLOCK, LAPIS_ORE, BAKED_POTATO, GRAVEL, CHORUS_FRUIT_POPPED, CHORUS_FRUIT,
	CHORUS_FLOWER, BEDROCK, YELLOW_FLOWER, CACTUS, RED_NETHER_BRICK, BONE_BLOCK
}
