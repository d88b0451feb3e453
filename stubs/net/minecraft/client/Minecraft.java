// Stand-in for the game client: holds the open screen in a window of fixed size.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

public class Minecraft {

    public Screen screen;

    public void setScreenAndShow(final Screen screen) {
        this.screen = screen;
        // The window is a fixed 320 by 240 here. The game uses its scaled window size.
        screen.init(this, 320, 240);
    }
}
