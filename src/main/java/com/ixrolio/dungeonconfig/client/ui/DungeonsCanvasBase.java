/*
 * Each public drawing method passes straight through to a protected abstract one that a subclass
 * implements, except push, pop and translate, which also keep offsetX and offsetY in step with the
 * pose calls. scale changes only the pose, never the offsets. Calls must nest: each pop undoes the
 * push before it.
 */
package com.ixrolio.dungeonconfig.client.ui;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The drawing calls, each handed on to the backend. Translations are summed into the offsets, which pop()
 * restores and the backend's scissor adds.
 */
public abstract class DungeonsCanvasBase {

	public final float scale;
	public final int devicePixels;
	/**
	 * One saved offset pair for each push that has not been popped yet.
	 */
	private final Deque<float[]> saved = new ArrayDeque<>();
	private float offsetX, offsetY;

	protected DungeonsCanvasBase(float scale, int devicePixels) {
		this.scale = scale;
		this.devicePixels = devicePixels;
	}

	public float offsetX() {
		return offsetX;
	}

	public float offsetY() {
		return offsetY;
	}

	public void push() {
		saved.push(new float[] { offsetX, offsetY });
		posePush();
	}

	public void pop() {
		// ArrayDeque.pop throws NoSuchElementException when nothing was pushed, so an unmatched
		// pop fails here before posePop runs.
		float[] offset = saved.pop();
		offsetX = offset[0];
		offsetY = offset[1];
		posePop();
	}

	public void translate(float x, float y) {
		offsetX += x;
		offsetY += y;
		poseTranslate(x, y);
	}

	/**
	 * The offsets are not scaled, so any scissor worked out from them does not include this
	 * factor.
	 */
	public void scale(float s) {
		poseScale(s);
	}

	public void fill(int x0, int y0, int x1, int y1, int color) {
		rawFill(x0, y0, x1, y1, color);
	}

	public void gradientV(int x0, int y0, int x1, int y1, int top, int bottom) {
		rawGradientV(x0, y0, x1, y1, top, bottom);
	}

	public void scissor(int x0, int y0, int x1, int y1) {
		rawScissor(x0, y0, x1, y1);
	}

	public void image(DungeonsCanvas.Texture texture, int x, int y, int w, int h, float u, float v, int uw, int vh,
			int color) {
		rawImage(texture, x, y, w, h, u, v, uw, vh, color);
	}

	public void glyphs(DungeonsCanvas.Texture texture, int[] quads, int count, int color) {
		rawGlyphs(texture, quads, count, color);
	}

	public void text(String text, float x, float y, float size, int color, boolean shadow) {
		vanillaText(text, x, y, size, color, shadow);
	}

	public float textWidth(String text, float size) {
		// The backend's unscaled width times size: a width of 100 at size 1.5 gives 150.
		return vanillaWidth(text) * size;
	}

	public abstract void endScissor();

	public abstract void beginOverlay();

	public abstract void endOverlay();

	protected abstract void posePush();

	protected abstract void posePop();

	protected abstract void poseTranslate(float x, float y);

	protected abstract void poseScale(float s);

	protected abstract void rawFill(int x0, int y0, int x1, int y1, int color);

	protected abstract void rawGradientV(int x0, int y0, int x1, int y1, int top, int bottom);

	protected abstract void rawScissor(int x0, int y0, int x1, int y1);

	protected abstract void rawImage(DungeonsCanvas.Texture texture, int x, int y, int w, int h, float u, float v,
			int uw, int vh, int color);

	protected abstract void rawGlyphs(DungeonsCanvas.Texture texture, int[] quads, int count, int color);

	protected abstract void vanillaText(String text, float x, float y, float size, int color, boolean shadow);

	protected abstract int vanillaWidth(String text);
}
