/*
 * Mixin accessor interface whose dungeonconfig$engine() returns the class_1140 stored in field
 * field_5590 of class_1144.
 */
package com.ixrolio.dungeonconfig.mixin.client;

import net.minecraft.class_1140;
import net.minecraft.class_1144;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1144.class)
public interface SoundManagerAccessor {
	@Accessor("field_5590")
	class_1140 dungeonconfig$engine();
}
