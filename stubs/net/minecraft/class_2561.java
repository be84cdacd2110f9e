// Stand-in for class_2561 (Text): no language is loaded, so fallbacks show.
package net.minecraft;

public interface class_2561 {
	String getString();
	static class_2561 method_43470(String text) { return () -> text; }
	static class_2561 method_48321(String key, String fallback) { return () -> fallback; }
}
