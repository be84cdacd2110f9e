// Stand-in for class_3300 (ResourceManager): assets from the classpath.
package net.minecraft;

import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;

public class class_3300 {
	public Optional<class_3298> method_14486(class_2960 id) {
		// Looks only on the classpath, not in the game's loaded resource packs.
		return Optional.ofNullable(class_3300.class.getClassLoader().getResource("assets/" + id.method_12836() + "/" + id.method_12832())).map(class_3298::new);
	}

	/** findResources: files under assets/<namespace>/<folder>/ in classpath folders. */
	public Map<class_2960, class_3298> method_14488(String folder, Predicate<class_2960> filter) {
		Map<class_2960, class_3298> found = new HashMap<>();
		try {
			for (URL root : Collections.list(class_3300.class.getClassLoader().getResources("assets"))) {
				Path assets = Path.of(root.toURI());
				for (Path file : Files.walk(assets).filter(Files::isRegularFile).toList()) {
					String[] name = assets.relativize(file).toString().split("/", 2);
					class_2960 id = new class_2960(name[0], name[1]);
					if (name[1].startsWith(folder + "/") && filter.test(id)) found.put(id, new class_3298(file.toUri().toURL()));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return found;
	}
}
