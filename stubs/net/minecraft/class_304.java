// Stand-in for class_304 (KeyBinding): counts presses; no rebinding here.
package net.minecraft;

import java.util.*;

public class class_304 {
	private static final Map<Integer, class_304> BY_KEY = new HashMap<>();
	private int presses;

	public class_304(String name, class_3675.class_307 type, int code, String category) { BY_KEY.put(code, this); }

	public static void method_1420(int code) {
		Optional.ofNullable(BY_KEY.get(code)).ifPresent(key -> key.presses++);
	}

	public boolean method_1436() {
		return presses > 0 && presses-- > 0;
	}

	public boolean method_1427() { return true; }
}
