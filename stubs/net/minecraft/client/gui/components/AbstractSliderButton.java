// Stand-in for Minecraft's slider: a click sets the value from where it lands across the width.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {

    protected double value;
    private final int x;
    private final int width;

    protected AbstractSliderButton(final int x, final int y, final int width, final int height,
            final Component message, final double value) {
        super(message);
        this.x = x;
        this.width = width;
        this.value = value;
    }

    @Override
    public void onClick(final double mouseX) {
        // Unlike Minecraft, there is no 4-pixel inset and no clamp to 0..1.
        this.value = (mouseX - this.x) / this.width;
        this.applyValue();
        this.updateMessage();
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();
}
