// Stand-in for Minecraft's DamageSources: the factory behind level.damageSources() / entity.damageSources().
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;

/** Makes damage sources of the vanilla types. */
public class DamageSources {
    /** Host: a factory (one per level is enough). */
    public DamageSources() {}

    private static DamageSource of(String type, Entity direct, Entity causing) {
        return new DamageSource(DamageTypes.key(type), direct, causing);
    }

    /** magic. */
    public DamageSource m_269251_() { return of("magic", null, null); }

    /** generic. */
    public DamageSource m_269425_() { return of("generic", null, null); }

    /** sonicBoom by {@code attacker}. */
    public DamageSource m_269285_(Entity attacker) { return of("sonic_boom", attacker, attacker); }

    /** mobProjectile: {@code projectile} shot by {@code owner} (may be null). */
    public DamageSource m_269299_(Entity projectile, LivingEntity owner) { return of("mob_projectile", projectile, owner); }

    /** mobAttack by {@code mob}. */
    public DamageSource m_269333_(LivingEntity mob) { return of("mob_attack", mob, mob); }

    /** Host: playerAttack by {@code player}. */
    public DamageSource playerAttack(Player player) { return of("player_attack", player, player); }

    /** Host: arrow shot by {@code owner}. */
    public DamageSource arrow(Entity arrow, Entity owner) { return of("arrow", arrow, owner); }

    /** explosion: caused by the explosion's source entity (may be null). */
    public DamageSource m_269093_(Explosion explosion) {
        Entity source = explosion.getSource();
        return of(source instanceof Player ? "player_explosion" : "explosion", source, source);
    }

    /** Host: fall. */
    public DamageSource fall() { return of("fall", null, null); }

    /** Host: in fire. */
    public DamageSource inFire() { return of("in_fire", null, null); }

    /** Host: on fire. */
    public DamageSource onFire() { return of("on_fire", null, null); }

    /** Host: lava. */
    public DamageSource lava() { return of("lava", null, null); }

    /** Host: wither effect. */
    public DamageSource wither() { return of("wither", null, null); }

    /** Host: fell out of the world. */
    public DamageSource fellOutOfWorld() { return of("fell_out_of_world", null, null); }

    /** Host: generic kill (/kill). */
    public DamageSource genericKill() { return of("generic_kill", null, null); }
}
