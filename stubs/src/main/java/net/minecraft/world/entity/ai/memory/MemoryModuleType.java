// Stand-in for Minecraft's MemoryModuleType: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.memory;

/** A kind of brain memory (the stand-in's villager brains are inert; these are keys only). */
public class MemoryModuleType<U> {
    /** A memory the villager brain keeps (the mod erases it). */
    public static final MemoryModuleType<Object> f_26323_ = new MemoryModuleType<>();
    /** WALK_TARGET. */
    public static final MemoryModuleType<WalkTarget> f_26370_ = new MemoryModuleType<>();
    /** A memory the villager brain keeps (the mod erases it). */
    public static final MemoryModuleType<Object> f_26381_ = new MemoryModuleType<>();
    /** A memory the villager brain keeps (the mod erases it). */
    public static final MemoryModuleType<Object> f_26382_ = new MemoryModuleType<>();
}
