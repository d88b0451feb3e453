/*
 * Centres a size slider with a Done button 36 pixels below it; every slider move goes straight to
 * SmallerMapsConfig, which clamps and saves the value. Done and closing both hand control back to
 * the screen passed in when this one was opened.
 */
package dev.veldenix.smallerhandheldmaps;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * Minimal options screen with a slider for the held-map size. Changes persist
 * immediately to the client config file, so there is no save/cancel button.
 */
final class SmallerMapsConfigScreen extends Screen {

    private final Screen parent;

    SmallerMapsConfigScreen(final Screen parent) {
        super(Component.literal("Smaller Maps"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        this.addRenderableWidget(new MapSizeSlider(this.width / 2 - 100, this.height / 2 - 12, 200));
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> this.onClose())
                .bounds(this.width / 2 - 100, this.height / 2 + 24, 200, 20)
                .build());
    }

    @Override
    public void onClose() {
        this.minecraft.setScreenAndShow(this.parent);
    }

    private static final class MapSizeSlider extends AbstractSliderButton {

        private MapSizeSlider(final int x, final int y, final int width) {
            // The slider works in [0.0, 1.0], so the stored percentage is divided by 100; a saved
            // 55 starts the handle at 0.55.
            super(x, y, width, 20, Component.empty(), SmallerMapsConfig.getSizePercent() / 100.0);
            this.updateMessage();
        }

        @Override
        protected void updateMessage() {
            this.setMessage(Component.literal("Handheld Map Size: " + this.percentage() + "%"));
        }

        @Override
        protected void applyValue() {
            final int percentage = this.percentage();
            // Snaps the raw slider position to the whole percent just saved, so the handle, label
            // and config agree; 0.553 becomes 55 and then 0.55.
            this.value = percentage / 100.0;
            SmallerMapsConfig.setSizePercent(percentage);
        }

        private int percentage() {
            // Rounds to the nearest percent, so a position of 0.556 gives 55.6 and shows as 56.
            return (int) Math.round(this.value * 100.0);
        }
    }
}
