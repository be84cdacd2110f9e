// Stand-in for Fabric Loader's FabricLoader: the mods are the fabric.mod.json files on the classpath.
package net.fabricmc.loader.api;

import com.google.gson.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import net.fabricmc.loader.api.metadata.Person;

public class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	private final Map<String, Mod> mods = new LinkedHashMap<>();

	private FabricLoader() {
		try {
			for (URL url : Collections.list(getClass().getClassLoader().getResources("fabric.mod.json"))) {
				Path file = Path.of(url.toURI());
				Mod mod = new Mod(file.getParent(), JsonParser.parseString(Files.readString(file)).getAsJsonObject());
				mods.put(mod.string("id"), mod);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static FabricLoader getInstance() { return INSTANCE; }
	/**
	 * Uses the gameDir system property, default run, not a directory given by the launcher.
	 */
	public Path getGameDir() { return Path.of(System.getProperty("gameDir", "run")).toAbsolutePath(); }
	public boolean isModLoaded(String id) { return mods.containsKey(id); }
	public Optional<ModContainer> getModContainer(String id) { return Optional.ofNullable(mods.get(id)); }

	public <T> List<T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
		List<T> all = new ArrayList<>();
		for (Mod mod : mods.values()) {
			JsonObject entrypoints = mod.json.getAsJsonObject("entrypoints");
			for (String name : mod.list(entrypoints == null ? null : entrypoints.get(key))) {
				// Makes a new instance on each call, where Fabric creates each entrypoint once.
				all.add(type.cast(Class.forName(name).getConstructor().newInstance()));
			}
		}
		return all;
	}

	private record Mod(Path root, JsonObject json) implements ModContainer, ModContainer.ModMetadata {
		String string(String key) { return json.has(key) ? json.get(key).getAsString() : null; }

		/** A string, or an array of them. */
		List<String> list(JsonElement value) {
			List<String> all = new ArrayList<>();
			if (value != null) (value.isJsonArray() ? value.getAsJsonArray() : List.of(value)).forEach(v -> all.add(v.getAsString()));
			return all;
		}

		public ModMetadata getMetadata() { return this; }
		public Optional<Path> findPath(String file) { return Optional.of(root.resolve(file)).filter(Files::exists); }
		public String getName() { return json.has("name") ? string("name") : string("id"); }
		public String getDescription() { return json.has("description") ? string("description") : ""; }
		public Version getVersion() { return () -> string("version"); }
		public Collection<Person> getAuthors() { return list(json.get("authors")).stream().map(name -> (Person) () -> name).toList(); }
		public Collection<String> getLicense() { return list(json.get("license")); }
		/**
		 * Ignores size; icon must be a string here, while Fabric also accepts a map of sizes to
		 * paths.
		 */
		public Optional<String> getIconPath(int size) { return Optional.ofNullable(string("icon")); }
	}
}
