// Stand-in for Minecraft's Villager: only what The Village Fights Back calls, plus the host's trades.
package net.minecraft.world.entity.npc;

import java.util.Comparator;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiRecord;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * A villager: profession and level (VillagerData), trades built from VillagerTrades for its profession, and plain
 * goals (float, stroll, look) in place of its brain, which is inert but for taking a job at a free job site.
 */
public class Villager extends AgeableMob {
    private static final TagKey<PoiType> ACQUIRABLE_JOB_SITE = TagKey.create(
            ResourceKey.createRegistryKey(new ResourceLocation("point_of_interest_type")), new ResourceLocation("acquirable_job_site"));
    private VillagerData villagerData;
    private MerchantOffers offers;
    /** The job site it took (host), or null. */
    private BlockPos jobSite;

    /** A jobless novice villager of a type in a level. */
    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
        villagerData = new VillagerData(VillagerProfession.f_35585_, 1);
    }

    /** createAttributes. */
    public static AttributeSupplier.Builder m_35503_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.5).m_22268_(Attributes.f_22277_, 48.0);
    }

    /** registerGoals: float, stroll, look (the vanilla brain is inert). */
    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.6));
        f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F));
        f_21345_.m_25352_(10, new RandomLookAroundGoal(this));
    }

    /**
     * customServerAiStep (host, in place of the inert brain): once a second a jobless villager takes the nearest free
     * job site (a point of interest tagged acquirable_job_site) within 16 blocks and the profession that accepts it.
     */
    @Override
    protected void m_8024_() {
        if (f_19797_ % 20 != 0 || villagerData.m_35571_() != VillagerProfession.f_35585_ || !(m_9236_() instanceof ServerLevel level)) return;
        PoiRecord site = level.m_8904_().m_27181_(h -> h.m_203656_(ACQUIRABLE_JOB_SITE), m_20183_(), 16, PoiManager.Occupancy.ANY)
                .filter(r -> level.m_45976_(Villager.class, new AABB(r.m_27257_()).m_82400_(64)).stream()
                        .filter(v -> r.m_27257_().equals(v.jobSite)).count() < r.getPoiType().m_203334_().maxTickets())
                .min(Comparator.comparingDouble(r -> r.m_27257_().m_123331_(m_20183_()))).orElse(null);
        if (site == null) return;
        for (VillagerProfession p : BuiltInRegistries.VILLAGER_PROFESSION.getValues()) {
            if (!p.acquires(site.getPoiType())) continue;
            jobSite = site.m_27257_();
            m_34375_(villagerData.m_35565_(p));
            return;
        }
    }

    /**
     * interact (its mobInteract): a living villager answers a player; an adult with offers opens its trades to the
     * player (a baby or a villager without offers only shakes its head).
     */
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (!m_6084_()) return InteractionResult.PASS;
        if (!m_9236_().f_46443_ && !m_6162_() && !m_6616_().isEmpty()) player.standinTrader = this;
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }

    /** getVillagerData. */
    public VillagerData m_7141_() {
        return villagerData;
    }

    /** setVillagerData: a new profession drops the current offers. */
    public void m_34375_(VillagerData data) {
        if (villagerData != null && data.m_35571_() != villagerData.m_35571_()) offers = null;
        villagerData = data;
    }

    /** getOffers: every listing of its profession up to its level, made once (listings returning null are skipped). */
    public MerchantOffers m_6616_() {
        if (offers == null) {
            offers = new MerchantOffers();
            var trades = VillagerTrades.standinTrades(villagerData.m_35571_());
            for (int level = 1; level <= villagerData.getLevel(); level++) {
                List<VillagerTrades.ItemListing> listings = trades.get(level);
                if (listings == null) continue;
                for (VillagerTrades.ItemListing listing : listings) {
                    MerchantOffer offer = listing.m_213663_(this, f_19796_);
                    if (offer != null) offers.add(offer);
                }
            }
        }
        return offers;
    }

    /** addAdditionalSaveData: plus the VillagerData (profession id and level). */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        CompoundTag data = new CompoundTag();
        ResourceLocation id = BuiltInRegistries.VILLAGER_PROFESSION.m_7981_(villagerData.m_35571_());
        data.m_128359_("profession", String.valueOf(id));
        data.m_128405_("level", villagerData.getLevel());
        tag.m_128365_("VillagerData", data);
        if (jobSite != null) tag.m_128356_("StandinJobSite", jobSite.m_121878_());
    }

    /** readAdditionalSaveData: plus the VillagerData. */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (!tag.m_128441_("VillagerData")) return;
        if (tag.m_128441_("StandinJobSite")) jobSite = BlockPos.m_122022_(tag.m_128454_("StandinJobSite"));
        CompoundTag data = tag.m_128469_("VillagerData");
        VillagerProfession p = BuiltInRegistries.VILLAGER_PROFESSION.m_7745_(new ResourceLocation(data.m_128461_("profession")));
        m_34375_(new VillagerData(p != null ? p : VillagerProfession.f_35585_, data.m_128451_("level")));
    }
}
