/*
 * Drives the CColor plug-in end to end through ConsoleServer: run starts a fresh server that
 * prints into an in-memory buffer, replays the script lines in order and hands back the printed
 * lines, which assertLinesMatch compares with the expected ones. Every message, menu listing and
 * chat line must come in the order shown. Within a script, a player must join before chatting or
 * sending a command, since otherwise the host prints "Unknown line", and perm lines must come
 * before the actions that need them.
 */
package me.CColor.Main;

import static org.junit.jupiter.api.Assertions.assertLinesMatch;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import host.ConsoleServer;

// Each test starts the stand-in host on the real plugin.yml, feeds it console lines and reads what it prints.
// In expected lines, ">> N >>" skips N lines and ">>>>" skips to the next line that matches.
public class CColorTest {

	/**
	 * A new server per call keeps players, permissions and chat colours from leaking between
	 * tests, though each start also replaces the static Bukkit server.
	 */
	private static List<String> run(String... lines) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ConsoleServer server = new ConsoleServer(new PrintStream(bytes, true, "UTF-8"));
		// A false start means plugin.yml or its main class could not be loaded, so the test stops
		// here rather than comparing an error line.
		assertTrue(server.start());
		for (String line : lines) {
			server.run(line);
		}
		// println ends lines with the platform separator, and split drops the trailing empty
		// piece, so "Enabled CColor 1.0", a separator, "<Al> §rhi" and a separator give two
		// elements.
		return Arrays.asList(bytes.toString("UTF-8").split(System.lineSeparator()));
	}

	@Test
	public void startEnablesMainAndRegistersItsListener() throws Exception {
		// The host prints the chat event's message, so the §r prefix shows that a registered
		// listener rewrote it; with no listener the line would read "<Al> hi".
		assertLinesMatch(Arrays.asList("Enabled CColor 1.0", "<Al> §rhi"), run("join Al", "Al hi"));
	}

	@Test
	public void ownMenuOpensOnlyForPlayersWithCcolors() throws Exception {
		// The menu lists slots 0 to 13, so ">> 12 >>" skips slots 1 to 12; the bare "/ccolor" line
		// is sent by the console, not a player.
		assertLinesMatch(Arrays.asList("Enabled CColor 1.0",
				"[Al] §eOpening chat colours!", "Al opens Chat Colors", "  0 WOOL White", ">> 12 >>", "  13 BONE_BLOCK Normal",
				"[Bo] §4Sorry, you don't have permission for this!",
				"[console] §4Sorry, only players can open chat colours!"),
				run("join Al", "perm Al ccolor.ccolors", "Al /ccolor", "join Bo", "Bo /ccolor", "/ccolor"));
	}

	@Test
	public void otherMenuNeedsAnOnlinePlayerNamed() throws Exception {
		// "[Al] /ccolor" is the host's usage reply, so an unknown name makes onCommand return
		// false.
		assertLinesMatch(Arrays.asList("Enabled CColor 1.0",
				"[Al] §eOpening chat colours for Bob!", "Al opens Chat Colors Changer", ">> 14 >>",
				"[Al] §4Could not find that player!", "[Al] /ccolor",
				"[Al] §4Sorry, you don't have permission for this!"),
				run("join Al", "join Bob", "perm Al ccolor.ccolors", "perm Al ccolor.otherc",
						"Al /ccolor Bob", "Al /ccolor Cy", "Al /ccolor"));
	}

	@Test
	public void ownMenuColoursTheClicker() throws Exception {
		// Bo holds darkred but not cred, so the click on slot 1 is refused and the menu stays open
		// until the click on slot 12.
		assertLinesMatch(Arrays.asList("Enabled CColor 1.0",
				"[Al] §eOpening chat colours!", "Al opens Chat Colors", ">> 14 >>",
				"[Al] §cYour chat color is now red!", "Al closes Chat Colors", "<Al> §chi",
				"[Bo] §eOpening chat colours!", "Bo opens Chat Colors", ">> 14 >>",
				"[Bo] §4Sorry, you don't have permission for this!",
				"[Bo] §4Your chat color is now darkred!", "Bo closes Chat Colors", "<Bo> §4hi"),
				run("join Al", "perm Al ccolor.ccolors", "perm Al ccolor.cred", "Al /ccolor", "click Al 1", "Al hi",
						"join Bo", "perm Bo ccolor.ccolors", "perm Bo ccolor.darkred", "Bo /ccolor",
						"click Bo 1", "click Bo 12", "Bo hi"));
	}

	@Test
	public void otherMenuColoursTheNamedPlayer() throws Exception {
		// The colour lands on the named player: Bob's chat turns blue while Al's still gets §r.
		assertLinesMatch(Arrays.asList("Enabled CColor 1.0",
				"[Al] §eOpening chat colours for Bob!", "Al opens Chat Colors Changer", ">> 14 >>",
				"[Bob] §fYour chat color is now white!", "Al closes Chat Colors Changer",
				"[Al] §eOpening chat colours for Bob!", "Al opens Chat Colors Changer", ">> 14 >>",
				"[Bob] §1Your chat color is now blue!", "Al closes Chat Colors Changer",
				"<Bob> §1hi", "<Al> §rhi"),
				run("join Al", "join Bob", "perm Al ccolor.ccolors", "perm Al ccolor.otherc", "perm Al ccolor.white",
						"perm Al ccolor.blue", "Al /ccolor Bob", "click Al 0", "Al /ccolor Bob", "click Al 2",
						"Bob hi", "Al hi"));
	}

	@Test
	public void onlyTranslatedColoursTurnThePlayersCodesToColours() throws Exception {
		// Only the red colour from slot 1 turns "&a" into §a; after black (slot 9) and normal
		// (slot 13) the "&a" stays as typed.
		assertLinesMatch(Arrays.asList(">>>>", "<Al> §c§ahi", ">>>>", "<Al> §0&ahi", ">>>>", "<Al> §r&ahi"),
				run("join Al", "perm Al ccolor.ccolors", "perm Al ccolor.cred", "perm Al ccolor.cblack",
						"perm Al ccolor.normal", "Al /ccolor", "click Al 1", "Al &ahi", "Al /ccolor", "click Al 9",
						"Al &ahi", "Al /ccolor", "click Al 13", "Al &ahi"));
	}

	@Test
	public void joiningAgainResetsToNormal() throws Exception {
		// The §r after rejoining shows that a join sets the colour back to normal.
		assertLinesMatch(Arrays.asList(">>>>", "[Al] §cYour chat color is now red!", "Al closes Chat Colors", "<Al> §rhi"),
				run("join Al", "perm Al ccolor.ccolors", "perm Al ccolor.cred", "Al /ccolor", "click Al 1",
						"quit Al", "join Al", "Al hi"));
	}
}
