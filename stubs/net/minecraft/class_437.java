// Stand-in for class_437 (Screen).
package net.minecraft;

import java.util.*;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class class_437 {
	public static boolean control; // Ctrl is held
	public final List<class_4185> buttons = new ArrayList<>();
	protected final class_2561 field_22785;
	protected class_310 field_22787;
	protected class_327 field_22793;
	public int field_22789, field_22790;

	protected class_437(class_2561 title) { field_22785 = title; }

	public static boolean method_25441() { return control; }
	protected void method_25426() { }
	public void method_25432() { }
	public void method_25419() { field_22787.method_1507(null); }
	public boolean method_25401(double x, double y, double amount) { return false; }

	public final void method_25423(class_310 client, int width, int height) { // then fires AFTER_INIT
		field_22787 = client;
		field_22793 = client.field_1772;
		field_22789 = width;
		field_22790 = height;
		buttons.clear();
		method_25426();
		ScreenEvents.AFTER_INIT.forEach(handler -> handler.afterInit(client, this, width, height));
	}

	public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
		buttons.forEach(button -> button.method_25394(graphics, mouseX, mouseY, delta));
	}

	public boolean method_25402(double x, double y, int button) {
		// Stops at the first button that takes the click and sets no focus.
		return buttons.stream().anyMatch(b -> b.method_25402(x, y, button));
	}

	public boolean method_25404(int key, int scancode, int modifiers) {
		// Handles only Escape, not the game's Tab and arrow-key focus moves.
		if (key == 256) method_25419();
		return key == 256;
	}
}
