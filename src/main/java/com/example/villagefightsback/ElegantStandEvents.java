package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Zarif Stand üzerine konan moblar sergilenir: yapay zekaları kapatılır,
 * kalıcı yapılır, yolları durdurulur ve en yakın oyuncuya dönerler.
 * Standdan inince yapay zekaları geri açılır.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ElegantStandEvents {

    private static final String NBT_DISPLAYED = "vgun_on_elegant_stand";
    private static final double FACE_RANGE = 48.0;

    private ElegantStandEvents() {}

    /** Her tick stand durumunu kontrol eder; durum kalıcı veride tutulur. */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (mob.m_9236_().f_46443_) return;
        // Beyin düğümü sergilenmez.
        if (mob instanceof UnleashedBrainNodeEntity) return;

        boolean onStand = isOnStand(mob);
        boolean displayed = mob.getPersistentData().m_128471_(NBT_DISPLAYED);

        if (onStand) {
            if (!displayed) {
                mob.getPersistentData().m_128379_(NBT_DISPLAYED, true);
                mob.m_21557_(true);                  // yapay zekayı kapat
                mob.m_21530_();                      // kaybolmasın
                mob.m_21573_().m_26573_();           // yolu durdur
            }
            facePlayer(mob);
        } else if (displayed) {
            mob.getPersistentData().m_128379_(NBT_DISPLAYED, false);
            mob.m_21557_(false);
        }
    }

    /** Ayakların 0.1 blok altındaki blok stand ise mob standın üzerinde sayılır. */
    private static boolean isOnStand(Mob mob) {
        BlockPos feet = BlockPos.m_274561_(mob.m_20185_(),
                mob.m_20191_().f_82289_ - 0.1, mob.m_20189_());
        return mob.m_9236_().m_8055_(feet)
                .m_60713_(ModBlocks.ELEGANT_STAND.get());
    }

    /** Hareketi durdurur, en yakın oyuncuya yaw + pitch ile bakar. */
    private static void facePlayer(Mob mob) {
        mob.m_20334_(0, 0, 0);                       // kayma bitsin
        Player p = mob.m_9236_().m_45930_(mob, FACE_RANGE);
        if (p == null) return;
        double dx = p.m_20185_() - mob.m_20185_();
        double dz = p.m_20189_() - mob.m_20189_();
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        mob.m_146922_(yaw);
        mob.f_19859_ = yaw;
        // Gövde ve baş da aynı yöne dönsün.
        mob.f_20883_ = yaw;
        mob.f_20884_ = yaw;
        mob.f_20885_ = yaw;
        mob.f_20886_ = yaw;
        // Pitch — oyuncunun göz hizasına.
        double dy = p.m_20188_() - mob.m_20188_();
        double dh = Math.sqrt(dx * dx + dz * dz);
        float pitch = (float) -(Mth.m_14136_(dy, dh) * (180.0 / Math.PI));
        mob.m_146926_(pitch);
        mob.f_19860_ = pitch;
    }
}
