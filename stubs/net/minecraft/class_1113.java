// Stand-in for class_1113 (SoundInstance).
package net.minecraft;

public interface class_1113 {
	class_1146 method_4783(class_1144 manager); // also picks the sound
	class_1111 method_4776();
	float method_4781();
	default boolean method_4785() { return false; } // plays even at volume 0

	enum class_1114 { field_5478 }
}
