// Stand-in for class_3222 (ServerPlayerEntity).
package net.minecraft;

public record class_3222(String name, java.util.Set<class_2960> channels, boolean local) {
	public class_2561 method_5477() { return class_2561.method_43470(name); }
}
