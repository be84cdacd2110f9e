/*
 * Mixin accessor interface whose dungeonconfig$pixels() returns the long field field_4988 of
 * class_1011.
 */
package com.ixrolio.dungeonconfig.mixin.client;

import net.minecraft.class_1011;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1011.class)
public interface NativeImageAccessor {
	@Accessor("field_4988")
	long dungeonconfig$pixels();
}
