/*
 * Builds a 20 by 20 button that opens the dungeon config list screen when pressed, with the given
 * screen as that screen's parent, and uses its translated label as its tooltip. Drawing picks one
 * of three sprites in the dungeonconfig namespace. It uses the disabled sprite when field_22763 is
 * false, and otherwise chooses highlighted or normal by method_25367. The sprite is drawn with
 * blending, using the button's field_22765 as alpha.
 */
package com.ixrolio.dungeonconfig.client;

import com.ixrolio.dungeonconfig.client.screen.DungeonConfigScreen;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

public final class TitleButton extends class_4185 {

	private static final class_2960 NORMAL = texture("config_button");
	private static final class_2960 DISABLED = texture("config_button_disabled");
	private static final class_2960 HIGHLIGHTED = texture("config_button_highlighted");

	private static class_2960 texture(String name) {
		return new class_2960("dungeonconfig", "textures/gui/sprites/" + name + ".png");
	}

	private TitleButton(int x, int y, class_2561 message, class_4185.class_4241 onPress) {
		super(x, y, 20, 20, message, onPress, Supplier::get);
	}

	public static class_4185 create(int x, int y, class_437 parent) {
		class_2561 label = class_2561.method_48321("dungeonconfig.screen.list_title", "Dungeon Configs");
		TitleButton button = new TitleButton(x, y, label,
				press -> class_310.method_1551().method_1507(DungeonConfigScreen.list(parent)));
		button.method_47400(class_7919.method_47407(label));
		return button;
	}

	@Override
	protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
		class_2960 sprite = !this.field_22763 ? DISABLED
				: (this.method_25367() ? HIGHLIGHTED : NORMAL);
		RenderSystem.enableBlend();
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, this.field_22765);
		// Region and texture size are both the button's field_22758 by field_22759, so the whole
		// image is mapped onto exactly the button's rectangle.
		graphics.method_25290(sprite, this.method_46426(), this.method_46427(), 0.0F, 0.0F, this.field_22758,
				this.field_22759, this.field_22758, this.field_22759);
		// The shader color goes back to opaque white so later draws are not faded by this button's
		// alpha.
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
		RenderSystem.disableBlend();
	}
}
