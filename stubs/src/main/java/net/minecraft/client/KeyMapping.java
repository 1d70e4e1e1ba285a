// Stand-in for Minecraft's KeyMapping: a named key binding with queued clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraftforge.client.settings.KeyConflictContext;

/** A key binding; the host presses it, the mod drains its clicks. */
public class KeyMapping {
    /** Host: every key mapping by name. */
    public static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private final int key;
    private final String category;
    private int clickCount;
    private boolean down;

    /** Creates a binding (name, conflict context, input type, default key code, category). */
    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = keyCode;
        this.category = category;
        ALL.put(name, this);
    }

    /** consumeClick: takes one queued click, if any. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** Host: presses the key (queues a click, holds it down). */
    public void press() {
        clickCount++;
        down = true;
    }

    /** Host: releases the key. */
    public void release() { down = false; }

    /** Host: the bound key code. */
    public int standinKey() { return key; }

    /** Host: the name and category. */
    @Override
    public String toString() { return name + " (" + category + ")"; }
}
