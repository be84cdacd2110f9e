/*
 * Mixin accessor interface whose dungeonconfig$channels() returns field field_18950 of class_1140,
 * a map from class_1113 to class_4235.class_4236.
 */
package com.ixrolio.dungeonconfig.mixin.client;

import java.util.Map;

import net.minecraft.class_1113;
import net.minecraft.class_1140;
import net.minecraft.class_4235;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1140.class)
public interface SoundEngineAccessor {
	@Accessor("field_18950")
	Map<class_1113, class_4235.class_4236> dungeonconfig$channels();
}
