package com.example.villagefightsback;

import net.minecraft.advancements.CriteriaTriggers;

/**
 * Registry of custom advancement criteria triggers. Triggers are not registered in
 * any DeferredRegister — each is a single shared object.
 */
public final class ModTriggers {
    private ModTriggers() {
    }

    public static final BrainNodeStageTrigger BRAIN_NODE_STAGE = new BrainNodeStageTrigger();

    public static void register() {
        CriteriaTriggers.m_10595_(BRAIN_NODE_STAGE);
    }
}
