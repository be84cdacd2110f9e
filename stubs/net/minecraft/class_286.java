// Stand-in for class_286 (BufferRenderer): logs the quads, first to third corner.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_286 {
	public static void method_43433(class_287.class_7433 buffer) {
		float[] v = buffer.vertices();
		StringBuilder line = new StringBuilder("quads " + RenderSystem.texture);
		for (int i = 0; i + 16 <= v.length; i += 16) {
			line.append(String.format(" [%d,%d %d,%d uv %s,%s %s,%s]", Math.round(v[i]), Math.round(v[i + 1]),
					Math.round(v[i + 8]), Math.round(v[i + 9]), v[i + 2], v[i + 3], v[i + 10], v[i + 11]));
		}
		RenderSystem.log(line.toString());
	}
}
