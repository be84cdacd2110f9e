// Stand-in for class_4235 (Channel).
package net.minecraft;

public class class_4235 {
	public record class_4236(class_4224 source) {
		/**
		 * Runs at once; Minecraft queues it for the sound thread.
		 */
		public void method_19735(java.util.function.Consumer<class_4224> action) { action.accept(source); }
	}
}
