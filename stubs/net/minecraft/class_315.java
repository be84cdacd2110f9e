// Stand-in for class_315 (GameOptions).
package net.minecraft;

public class class_315 {
	public final float[] volumes = {1.0F};

	public float method_1630(class_3419 category) { return volumes[category.ordinal()]; }
}
