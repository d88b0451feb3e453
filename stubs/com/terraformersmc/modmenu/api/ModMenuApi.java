// Stand-in for Mod Menu's API: what a mod offers to Mod Menu.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {

    ConfigScreenFactory<?> getModConfigScreenFactory();
}
