// Stand-in for Minecraft's Button: a labelled widget whose press runs its handler.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** A button; the host (or a test) presses it with {@link #m_5691_()}. */
public class Button {
    /** Host: position and size. */
    public final int x, y, width, height;
    private final OnPress onPress;
    private Component message;

    private Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    /** builder. */
    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    /** onPress: runs the handler, as a click does. */
    public void m_5691_() { onPress.onPress(this); }

    /** setMessage. */
    public void m_93666_(Component message) { this.message = message; }

    /** getMessage. */
    public Component m_6035_() { return message; }

    /** What a press does. */
    @FunctionalInterface
    public interface OnPress {
        /** Called with the pressed button. */
        void onPress(Button button);
    }

    /** Builds a button. */
    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** bounds. */
        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build. */
        public Button m_253136_() { return new Button(x, y, width, height, message, onPress); }
    }
}
