// Stand-in for Minecraft's screen: a title and the widgets that init adds.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {

    public final List<AbstractWidget> widgets = new ArrayList<>();
    protected Minecraft minecraft;
    public int width;
    public int height;
    private final Component title;

    protected Screen(final Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return this.title;
    }

    public final void init(final Minecraft minecraft, final int width, final int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        this.init();
    }

    protected void init() {
    }

    /**
     * Does nothing here; Minecraft's Screen.onClose calls setScreen(null) to close the screen.
     */
    public void onClose() {
    }

    protected void addRenderableWidget(final AbstractWidget widget) {
        this.widgets.add(widget);
    }
}
