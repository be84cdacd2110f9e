/*
 * Serves two modes from one class: with no config it lists every registered config with its icon,
 * name and details, and a click opens an edit screen for that config with this list as parent;
 * with a config it shows one row per entry, and a click changes that entry. Both modes share the
 * row height, row count, hit test and scrolling, so drawing and rowAt agree on which row is under
 * the mouse. Closing saves an edited config, releases uploaded icons and stops the music only when
 * going back to a screen that is not a config screen.
 */
package com.ixrolio.dungeonconfig.client.screen;

import com.ixrolio.dungeonconfig.api.DungeonConfig;
import com.ixrolio.dungeonconfig.api.DungeonConfigs;
import com.ixrolio.dungeonconfig.client.ui.DungeonsCanvas;
import com.ixrolio.dungeonconfig.client.ui.DungeonsMusic;
import com.ixrolio.dungeonconfig.platform.DcPlatform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

/**
 * The list of every registered config, or the edit screen of one config; drawn through a DungeonsCanvas.
 */
public final class DungeonConfigScreen extends class_437 {

	/**
	 * The panel is centred and 2 * 170 = 340 wide; rows start 32 pixels down, below the title.
	 */
	private static final int TOP = 32, HALF_WIDTH = 170;

	/**
	 * Null in list mode, the config being edited otherwise.
	 */
	@Nullable
	private final DungeonConfig config;
	/**
	 * The screen restored on close; being a DungeonConfigScreen keeps the music playing.
	 */
	@Nullable
	private final class_437 parent;
	/**
	 * The list's icons by mod id; none for an unreadable icon.
	 */
	private final Map<String, DungeonsCanvas.Texture> icons = new HashMap<>();
	/**
	 * Pixels scrolled, kept between 0 and the maximum worked out in method_25401.
	 */
	private double scroll;

	private DungeonConfigScreen(class_2561 title, @Nullable DungeonConfig config, @Nullable class_437 parent) {
		super(title);
		this.config = config;
		this.parent = parent;
	}

	public static DungeonConfigScreen list(@Nullable class_437 parent) {
		return new DungeonConfigScreen(class_2561.method_48321("dungeonconfig.screen.list_title", "Dungeon Configs"), null,
				parent);
	}

	public static DungeonConfigScreen edit(DungeonConfig config, @Nullable class_437 parent) {
		return new DungeonConfigScreen(class_2561.method_43470(name(config.modId())), config, parent);
	}

	private static String name(String modId) {
		String name = DcPlatform.modName(modId);
		// Falls back to the raw mod id when the platform gives no name.
		return name != null ? name : modId;
	}

	@Nullable
	private static DungeonsCanvas.Texture icon(String modId) {
		// A null stream is allowed as a try-with-resources resource and is just not closed.
		try (InputStream in = DcPlatform.openModIcon(modId)) {
			// ImageIO.read gives null for a format it cannot decode, which is treated like a
			// missing icon.
			BufferedImage image = in == null ? null : ImageIO.read(in);
			if (image == null) {
				return null;
			}
			int w = image.getWidth(), h = image.getHeight();
			// getRGB gives one ARGB int per pixel, row by row, with a row stride of w.
			return DungeonsCanvas.upload("dungeonconfig", "icon/" + modId, image.getRGB(0, 0, w, h, null, 0, w), w, h, true);
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void method_25426() {
		if (config == null) {
			DungeonsMusic.play("dungeonconfig", "music/menu");
			// When an edit screen returns here, this runs again; computeIfAbsent keeps icons
			// already uploaded and retries only those that gave null, because a null result is not
			// stored.
			DungeonConfigs.all().forEach(each -> icons.computeIfAbsent(each.modId(), DungeonConfigScreen::icon));
		}
	}

	private int rowHeight() {
		return config == null ? 44 : 22;
	}

	private int rows() {
		return config == null ? DungeonConfigs.all().size() : config.entries().size();
	}

	private int rowAt(double x, double y) {
		// With an edit screen, scroll 0 and y = 60: (60 - 32) / 22 = 1.27, which truncates to row
		// 1.
		int row = (int) ((y - TOP + scroll) / rowHeight());
		// Gives -1 off the panel's sides, above TOP, in the bottom 8-pixel margin or below the
		// last row.
		return Math.abs(x - field_22789 / 2) < HALF_WIDTH && y >= TOP && y < field_22790 - 8 && row < rows() ? row : -1;
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
		DungeonsCanvas canvas = new DungeonsCanvas(graphics, field_22793, 1.0F);
		canvas.begin();
		canvas.gradientV(0, 0, field_22789, field_22790, 0xF0141018, 0xF0302418);
		String title = field_22785.getString();
		canvas.text(title, (field_22789 - canvas.textWidth(title, 1.5F)) / 2, 10, 1.5F, 0xFFE8C070, true);
		int x0 = field_22789 / 2 - HALF_WIDTH, height = rowHeight(), rows = rows(), hovered = rowAt(mouseX, mouseY);
		List<DungeonConfig> configs = DungeonConfigs.all();
		// Clips rows to the list area so scrolled rows do not draw over the title.
		canvas.scissor(x0, TOP, x0 + 2 * HALF_WIDTH, field_22790 - 8);
		for (int i = 0; i < rows; i++) {
			canvas.push();
			// push and pop around each row restore the offset, so each row is drawn from its own
			// top left corner.
			canvas.translate(x0, TOP + i * height - (float) scroll);
			if (i == hovered) {
				canvas.fill(0, 0, 2 * HALF_WIDTH, height, 0x30FFFFFF);
			}
			if (config == null) {
				listRow(canvas, configs.get(i).modId());
			} else {
				editRow(canvas, config.entries().get(i));
			}
			canvas.pop();
		}
		canvas.endScissor();
		canvas.end();
		// Called after the canvas ends, so vanilla widgets draw on top of the custom drawing.
		super.method_25394(graphics, mouseX, mouseY, delta);
	}

	private void listRow(DungeonsCanvas canvas, String modId) {
		DungeonsCanvas.Texture icon = icons.get(modId);
		if (icon != null) {
			canvas.image(icon, 4, 6, 32, 32, 0, 0, icon.width, icon.height, 0xFFFFFFFF);
		}
		canvas.text(name(modId), 42, 6, 1.0F, 0xFFFFFFFF, true);
		// Blank or missing details are skipped: a version "2.1.0", no authors and license "MIT"
		// give "2.1.0 - MIT".
		canvas.text(Stream.of(DcPlatform.modVersion(modId), DcPlatform.modAuthors(modId), DcPlatform.modLicense(modId))
				.filter(fact -> fact != null && !fact.isBlank()).collect(Collectors.joining(" - ")), 42, 18, 1.0F, 0xFFA0A0A0, false);
		String description = DcPlatform.modDescription(modId);
		canvas.text(description != null ? description : "", 42, 30, 1.0F, 0xFF808080, false);
	}

	private void editRow(DungeonsCanvas canvas, DungeonConfig.Entry entry) {
		canvas.text(class_2561.method_48321(config.modId() + ".config." + entry.key, entry.key).getString(), 6, 7, 1.0F,
				0xFFFFFFFF, true);
		// Unlocked, the own value shows; a save resends it.
		String value = display(entry, entry.locked() ? entry.get() : entry.value()) + (entry.locked() ? " (server)" : "")
				+ (entry.pending() == null ? "" : " -> " + display(entry, entry.pending()) + " (after restart)");
		// Right-aligned 6 pixels from the panel's edge; a locked entry is grey and shows the
		// server value, and a pending change reads like "5 -> 6 (after restart)".
		canvas.text(value, 2 * HALF_WIDTH - 6 - canvas.textWidth(value, 1.0F), 7, 1.0F,
				entry.locked() ? 0xFF808080 : 0xFFE8C070, true);
	}

	private static String display(DungeonConfig.Entry entry, int value) {
		return !entry.bool ? Integer.toString(value) : value != 0 ? "ON" : "OFF";
	}

	@Override
	public boolean method_25402(double x, double y, int button) {
		int row = rowAt(x, y);
		if (row >= 0 && config == null) {
			field_22787.method_1507(edit(DungeonConfigs.all().get(row), this));
		} else if (row >= 0 && !config.entries().get(row).locked()) {
			DungeonConfig.Entry entry = config.entries().get(row);
			// Steps from the pending value when there is one, so repeated clicks while in a world
			// keep moving the waiting value.
			int current = entry.pending() != null ? entry.pending() : entry.value();
			// Button 1 steps down and any other button steps up, and set clamps the result;
			// dungeon_size at 5 goes to 6 on a left click, then 5 and 4 on two right clicks.
			entry.set(entry.bool ? 1 - current : current + (button == 1 ? -1 : 1));
		}
		// A click on a locked row is still consumed, so it does not fall through to widgets.
		return row >= 0 || super.method_25402(x, y, button);
	}

	@Override
	public boolean method_25401(double x, double y, double amount) {
		// The content height minus the visible height: 10 edit rows are 220 pixels, and on a
		// 200-pixel screen 160 are visible, so the maximum is 60.
		int max = Math.max(0, rows() * rowHeight() - (field_22790 - 8 - TOP));
		// Each wheel step moves half a row, and a positive amount scrolls back toward the top.
		scroll = Math.max(0, Math.min(max, scroll - amount * rowHeight() / 2));
		return true;
	}

	/**
	 * The music stops with the last config screen.
	 */
	@Override
	public void method_25419() {
		if (config != null) {
			// Only edit screens save, so leaving an edit screen writes the file and triggers a
			// resend.
			config.save();
		}
		// Frees the uploaded icon textures; a list opened again uploads them anew.
		icons.values().forEach(DungeonsCanvas::release);
		icons.clear();
		if (!(parent instanceof DungeonConfigScreen)) {
			DungeonsMusic.stop();
		}
		field_22787.method_1507(parent);
	}
}
