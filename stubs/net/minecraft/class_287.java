// Stand-in for class_287 (BufferBuilder).
package net.minecraft;

import java.util.Arrays;
import org.joml.*;

public class class_287 {
	private float[] data = {};
	private int size;

	public void method_1328(class_293.class_5596 mode, class_293 format) { size = 0; }
	public class_287 method_22913(float u, float v) { return put(u, v); }
	/**
	 * Discards the color; the game stores it in the vertex.
	 */
	public class_287 method_39415(int color) { return this; }
	public void method_1344() { }
	public class_7433 method_1326() { return new class_7433(Arrays.copyOf(data, size)); }

	public class_287 method_22918(Matrix4f matrix, float x, float y, float z) {
		Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
		return put(p.x, p.y);
	}

	private class_287 put(float a, float b) {
		if (size + 2 > data.length) data = Arrays.copyOf(data, size * 2 + 16);
		data[size++] = a;
		data[size++] = b;
		return this;
	}

	public record class_7433(float[] vertices) { }
}
