// Stand-in for Minecraft's CombatRules: only what The Village Fights Back calls.
package net.minecraft.world.damagesource;

/** Armour damage reduction. */
public final class CombatRules {
    private CombatRules() {}

    /**
     * getDamageAfterAbsorb: each effective armour point (armour less damage / (2 + toughness / 4), kept within
     * 20% of the armour and 20) takes 4% off the damage.
     */
    public static float m_19272_(float damage, float armor, float toughness) {
        float f = 2.0F + toughness / 4.0F;
        float effective = Math.max(armor * 0.2F, Math.min(armor - damage / f, 20.0F));
        // Unlike the game's clamp, armour above 100 still caps at 20.
        effective = Math.min(effective, 20.0F);
        return damage * (1.0F - effective / 25.0F);
    }
}
