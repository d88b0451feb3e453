// Stand-in for Minecraft's widget: a label that a player can click.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {

    private Component message;

    protected AbstractWidget(final Component message) {
        this.message = message;
    }

    public abstract void onClick(double mouseX);

    public Component getMessage() {
        return this.message;
    }

    public void setMessage(final Component message) {
        this.message = message;
    }
}
