// Stand-in for Minecraft's BlockPlaceContext: only what The Village Fights Back calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;

/** A block placement: at the clicked block if it can be replaced, else next to it on the clicked face. */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placePos;

    /** The placement made by an item use. */
    public BlockPlaceContext(UseOnContext use) {
        super(use.m_43725_(), use.m_43723_(), use.getHand(), use.m_43722_(), use.getHitResult());
        BlockPos clicked = use.m_8083_();
        this.placePos = use.m_43725_().m_8055_(clicked).m_247087_() ? clicked : clicked.m_121945_(use.m_43719_());
    }

    /** getClickedPos: where the block goes. */
    @Override public BlockPos m_8083_() { return placePos; }

    /** Host: whether the block at the placement position can be replaced. */
    public boolean canPlace() { return m_43725_().m_8055_(placePos).m_247087_(); }

    /** getNearestLookingDirection: the axis direction closest to where the player looks (down without a player). */
    public Direction m_7820_() {
        Player p = m_43723_();
        if (p == null) return Direction.DOWN;
        double yaw = Math.toRadians(p.m_146908_()), pitch = Math.toRadians(p.m_146909_());
        double x = -Math.sin(yaw) * Math.cos(pitch), y = -Math.sin(pitch), z = Math.cos(yaw) * Math.cos(pitch);
        return Direction.m_122372_(x, y, z);
    }
}
