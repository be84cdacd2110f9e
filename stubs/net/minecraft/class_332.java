// Stand-in for class_332 (DrawContext): logs each draw at its transformed place.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import org.joml.Vector3f;

public class class_332 {
	private final class_4587 matrices = new class_4587();

	public class_4587 method_51448() { return matrices; }
	public void method_51452() { }
	public void method_44380() { RenderSystem.log("scissor off"); }
	public void method_44379(int x0, int y0, int x1, int y1) { RenderSystem.log("scissor " + x0 + "," + y0 + " " + x1 + "," + y1); }
	public void method_25294(int x0, int y0, int x1, int y1, int color) { log("fill", color, x0, y0, x1, y1); }
	public void method_25296(int x0, int y0, int x1, int y1, int top, int bottom) { log("gradient #" + Integer.toHexString(top), bottom, x0, y0, x1, y1); }

	public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
		log("text \"" + text + "\"" + (shadow ? " shadow" : ""), color, x, y);
		return x + font.method_1727(text);
	}

	public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		// Logs only the rectangle; u, v and the texture sizes are ignored.
		log("texture " + texture, -1, x, y, x + width, y + height);
	}

	private void log(String what, int color, float... points) {
		StringBuilder line = new StringBuilder(what);
		for (int i = 0; i < points.length; i += 2) {
			Vector3f p = matrices.method_23760().method_23761().transformPosition(points[i], points[i + 1], 0, new Vector3f());
			line.append(" ").append(Math.round(p.x)).append(",").append(Math.round(p.y));
		}
		RenderSystem.log(line + " #" + Integer.toHexString(color));
	}
}
