// Stand-in for class_1060 (TextureManager).
package net.minecraft;

import java.util.*;

public class class_1060 {
	private final Map<class_2960, class_1043> textures = new HashMap<>();

	public class_1043 method_4619(class_2960 id) { return textures.get(id); }

	public void method_4616(class_2960 id, class_1043 texture) {
		method_4615(id);
		textures.put(id, texture);
	}

	public void method_4615(class_2960 id) {
		Optional.ofNullable(textures.remove(id)).ifPresent(class_1043::close);
	}
}
