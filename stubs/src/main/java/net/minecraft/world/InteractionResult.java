// Stand-in for Minecraft's InteractionResult: only what The Village Fights Back calls.
package net.minecraft.world;

/** The outcome of a use / interaction. */
public enum InteractionResult {
    SUCCESS, CONSUME, CONSUME_PARTIAL, PASS, FAIL;

    /** sidedSuccess: SUCCESS on the client, CONSUME on the server. */
    public static InteractionResult m_19078_(boolean clientSide) { return clientSide ? SUCCESS : CONSUME; }

    /** Host: whether the action was taken (SUCCESS / CONSUME / CONSUME_PARTIAL). */
    public boolean consumesAction() { return this == SUCCESS || this == CONSUME || this == CONSUME_PARTIAL; }
}
