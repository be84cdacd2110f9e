// Stand-in for class_1142 (MusicTracker).
package net.minecraft;

public class class_1142 {
	public boolean playing = true;

	public void method_4859() { playing = false; }
}
