// Stand-in for class_1111 (Sound).
package net.minecraft;

public class class_1111 {
	private final String[] id;

	public class_1111(String id, class_5862 volume, class_5862 pitch, int weight, class_1112 type, boolean stream,
			boolean preload, int attenuation) {
		// An id without a colon fails here; Minecraft defaults its namespace.
		this.id = id.split(":", 2);
	}

	public class_2960 method_4766() { return new class_2960(id[0], id[1]); }
	public class_2960 method_4767() { return new class_2960(id[0], "sounds/" + id[1] + ".ogg"); }

	public enum class_1112 { field_5474 }
}
