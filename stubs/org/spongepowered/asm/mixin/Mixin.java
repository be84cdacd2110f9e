// Stand-in for Mixin's @Mixin: the stand-ins implement the accessors.
package org.spongepowered.asm.mixin;

public @interface Mixin {
	Class<?>[] value();
}
