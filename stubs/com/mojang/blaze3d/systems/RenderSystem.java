// Stand-in for RenderSystem: holds the render log.
package com.mojang.blaze3d.systems;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.*;

public class RenderSystem {
	public static final List<String> LOG = new ArrayList<>();
	public static class_2960 texture;

	public static void log(String line) { LOG.add(line); }
	public static void setShaderTexture(int unit, class_2960 id) { texture = id; }
	public static void setShader(Supplier<class_5944> shader) { }
	public static void setShaderColor(float red, float green, float blue, float alpha) { }
	/**
	 * Does nothing here; the real RenderSystem enables OpenGL blending.
	 */
	public static void enableBlend() { }
	public static void disableBlend() { }
	public static void defaultBlendFunc() { }
}
