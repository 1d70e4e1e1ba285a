// Stand-in for Forge's InputEvent: raw input events (Forge bus).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/** Player input. */
public abstract class InputEvent extends Event {
    /** A keyboard key pressed or released. */
    public static class Key extends InputEvent {
        private final int key, scanCode, action, modifiers;

        /** Creates the event (action: 1 press, 0 release, 2 repeat). */
        public Key(int key, int scanCode, int action, int modifiers) {
            this.key = key;
            this.scanCode = scanCode;
            this.action = action;
            this.modifiers = modifiers;
        }
    }
}
