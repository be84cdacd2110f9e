// Stand-in for class_1146 (WeightedSoundSet).
package net.minecraft;

public class class_1146 {
	public class_1146(class_2960 id, String subtitle) { }
}
