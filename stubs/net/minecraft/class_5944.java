// Stand-in for class_5944 (ShaderProgram).
package net.minecraft;

public class class_5944 { }
