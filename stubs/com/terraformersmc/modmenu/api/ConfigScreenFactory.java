// Stand-in for Mod Menu's API: builds a mod's options screen over Mod Menu's own.
package com.terraformersmc.modmenu.api;

import net.minecraft.client.gui.screens.Screen;

public interface ConfigScreenFactory<S extends Screen> {

    S create(Screen parent);
}
