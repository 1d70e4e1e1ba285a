package com.example.villagefightsback;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.AABB;
import standin.Console;
import standin.PlayerInput;

/** The Brain tests' steps: the player's inputs on blocks, console lines, and what stands near a spot. */
abstract class BrainGame extends GameTest {
    /** Blocks put on the flat floor stand at this height. */
    static final int Y = -60;

    /** Places a block as the player does: holding its item, using it on the floor's top at (x, z). */
    static BlockPos place(ItemLike item, int x, int z) {
        // The floor block at Y - 1 is used on its top face, so the new block lands at Y; the
        // returned position assumes that and ignores the use's result.
        use(new BlockPos(x, Y - 1, z), new ItemStack(item));
        return new BlockPos(x, Y, z);
    }

    /** Uses the held stack on a block (right-click). */
    static InteractionResult use(BlockPos pos, ItemStack held) {
        // The stack stays in the main hand after the use, so callers can check what is left of it,
        // such as an emerald stack emptied by a donation.
        game.player.m_21008_(InteractionHand.MAIN_HAND, held);
        return PlayerInput.useOn(game.player, pos, Direction.UP);
    }

    /** Breaks a block as the player does, holding the given tool. */
    static boolean breakWith(BlockPos pos, ItemStack tool) {
        game.player.m_21008_(InteractionHand.MAIN_HAND, tool);
        return PlayerInput.breakBlock(game.player, pos);
    }

    /** Runs a console line. */
    static void run(String line) {
        new Console(game).run(line);
    }

    /** Moves the player (same dimension). */
    static void goTo(BlockPos pos) {
        // Centres the player on the block (x + 0.5, z + 0.5) but always sets the feet at Y,
        // whatever height pos has.
        game.player.m_6021_(pos.m_123341_() + 0.5, Y, pos.m_123343_() + 0.5);
    }

    /** Entities of a type within r of pos. */
    static <T extends Entity> List<T> near(Class<T> type, BlockPos pos, double r) {
        // The box is pos's block grown by r on every side, so "within r" is a cube: an entity at
        // offset (r, 0, r) still counts.
        return overworld().m_45976_(type, new AABB(pos).m_82400_(r));
    }

    static BrainNodeData data() {
        return BrainNodeData.get(game.server);
    }

    static GlobalPos at(BlockPos pos) {
        return GlobalPos.m_122643_(overworld().m_46472_(), pos);
    }

    static BrainNodeData.Econ econ(BlockPos node) {
        return data().econ(at(node));
    }

    /** Whether the player was told a line containing the text. */
    static boolean told(String text) {
        return game.player.standinChat.stream().anyMatch(s -> s.contains(text));
    }

    /** Sends away the Spirits raised so far (they would fight on through later steps). */
    static void dismissSpirits() {
        // Only overworld entities are searched.
        for (net.minecraft.world.entity.Entity e : overworld().m_8583_()) {
            if (e instanceof UnleashedBrainNodeEntity) e.m_146870_();
        }
    }
}
