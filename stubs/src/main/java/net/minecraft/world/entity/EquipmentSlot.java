// Stand-in for Minecraft's EquipmentSlot: only what The Village Fights Back calls.
package net.minecraft.world.entity;

/** The hands and the four armour slots. */
public enum EquipmentSlot {
    /** The main hand. */
    MAINHAND(Type.HAND, 0),
    /** The off hand. */
    OFFHAND(Type.HAND, 1),
    /** Boots. */
    FEET(Type.ARMOR, 0),
    /** Leggings. */
    LEGS(Type.ARMOR, 1),
    /** Chestplate. */
    CHEST(Type.ARMOR, 2),
    /** Helmet. */
    HEAD(Type.ARMOR, 3);

    private final Type type;
    private final int index;

    EquipmentSlot(Type type, int index) {
        this.type = type;
        this.index = index;
    }

    /** The index within its type: armour 0 = feet .. 3 = head (host). */
    public int getIndex() { return index; }

    /** Hand slots and armour slots. */
    public enum Type {
        /** A hand. */
        HAND,
        /** An armour piece. */
        ARMOR
    }
}
