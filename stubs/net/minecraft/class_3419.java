// Stand-in for class_3419 (SoundCategory), with MUSIC.
package net.minecraft;

public enum class_3419 { field_15250 }
