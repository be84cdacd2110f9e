/*
 * Implements the DungeonsCanvasBase drawing primitives on a per-frame graphics context. Pose
 * pushes, translations and scales map to its matrix stack, and fills and gradients pass straight
 * through. Textured quads are built vertex by vertex with position, UV and color. begin scales the
 * pose by the canvas scale so raw coordinates are logical units, while scissor rectangles are
 * converted to GUI units using the base offset. The static part manages textures: one-shot uploads
 * from ARGB arrays, streaming textures whose image is rewritten and re-uploaded, and resource
 * lookups.
 */
package com.ixrolio.dungeonconfig.client.ui;

import com.ixrolio.dungeonconfig.mixin.client.NativeImageAccessor;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1011;
import net.minecraft.class_1041;
import net.minecraft.class_1043;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3298;
import net.minecraft.class_332;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.lwjgl.system.MemoryUtil;

/**
 * Minecraft render backend for the Dungeons UI. Draws in logical units that are scaled by the canvas scale.
 */
public final class DungeonsCanvas extends DungeonsCanvasBase {

	/**
	 * The per-frame drawing context to use.
	 */
	public final class_332 graphics;
	/**
	 * Font for the vanilla text path; vanillaWidth measures with it as well.
	 */
	public final class_327 font;

	public DungeonsCanvas(class_332 graphics, class_327 font, float scale) {
		// The base class receives both the logical scale and its rounded device-pixel equivalent.
		super(scale, devicePixels(scale));
		this.graphics = graphics;
		this.font = font;
	}

	private static int devicePixels(float scale) {
		class_1041 window = class_310.method_1551().method_22683();
		// The divisor is clamped to 1 to avoid dividing by zero; e.g. sizes 1920 and 960 give 2.0,
		// and scale 1.5 then yields round(3.0) = 3.
		double gui = (double) window.method_4489() / Math.max(1, window.method_4486());
		// Small products are clamped: scale 0.2 with ratio 2.0 rounds to 0 and becomes 1.
		return Math.max(1, (int) Math.round(scale * gui));
	}

	/**
	 * Opens the scaled coordinate basis.
	 */
	public void begin() {
		// Leaves one pose entry pushed, so every begin must be paired with end; z scale stays 1 so
		// depth is unchanged.
		graphics.method_51448().method_22903();
		graphics.method_51448().method_22905(scale, scale, 1.0F);
	}

	/**
	 * Closes {@link #begin()}.
	 */
	public void end() {
		graphics.method_51448().method_22909();
	}

	@Override
	protected void posePush() {
		graphics.method_51448().method_22903();
	}

	@Override
	protected void posePop() {
		graphics.method_51448().method_22909();
	}

	@Override
	protected void poseTranslate(float x, float y) {
		graphics.method_51448().method_46416(x, y, 0.0F);
	}

	@Override
	protected void poseScale(float s) {
		graphics.method_51448().method_22905(s, s, 1.0F);
	}

	@Override
	protected void rawFill(int x0, int y0, int x1, int y1, int color) {
		graphics.method_25294(x0, y0, x1, y1, color);
	}

	@Override
	protected void rawGradientV(int x0, int y0, int x1, int y1, int top, int bottom) {
		graphics.method_25296(x0, y0, x1, y1, top, bottom);
	}

	@Override
	protected void rawScissor(int x0, int y0, int x1, int y1) {
		// Scissor bounds are in GUI units, so apply the canvas offset and scale, rounding outward.
		float ox = offsetX(), oy = offsetY();
		// Example: x0 = 10, offset 2, scale 1.5 gives floor(18) = 18, and x1 = 21 gives ceil(34.5)
		// = 35, so partially covered pixels stay inside the clip.
		graphics.method_44379((int) Math.floor((x0 + ox) * scale), (int) Math.floor((y0 + oy) * scale),
				(int) Math.ceil((x1 + ox) * scale), (int) Math.ceil((y1 + oy) * scale));
	}

	@Override
	public void endScissor() {
		graphics.method_44380();
	}

	@Override
	public void beginOverlay() {
		graphics.method_51448().method_22903();
		// Overlay content is drawn 400 units further along z in its own pushed pose; endOverlay
		// pops it.
		graphics.method_51448().method_46416(0.0F, 0.0F, 400.0F);
	}

	@Override
	public void endOverlay() {
		graphics.method_51448().method_22909();
	}

	public static final String STREAM_PIXEL_FORMAT = "rgba"; // R,G,B,A byte order

	@Override
	protected void rawImage(Texture texture, int x, int y, int w, int h, float u, float v, int uw, int vh, int color) {
		graphics.method_51452();
		RenderSystem.setShaderTexture(0, texture.id);
		RenderSystem.setShader(class_757::method_34543);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		Matrix4f matrix = graphics.method_51448().method_23760().method_23761();
		class_287 builder = class_289.method_1348().method_1349();
		builder.method_1328(class_293.class_5596.field_27382, class_290.field_1575);
		// UVs are pixel coordinates divided by the stored texture size: u = 16 and uw = 32 on a
		// 64-wide texture give u0 = 0.25 and u1 = 0.75.
		float tw = texture.width, th = texture.height;
		float u0 = u / tw, v0 = v / th;
		float u1 = (u + uw) / tw, v1 = (v + vh) / th;
		// Corners are emitted top-left, bottom-left, bottom-right, top-right, each with the same
		// color, so color tints the whole image.
		builder.method_22918(matrix, x, y, 0.0F).method_22913(u0, v0).method_39415(color).method_1344();
		builder.method_22918(matrix, x, y + h, 0.0F).method_22913(u0, v1).method_39415(color).method_1344();
		builder.method_22918(matrix, x + w, y + h, 0.0F).method_22913(u1, v1).method_39415(color).method_1344();
		builder.method_22918(matrix, x + w, y, 0.0F).method_22913(u1, v0).method_39415(color).method_1344();
		class_286.method_43433(builder.method_1326());
		// Blending is switched off again after the immediate draw, leaving it disabled for
		// whatever renders next.
		RenderSystem.disableBlend();
	}

	@Override
	protected void rawGlyphs(Texture texture, int[] quads, int count, int color) {
		// All glyphs already sit in one texture, so the whole run goes out in a single draw call.
		graphics.method_51452();
		RenderSystem.setShaderTexture(0, texture.id);
		RenderSystem.setShader(class_757::method_34543);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		Matrix4f matrix = graphics.method_51448().method_23760().method_23761();
		class_287 builder = class_289.method_1348().method_1349();
		builder.method_1328(class_293.class_5596.field_27382, class_290.field_1575);
		float tw = texture.width, th = texture.height;
		// quads holds six ints per glyph (x, y, width, height, then atlas u and v in pixels), so
		// count must not exceed quads.length / 6.
		for (int i = 0; i < count; i++) {
			// Glyph i starts at index 6i; glyph 2 reads indices 12 to 17.
			int p = i * 6;
			float x0 = quads[p], y0 = quads[p + 1];
			float x1 = x0 + quads[p + 2], y1 = y0 + quads[p + 3];
			float u0 = quads[p + 4] / tw, v0 = quads[p + 5] / th;
			// Width and height size both the screen rectangle and the UV rectangle, so each glyph
			// maps one texel to one logical unit.
			float u1 = (quads[p + 4] + quads[p + 2]) / tw, v1 = (quads[p + 5] + quads[p + 3]) / th;
			builder.method_22918(matrix, x0, y0, 0.0F).method_22913(u0, v0).method_39415(color).method_1344();
			builder.method_22918(matrix, x0, y1, 0.0F).method_22913(u0, v1).method_39415(color).method_1344();
			builder.method_22918(matrix, x1, y1, 0.0F).method_22913(u1, v1).method_39415(color).method_1344();
			builder.method_22918(matrix, x1, y0, 0.0F).method_22913(u1, v0).method_39415(color).method_1344();
		}
		class_286.method_43433(builder.method_1326());
		RenderSystem.disableBlend();
	}

	@Override
	protected void vanillaText(String text, float x, float y, float size, int color, boolean shadow) {
		graphics.method_51448().method_22903();
		// Text is drawn at the origin of a translated then scaled pose, so size scales the glyphs
		// around x, y without moving that point.
		graphics.method_51448().method_46416(x, y, 0.0F);
		graphics.method_51448().method_22905(size, size, 1.0F);
		graphics.method_51433(font, text, 0, 0, color, shadow);
		graphics.method_51448().method_22909();
	}

	@Override
	protected int vanillaWidth(String text) {
		return font.method_1727(text);
	}

	/**
	 * Opaque reference to a canvas texture.
	 */
	public static final class Texture {

		public final class_2960 id;
		public final int width, height; // Retained so the draw can normalize UVs.
		private class_1043 stream; // The dynamic texture backing a streaming texture, null otherwise

		/**
		 * Only the canvas factories build textures; stream stays null unless createStream sets it.
		 */
		private Texture(class_2960 id, int width, int height) {
			this.id = id;
			this.width = width;
			this.height = height;
		}
	}

	/**
	 * Uploads ARGB pixels as a registered dynamic texture.
	 */
	public static Texture upload(String namespace, String path, int[] argb, int width, int height, boolean smooth) {
		// argb must hold at least width × height values in row-major order.
		class_1011 image = new class_1011(width, height, false);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int p = argb[y * width + x];
				// ARGB -> the native pixel's ABGR: keep A, swap R and B.
				image.method_4305(x, y, (p & 0xFF00FF00) | ((p & 0x000000FF) << 16) | ((p >> 16) & 0x000000FF));
			}
		}
		class_2960 id = new class_2960(namespace, path);
		class_1043 texture = new class_1043(image);
		texture.method_4527(smooth, false);
		// Registering under the id is what lets rawImage bind the texture by id, and release
		// removes it by that same id.
		class_310.method_1551().method_1531().method_4616(id, texture);
		return new Texture(id, width, height);
	}

	// Converts ARGB to the native image's ABGR layout by swapping red and blue.
	public static int streamPixel(int argb) {
		return (argb & 0xFF00FF00) | ((argb & 0x000000FF) << 16) | ((argb >> 16) & 0x000000FF);
	}

	/**
	 * Registers an empty dynamic texture whose pixels can be rewritten every frame.
	 */
	public static Texture createStream(String namespace, String path, int width, int height, boolean smooth) {
		class_1011 image = new class_1011(width, height, true);
		class_2960 id = new class_2960(namespace, path);
		class_1043 texture = new class_1043(image);
		texture.method_4527(smooth, false);
		class_310.method_1551().method_1531().method_4616(id, texture);
		Texture result = new Texture(id, width, height);
		// Keeping the dynamic texture here enables writeStream, streamAddress, streamPointer and
		// uploadStream; for textures from upload they do nothing or return 0.
		result.stream = texture;
		return result;
	}

	/**
	 * Copies pixels into the streaming image; {@link #uploadStream(Texture)} pushes them to the GPU.
	 */
	public static void writeStream(Texture texture, IntBuffer pixels) {
		class_1011 image = texture.stream == null ? null : texture.stream.method_4525();
		if (image == null) {
			return;
		}
		// Only the overlap of the declared and actual sizes is copied, but rows are strided by the
		// declared width, so pixels must be laid out with that stride.
		int w = Math.min(texture.width, image.method_4307());
		int h = Math.min(texture.height, image.method_4323());
		for (int y = 0; y < h; y++) {
			int row = y * texture.width;
			for (int x = 0; x < w; x++) {
				// Absolute gets ignore the buffer's position, and values are stored unconverted,
				// unlike upload, so they must already be in the layout streamPixel produces.
				image.method_4305(x, y, pixels.get(row + x));
			}
		}
	}

	/**
	 * Returns the native pixel address of a streaming texture if writes to the image show up there, otherwise 0.
	 */
	public static long streamAddress(Texture texture) {
		try {
			class_1011 image = texture.stream == null ? null : texture.stream.method_4525();
			long address = streamPointer(texture);
			if (image == null || address == 0) {
				return 0;
			}
			// Write a marker pixel and check that it is read back at the address.
			image.method_4305(0, 0, 0x80102040);
			boolean ok = MemoryUtil.memGetInt(address) == 0x80102040;
			// The probe pixel is reset to zero, not to its earlier value, so a probe clears pixel
			// 0,0.
			image.method_4305(0, 0, 0);
			return ok ? address : 0;
		} catch (Throwable ignored) {
			// Any failure during the probe reports 0, meaning the address should not be used.
			return 0;
		}
	}

	/**
	 * Native pixel address of a streaming texture without the marker check, or 0.
	 */
	public static long streamPointer(Texture texture) {
		try {
			class_1011 image = texture.stream == null ? null : texture.stream.method_4525();
			// Casting through Object lets the mixin accessor interface be applied to the image
			// type at compile time.
			return image == null ? 0 : ((NativeImageAccessor) (Object) image).dungeonconfig$pixels();
		} catch (Throwable ignored) {
			return 0;
		}
	}

	/**
	 * Uploads the streaming image to the GPU.
	 */
	public static void uploadStream(Texture texture) {
		if (texture.stream != null) {
			texture.stream.method_4524();
		}
	}

	/**
	 * Frees a texture.
	 */
	public static void release(Texture texture) {
		class_310.method_1551().method_1531().method_4615(texture.id);
	}

	public static InputStream openResource(String namespace, String path) throws IOException {
		Optional<class_3298> resource = class_310.method_1551().method_1478()
				.method_14486(new class_2960(namespace, path));
		// Returns null rather than throwing when the resource is absent; opening can still throw
		// IOException, and the caller must close the returned stream.
		return resource.isPresent() ? resource.get().method_14482() : null;
	}

	public static boolean hasResource(String namespace, String path) {
		try {
			// Runtime exceptions from building the id or looking it up count as absent.
			return class_310.method_1551().method_1478()
					.method_14486(new class_2960(namespace, path)).isPresent();
		} catch (RuntimeException ignored) {
			return false;
		}
	}

	public static List<String> listResources(String namespace, String folder) {
		List<String> paths = new ArrayList<>();
		try {
			// Collects the path of every resource under folder whose namespace matches. A runtime
			// failure part-way keeps the paths gathered so far, and they are still sorted.
			for (class_2960 id : class_310.method_1551().method_1478()
					.method_14488(folder, candidate -> candidate.method_12836().equals(namespace)).keySet()) {
				paths.add(id.method_12832());
			}
		} catch (RuntimeException ignored) {
		}
		Collections.sort(paths);
		return paths;
	}
}
