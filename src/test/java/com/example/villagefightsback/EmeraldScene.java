package com.example.villagefightsback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import standin.Console;

/** Scene helpers for the Emerald tests: console lines, summoned entities, the player's hand. */
final class EmeraldScene {
    private EmeraldScene() {}

    /** Runs console lines as the player. */
    static void run(String... lines) {
        // A fresh console for each call.
        Console console = new Console(GameTest.game);
        for (String line : lines) console.run(line);
    }

    /** Summons by /summon and returns the new entity, or null when none was summoned. */
    @SuppressWarnings("unchecked")
    static <T extends Entity> T summon(String type, int x, int y, int z) {
        run("/summon " + type + " " + x + " " + y + " " + z);
        // Relies on the last chat line ending in "(id N)"; N is looked up in the overworld.
        Matcher m = Pattern.compile("\\(id (\\d+)\\)$").matcher(GameTest.lastChat());
        // Null when no id follows, as when a cap refuses the summon; the cast is unchecked, so a
        // wrong T fails only where the entity is used.
        return m.find() ? (T) GameTest.overworld().getEntityById(Integer.parseInt(m.group(1))) : null;
    }

    /** Puts a fresh stack of the item in the player's main hand. */
    static void hold(Item item, int count) {
        GameTest.game.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item, count));
    }

    /** The block state at a position of the overworld. */
    static BlockState block(int x, int y, int z) {
        return GameTest.overworld().m_8055_(new BlockPos(x, y, z));
    }

    /** The id of the block at a position (namespace:path). */
    static String id(int x, int y, int z) {
        // The full registry key, so mod and vanilla blocks compare by namespace and path.
        return net.minecraft.core.registries.BuiltInRegistries.BLOCK.m_7981_(block(x, y, z).m_60734_()).toString();
    }
}
