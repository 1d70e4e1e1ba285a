// Stand-in for Minecraft's WitherBossModel: only its type and constructor (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.boss.wither.WitherBoss;

/** The vanilla WitherBossModel. */
public class WitherBossModel<T extends WitherBoss> extends HierarchicalModel<T> {
    /** Creates the model from its baked root. */
    public WitherBossModel(ModelPart root) { super(root); }
}
