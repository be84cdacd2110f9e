// Stand-in for class_1102 (AbstractSoundInstance).
package net.minecraft;

public abstract class class_1102 implements class_1113 {
	protected final class_2960 field_5448;
	protected class_1111 field_5444;
	protected float field_5442 = 1.0F;
	protected boolean field_5446, field_18936;
	protected class_1113.class_1114 field_5440;

	/**
	 * Drops category and random; the game stores both.
	 */
	protected class_1102(class_2960 id, class_3419 category, class_5819 random) { field_5448 = id; }

	public class_1111 method_4776() { return field_5444; }
	public float method_4781() { return field_5442; }
}
