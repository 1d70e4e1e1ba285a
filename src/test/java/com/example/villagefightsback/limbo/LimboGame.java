package com.example.villagefightsback.limbo;

import java.util.UUID;

import com.example.villagefightsback.GameTest;
import com.example.villagefightsback.LimboBedBlock;
import com.example.villagefightsback.LimboDimension;
import com.example.villagefightsback.ModArmor;
import com.example.villagefightsback.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import standin.Console;
import standin.Launcher;

/** The Limbo tests' game: console lines, the Limbo level, the held item and the ways in. */
abstract class LimboGame extends GameTest {

    /** Runs console lines as the player. */
    static void run(String... lines) {
        // One console runs all the lines in order.
        Console console = new Console(game);
        for (String line : lines) console.run(line);
    }

    /** The Limbo level. */
    static ServerLevel limbo() {
        return game.server.m_129880_(LimboDimension.LIMBO);
    }

    /** Puts a stack in the player's main hand. */
    static ItemStack hold(ItemStack stack) {
        game.player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /** Puts one of an item in the player's main hand. */
    static ItemStack hold(Item item) {
        return hold(new ItemStack(item));
    }

    /** Drinks a Limbo potion to its end. */
    static void drink() {
        hold(ModItems.LIMBO_POTION.get());
        run("use", "wait 33");
    }

    /** Brings the player to a spot on the overworld floor. */
    static void toOverworld(int x, int z) {
        // From another level the player is moved with the target level given. Within the overworld
        // the /tp command is enough.
        if (game.player.m_9236_() != overworld()) game.player.m_8999_(overworld(), x + 0.5, -60, z + 0.5, 0, 0);
        else run("/tp " + (x + 0.5) + " -60 " + (z + 0.5));
    }

    /** The entity with this UUID in the level, or null. */
    static Entity find(ServerLevel level, UUID id) {
        return level.m_8791_(id);
    }

    /** The foot of the Limbo bed in the room. */
    static BlockPos bed() {
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-10, 61, -10), new BlockPos(9, 61, 9))) {
            if (limbo().m_8055_(p).m_60734_() instanceof LimboBedBlock) return p.m_7949_();
        }
        // Null when no Limbo bed lies on y 61 within x and z from -10 to 9.
        return null;
    }

    /** Dresses the player in the full Limbo set (with the elytra chestplate). */
    static void wearFullSet() {
        game.player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModArmor.LIMBO_HELMET.get()));
        game.player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModArmor.LIMBO_ELYTRA_CHESTPLATE.get()));
        game.player.m_8061_(EquipmentSlot.LEGS, new ItemStack(ModArmor.LIMBO_LEGGINGS.get()));
        game.player.m_8061_(EquipmentSlot.FEET, new ItemStack(ModArmor.LIMBO_BOOTS.get()));
    }

    /** Saves and stops the server, then boots the same world again. */
    static void reboot() {
        // The world directory is read while the server still runs.
        var dir = game.server.getWorldDir().toPath();
        game.stop();
        // Replacing game makes every later helper use the new server.
        game = Launcher.boot(dir);
    }
}
