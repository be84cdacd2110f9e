// Stand-in for class_1117 (TickableSoundInstance).
package net.minecraft;

public interface class_1117 extends class_1113 {
	boolean method_4793();
	void method_16896();
}
