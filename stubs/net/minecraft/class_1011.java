// Stand-in for class_1011 (NativeImage): ABGR pixels in native memory.
package net.minecraft;

import com.ixrolio.dungeonconfig.mixin.client.NativeImageAccessor;
import org.lwjgl.system.MemoryUtil;

public class class_1011 implements AutoCloseable, NativeImageAccessor {
	private final int width, height;
	private long field_4988;

	public class_1011(int width, int height, boolean zeroed) {
		this.width = width;
		this.height = height;
		field_4988 = zeroed ? MemoryUtil.nmemCalloc(1, 4L * width * height) : MemoryUtil.nmemAlloc(4L * width * height);
	}

	public int method_4307() { return width; }
	public int method_4323() { return height; }
	public void method_4305(int x, int y, int color) { MemoryUtil.memPutInt(at(x, y), color); }
	public int method_4315(int x, int y) { return MemoryUtil.memGetInt(at(x, y)); }
	public long dungeonconfig$pixels() { return field_4988; }

	private long at(int x, int y) {
		if (field_4988 == 0 || x < 0 || y < 0 || x >= width || y >= height) throw new IllegalArgumentException(x + "," + y);
		return field_4988 + 4L * (x + (long) y * width);
	}

	public void close() {
		MemoryUtil.nmemFree(field_4988);
		field_4988 = 0;
	}
}
