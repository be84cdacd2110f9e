/*
 * Runs the example mod through scripted game commands and checks printed output, saved files and
 * config values, then tests config loading, canvas geometry, textures and platform lookups
 * directly. Each test starts from a booted game in a known state set by reset.
 */
package com.ixrolio.dungeonconfig;

import static org.junit.jupiter.api.Assertions.*;

import com.ixrolio.dungeonconfig.api.*;
import com.ixrolio.dungeonconfig.client.screen.DungeonConfigScreen;
import com.ixrolio.dungeonconfig.client.ui.DungeonsCanvas;
import com.ixrolio.dungeonconfig.network.SyncPayload;
import com.ixrolio.dungeonconfig.platform.DcPlatform;
import com.mojang.blaze3d.systems.RenderSystem;
import java.io.*;
import java.nio.IntBuffer;
import java.nio.file.*;
import java.util.List;
import net.minecraft.*;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.*;

/** The jobs in the stand-in game with the example mod, then their parts. */
class GameTest {
	static final class_310 CLIENT = class_310.method_1551();
	/**
	 * Looked up again before each test; the registry is static, so the same object carries over
	 * between tests.
	 */
	DungeonConfig config;

	static String run(String... commands) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Everything the commands print is collected here and returned, so tests can check the
		// drawing log as text.
		System.setOut(new PrintStream(printed));
		for (String command : commands) Main.command(command);
		System.setOut(out);
		return printed.toString();
	}

	static void prints(String text, String... commands) {
		String printed = run(commands);
		// The full printout is the failure message, to show what was drawn instead.
		assertTrue(printed.contains(text), printed);
	}

	static String saved() throws IOException {
		return Files.readString(DcPlatform.gameDirectory().resolve("config/examplemod.json"));
	}

	@BeforeEach
	void reset() throws Exception {
		Main.boot();
		// Key 256 is GLFW's Escape, pressed twice to close screens; 40 ticks outlast the 20-tick
		// music fade, so a track from an earlier test has faded out.
		run("key 256", "key 256", "leave", "stop", "volume 1", "pause off", "tick 40", "render");
		CLIENT.method_1538().playing = true;
		config = DungeonConfigs.get("examplemod");
		// Resets pvp to off and dungeon_size to 5 outside a world, so set applies them directly.
		config.entries().get(0).set(0);
		config.entries().get(1).set(5);
	}

	@Test
	void ctrlKOpensTheListWithoutAScreen() {
		// Key 75 is GLFW's K; with the title screen open, Ctrl+K leaves it in place, and in a
		// world plain K opens nothing.
		run("key 75 ctrl");
		assertInstanceOf(class_442.class, CLIENT.field_1755);
		run("server", "join Alex", "key 75");
		assertNull(CLIENT.field_1755);
		run("key 75 ctrl");
		assertInstanceOf(DungeonConfigScreen.class, CLIENT.field_1755);
	}

	@Test
	void titleButtonShowsItsStateAndOpensTheList() {
		class_437 title = CLIENT.field_1755;
		prints("sprites/config_button.png", "render 0 0");
		prints("config_button_highlighted.png 317,108 337,128 #ffffffff\ntooltip \"Dungeon Configs\"", "render 320 110");
		// Clearing field_22763 on the first button makes it draw its disabled sprite.
		title.buttons.get(0).field_22763 = false;
		prints("config_button_disabled.png", "render 320 110");
		title.buttons.get(0).field_22763 = true;
		run("click 320 110", "key 256");
		// Escape from the list returns the very same title screen instance.
		assertSame(title, CLIENT.field_1755);
	}

	@Test
	void listShowsTheModsAndOpensOne() {
		// An icon at 47,38 and text at 85 mean x0 = 43 and the first row at TOP 32: 43 + 4, 32 + 6
		// and 43 + 42.
		prints("icon/examplemod [47,38 79,70 uv 0.0,0.0 1.0,1.0]\ntext \"Example Mod\" shadow 85,38 #ffffffff\n"
				+ "text \"2.1.0 - Alex, Sam - MIT\" 85,50 #ffa0a0a0\ntext \"Dungeons with hints and optional PvP.\"",
				"click 320 110", "render");
		// Row 0 of the list opens the edit screen for examplemod.
		prints("\"dungeon_size\"", "click 100 40", "render");
		prints("\"Dungeon Configs\"", "key 256", "render");
	}

	@Test
	void editScreenChangesAndSaves() throws IOException {
		// Traced: open the list, open examplemod, toggle pvp on in row 0, step dungeon_size 5 to 6
		// in row 1, step down twice to 4, then Escape saves.
		run("click 320 110", "click 100 40", "click 100 40", "click 100 60", "click 100 60 1", "click 100 60 1", "key 256");
		assertTrue(config.getBool("pvp") && config.getInt("dungeon_size") == 4);
		assertTrue(saved().contains("\"pvp\":true,\"dungeon_size\":4,"));
	}

	@Test
	void serverSendsSyncedValuesToModdedPlayers() {
		String joined = run("server", "join Alex", "join Bob unmodded", "join Cat");
		// An unmodded player gets no sync packet, and modded ones get only the synced pvp value.
		assertTrue(joined.contains("-> Alex dungeonconfig:sync examplemod {\"pvp\":false}\n") && !joined.contains("Bob"), joined);
		config.entries().get(0).set(1);
		config.save();
		// After a save, the next tick sends the new value to each modded player.
		prints("-> Alex dungeonconfig:sync examplemod {\"pvp\":true}\n-> Cat", "tick");
		class_2540 buf = new class_2540();
		new SyncPayload("m".repeat(64), "{}").write(buf);
		assertEquals("m".repeat(64), SyncPayload.read(buf).modId());
		// A 64-character mod id round-trips through the buffer, and 65 characters throw.
		assertThrows(RuntimeException.class, () -> new SyncPayload("m".repeat(65), "{}").write(buf));
	}

	@Test
	void worldRestartValueWaitsForTheWorldToEnd() throws IOException {
		// In a world, the click makes a pending 6 while the value stays 5.
		prints("\"5 -> 6 (after restart)\"", "server", "join Alex", "key 75 ctrl", "click 100 40", "click 100 60", "render");
		run("key 256", "leave");
		// Leaving saves the pending 6 to the file, yet getInt still gives 5 until stop.
		assertTrue(saved().contains("\"dungeon_size\":6") && config.getInt("dungeon_size") == 5);
		run("stop");
		assertEquals(6, config.getInt("dungeon_size"));
	}

	@Test
	void remoteValueIsLockedUntilLeaving() {
		// Only the first message changes anything: show_hints is not synced, "{" is invalid JSON,
		// [false] is not an object, 0 is not a boolean for pvp and nomod is unknown.
		run("connect", "receive examplemod {\"pvp\": true, \"show_hints\": false}", "receive examplemod {",
				"receive examplemod [false]", "receive examplemod {\"pvp\": 0}", "receive nomod {}");
		prints("\"ON (server)\"", "key 75 ctrl", "click 100 40", "click 100 40", "render");
		// Clicks on the locked row change nothing, so the own pvp value stays 0.
		assertTrue(config.getBool("pvp") && config.getBool("show_hints") && config.entries().get(0).value() == 0);
		run("leave");
		assertFalse(config.getBool("pvp"));
	}

	@Test
	void musicFadesInToTheOptionAndOut() {
		// A gain of 0.02 is the 0.4 volume times 1/20, one fade step in.
		prints("sound dungeonconfig:music/menu gain 0.02", "volume 0.4", "click 320 110", "render");
		prints("gain 0.4\nvanilla music stopped", "tick 19", "render");
		// While paused, ticks leave the fade where it is, even after Escape asked for a fade-out.
		prints("gain 0.4\n", "pause on", "key 256", "tick 5", "render");
		// Once unpaused, 20 ticks fade the track to silence, and it stops.
		assertFalse(run("pause off", "tick 20", "render").contains("sound"));
	}

	static DungeonConfig load(String modId, String file) throws IOException {
		Path path = DcPlatform.gameDirectory().resolve("config/" + modId + ".json");
		Files.createDirectories(path.getParent());
		Files.deleteIfExists(path);
		if (file != null) Files.writeString(path, file);
		// Registering an id again replaces the map entry, so each call gets a fresh config with on
		// defaulting to true and level to 5 in a range of 1 to 10.
		return DungeonConfigs.register(new DungeonConfig(modId).bool("on", true).integer("level", 5, 1, 10));
	}

	@Test
	void fileGivesDefaultsWhenMissingOrInvalidAndClampsAndIgnoresTheRest() throws IOException {
		assertEquals(5, load("missing", null).getInt("level"));
		// Invalid JSON discards even the well-formed level of 2.
		assertEquals(5, load("invalid", "{\"level\": 2").getInt("level"));
		DungeonConfig read = load("read", "{\"on\": 0, \"level\": 99, \"other\": false}");
		// A numeric 0 is not a boolean, so on stays true, level 99 is clamped to 10 and the
		// unknown key is ignored.
		assertTrue(read.getBool("on") && read.getInt("level") == 10);
	}

	@Test
	void canvasClipsOutwardAtItsOffsetAndMapsTexturePixels() {
		// At scale 1.5, the scissor (1,1,3,3) moved 2 to the right is (4.5,1.5,7.5,4.5), and the
		// expected 4,1 8,5 is that rectangle rounded outward.
		DungeonsCanvas canvas = new DungeonsCanvas(new class_332(), new class_327(), 1.5F);
		DungeonsCanvas.Texture texture = DungeonsCanvas.upload("test", "atlas", new int[64 * 32], 64, 32, false);
		RenderSystem.LOG.clear();
		canvas.push();
		canvas.translate(2, 0);
		canvas.scissor(1, 1, 3, 3);
		canvas.pop();
		// After pop the offset is 0 again: (3,0,4,1) times 1.5 is (4.5,0,6,1.5), rounded outward
		// to 4,0 6,2.
		canvas.scissor(3, 0, 4, 1);
		// UVs are texel positions divided by the 64x32 size: u 16/64 = 0.25 to 32/64 = 0.5, v 8/32
		// = 0.25 to 16/32 = 0.5.
		canvas.image(texture, 0, 0, 8, 8, 16, 8, 16, 8, -1);
		// Each glyph uses six ints, x, y, width, height, u and v: the first spans u 32/64 = 0.5 to
		// 36/64 = 0.5625 and v 0 to 8/32 = 0.25.
		canvas.glyphs(texture, new int[] {0, 0, 4, 8, 32, 0, 4, 0, 4, 8, 36, 0}, 2, -1);
		assertEquals(List.of("scissor 4,1 8,5", "scissor 4,0 6,2", "quads test:atlas [0,0 8,8 uv 0.25,0.25 0.5,0.5]",
				"quads test:atlas [0,0 4,8 uv 0.5,0.0 0.5625,0.25] [4,0 8,8 uv 0.5625,0.0 0.625,0.25]"), RenderSystem.LOG);
	}

	@Test
	void texturesTakeArgbAndStreamsWriteUploadAndRelease() {
		class_1060 textures = CLIENT.method_1531();
		DungeonsCanvas.Texture still = DungeonsCanvas.upload("test", "still", new int[] {0x80112233}, 1, 1, true);
		// ARGB 0x80112233 reads back as 0x80332211, with red and blue swapped in the stored image.
		assertEquals(0x80332211, textures.method_4619(still.id).method_4525().method_4315(0, 0));
		// A texture from upload has no stream address; only createStream gives one.
		assertEquals(0, DungeonsCanvas.streamAddress(still));
		DungeonsCanvas.Texture stream = DungeonsCanvas.createStream("test", "stream", 2, 2, false);
		assertNotEquals(0, DungeonsCanvas.streamAddress(stream));
		// The fourth int is the pixel at 1,1 of the 2x2 stream, written through streamPixel.
		DungeonsCanvas.writeStream(stream, IntBuffer.wrap(new int[] {1, 2, 3, DungeonsCanvas.streamPixel(0xFF112233)}));
		assertEquals(0xFF332211, textures.method_4619(stream.id).method_4525().method_4315(1, 1));
		RenderSystem.LOG.clear();
		DungeonsCanvas.uploadStream(stream);
		DungeonsCanvas.release(stream);
		// Uploading a stream logs its size, and release removes the texture.
		assertTrue(RenderSystem.LOG.equals(List.of("upload 2x2")) && textures.method_4619(stream.id) == null);
		assertEquals(List.of("textures/gui/sprites/config_button.png", "textures/gui/sprites/config_button_disabled.png",
				"textures/gui/sprites/config_button_highlighted.png"), DungeonsCanvas.listResources("dungeonconfig", "textures"));
	}

	@Test
	void platformDropsBlankNamesAndTakesTheDeclaredIconButNoFolder() throws Exception {
		// The declared test mod's blank author names are dropped, leaving one, and its blank
		// license gives null.
		assertTrue("Ann".equals(DcPlatform.modAuthors("declared")) && DcPlatform.modLicense("declared") == null);
		for (String icon : new String[] {"declared/logo.png", "folder/folder.png"}) {
			try (InputStream in = DcPlatform.openModIcon(icon.substring(0, icon.indexOf('/')))) {
				// Each mod's icon stream must match the bytes of the file under src/test/mods
				// named in the array.
				assertArrayEquals(Files.readAllBytes(Path.of("src/test/mods", icon)), in.readAllBytes());
			}
		}
	}
}
