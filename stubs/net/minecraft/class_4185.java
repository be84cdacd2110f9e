// Stand-in for class_4185 (ButtonWidget), with class_339 (ClickableWidget) folded in.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.function.Supplier;

public class class_4185 {
	public boolean field_22763 = true;
	protected float field_22765 = 1.0F;
	protected int field_22758, field_22759;
	private final int x, y;
	private final class_4241 onPress;
	private class_7919 tooltip;
	private boolean hovered;

	/**
	 * Message and narration are dropped; the game keeps the message as the button's label.
	 */
	protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narration) {
		this.x = x;
		this.y = y;
		field_22758 = width;
		field_22759 = height;
		this.onPress = onPress;
	}

	public int method_46426() { return x; }
	public int method_46427() { return y; }
	public boolean method_25367() { return hovered; }
	public void method_47400(class_7919 tooltip) { this.tooltip = tooltip; }
	protected void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) { }

	private boolean over(double mouseX, double mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
	}

	public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
		hovered = over(mouseX, mouseY);
		method_48579(graphics, mouseX, mouseY, delta);
		if (hovered && tooltip != null) RenderSystem.log("tooltip \"" + tooltip.text().getString() + "\"");
	}

	public boolean method_25402(double mouseX, double mouseY, int button) {
		// Plays no click sound, where the game plays one on a press.
		boolean press = field_22763 && button == 0 && over(mouseX, mouseY);
		if (press) onPress.onPress(this);
		return press;
	}

	public interface class_4241 { void onPress(class_4185 button); }
	public interface class_7841 { class_2561 createNarrationMessage(Supplier<class_2561> text); }
}
