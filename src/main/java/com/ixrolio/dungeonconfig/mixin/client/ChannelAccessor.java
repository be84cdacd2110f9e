/*
 * Mixin accessor interface whose dungeonconfig$source() returns the int field field_18893 of
 * class_4224.
 */
package com.ixrolio.dungeonconfig.mixin.client;

import net.minecraft.class_4224;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_4224.class)
public interface ChannelAccessor {
	@Accessor("field_18893")
	int dungeonconfig$source();
}
