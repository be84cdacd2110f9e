// Stand-in for Fabric API's Screens.
package net.fabricmc.fabric.api.client.screen.v1;

import net.minecraft.*;

public class Screens {
	public static java.util.List<class_4185> getButtons(class_437 screen) { return screen.buttons; }
}
