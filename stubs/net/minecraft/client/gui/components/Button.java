// Stand-in for Minecraft's button: a click runs its press action.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {

    private final Consumer<Button> onPress;

    private Button(final Component message, final Consumer<Button> onPress) {
        super(message);
        this.onPress = onPress;
    }

    public static Button builder(final Component message, final Consumer<Button> onPress) {
        return new Button(message, onPress);
    }

    /**
     * Ignores its arguments; Minecraft's Button.Builder.bounds sets the position and size.
     */
    public Button bounds(final int x, final int y, final int width, final int height) {
        return this;
    }

    public Button build() {
        return this;
    }

    @Override
    public void onClick(final double mouseX) {
        this.onPress.accept(this);
    }
}
