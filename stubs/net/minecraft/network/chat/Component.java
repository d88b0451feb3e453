// Stand-in for Minecraft's text component: plain text.
package net.minecraft.network.chat;

/**
 * A final class here; Minecraft's Component is an interface.
 */
public final class Component {

    private final String text;

    private Component(final String text) {
        this.text = text;
    }

    public static Component literal(final String text) {
        return new Component(text);
    }

    public static Component empty() {
        return literal("");
    }

    public String getString() {
        return this.text;
    }
}
