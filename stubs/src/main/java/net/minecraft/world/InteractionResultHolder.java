// Stand-in for Minecraft's InteractionResultHolder: only what The Village Fights Back calls.
package net.minecraft.world;

/** An interaction result together with the resulting object (the item stack in hand). */
public class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    /** A holder of {@code result} and {@code object}. */
    public InteractionResultHolder(InteractionResult result, T object) {
        this.result = result;
        this.object = object;
    }

    /** sidedSuccess: SUCCESS on the client, CONSUME on the server. */
    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean clientSide) {
        return new InteractionResultHolder<>(InteractionResult.m_19078_(clientSide), object);
    }

    /** fail. */
    public static <T> InteractionResultHolder<T> m_19100_(T object) {
        return new InteractionResultHolder<>(InteractionResult.FAIL, object);
    }

    /** Host: the result. */
    public InteractionResult getResult() { return result; }

    /** Host: the object (the stack now in hand). */
    public T getObject() { return object; }
}
