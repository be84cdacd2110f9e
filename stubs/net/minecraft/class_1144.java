// Stand-in for class_1144 (SoundManager).
package net.minecraft;

public class class_1144 implements com.ixrolio.dungeonconfig.mixin.client.SoundManagerAccessor {
	private final class_1140 field_5590 = new class_1140();

	public class_1140 dungeonconfig$engine() { return field_5590; }
	public void method_4873(class_1113 sound) { field_5590.play(sound, this); }
	public boolean method_4877(class_1113 sound) { return field_5590.dungeonconfig$channels().containsKey(sound); }
	public void method_4870(class_1113 sound) { field_5590.dungeonconfig$channels().remove(sound); }
	public void tick() { field_5590.tick(); }
}
