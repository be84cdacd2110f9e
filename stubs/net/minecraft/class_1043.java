// Stand-in for class_1043 (NativeImageBackedTexture).
package net.minecraft;

public class class_1043 implements AutoCloseable {
	private class_1011 image;

	public class_1043(class_1011 image) { this.image = image; }

	/**
	 * Ignores both flags, which the game applies as texture filtering.
	 */
	public void method_4527(boolean blur, boolean mipmap) { }
	public class_1011 method_4525() { return image; }

	public void method_4524() {
		com.mojang.blaze3d.systems.RenderSystem.log("upload " + image.method_4307() + "x" + image.method_4323());
	}

	public void close() {
		image.close();
		image = null;
	}
}
