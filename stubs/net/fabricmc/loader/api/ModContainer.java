// Stand-in for Fabric Loader's ModContainer, with its ModMetadata and Version.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.*;
import net.fabricmc.loader.api.metadata.Person;

public interface ModContainer {
	ModMetadata getMetadata();
	Optional<Path> findPath(String file);

	interface ModMetadata {
		String getName();
		String getDescription();
		Version getVersion();
		Collection<Person> getAuthors();
		Collection<String> getLicense();
		Optional<String> getIconPath(int size);
	}

	interface Version { String getFriendlyString(); }
}
