// Stand-in for the Bukkit API: the chat colours the plug-in names.
package org.bukkit;

public enum ChatColor {
	BLACK('0'), DARK_RED('4'), GOLD('6'), YELLOW('e'), WHITE('f'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	// altChar followed by a colour or format code becomes '§' and that code
	public static String translateAlternateColorCodes(char altChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
				chars[i] = '\u00a7';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
}
