// Stand-in for class_1041 (Window): 854x480 at GUI scale 2.
package net.minecraft;

public class class_1041 {
	public int method_4489() { return 854; }
	public int method_4486() { return 427; }
}
