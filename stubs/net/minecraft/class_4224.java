// Stand-in for class_4224 (Source).
package net.minecraft;

public class class_4224 implements com.ixrolio.dungeonconfig.mixin.client.ChannelAccessor {
	private final int field_18893;
	public float gain;

	class_4224(int pointer) { field_18893 = pointer; }

	public void method_19647(float gain) { this.gain = gain; }
	public int dungeonconfig$source() { return field_18893; }
}
