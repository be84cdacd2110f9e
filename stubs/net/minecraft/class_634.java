// Stand-in for class_634 (ClientPlayNetworkHandler).
package net.minecraft;

public class class_634 { }
