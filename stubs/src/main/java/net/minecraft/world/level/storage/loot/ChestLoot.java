// Stand-in host: fills a container from a loot table JSON on the classpath, then applies the global loot modifiers.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import com.mojang.serialization.Codec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ClasspathResources;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The plain loot roll: reads {@code data/<ns>/loot_tables/<path>.json}, rolls its pools (entries of
 * type item, weights, {@code set_count} with a number or a min/max range, the pools', entries' and functions'
 * conditions {@code survives_explosion}, {@code match_tool} and {@code block_state_property}; other entry types,
 * functions and conditions are ignored), applies the global loot modifiers listed in
 * {@code data/forge/loot_modifiers/global_loot_modifiers.json}, and puts the items in random empty slots.
 */
public final class ChestLoot {
    private ChestLoot() {}

    /** Fills {@code container} from the table (host: called when a chest with a loot table is opened). */
    public static void fill(ServerLevel level, ResourceLocation table, long seed, Container container) {
        RandomSource random = RandomSource.m_216335_(seed);
        List<ItemStack> items = roll(new LootParams.Builder(level).build(), table, random);
        List<Integer> empty = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) if (container.m_8020_(i).m_41619_()) empty.add(i);
        for (ItemStack stack : items) {
            if (empty.isEmpty()) break;
            container.m_6836_(empty.remove(random.m_188503_(empty.size())), stack);
        }
    }

    /** The items the table gives for these parameters, after the global loot modifiers (host). */
    public static List<ItemStack> roll(LootParams params, ResourceLocation table, RandomSource random) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        JsonObject json = readJson(new ResourceLocation(table.m_135827_(), "loot_tables/" + table.m_135815_() + ".json"));
        if (json != null && json.has("pools")) {
            for (JsonElement p : json.getAsJsonArray("pools")) {
                if (holds(p.getAsJsonObject(), params, random)) rollPool(p.getAsJsonObject(), params, random, loot);
            }
        }
        LootContext context = new LootContext(params, random, table);
        for (IGlobalLootModifier m : globalModifiers()) loot = m.apply(loot, context);
        return loot;
    }

    private static void rollPool(JsonObject pool, LootParams params, RandomSource random, List<ItemStack> out) {
        int rolls = number(pool.get("rolls"), random, 1);
        List<JsonElement> entries = new ArrayList<>();
        if (pool.has("entries")) for (JsonElement e : pool.getAsJsonArray("entries")) if (holds(e.getAsJsonObject(), params, random)) entries.add(e);
        int total = 0;
        for (JsonElement e : entries) total += weight(e.getAsJsonObject());
        for (int r = 0; r < rolls && total > 0; r++) {
            int pick = random.m_188503_(total);
            for (JsonElement e : entries) {
                JsonObject entry = e.getAsJsonObject();
                pick -= weight(entry);
                if (pick >= 0) continue;
                ItemStack stack = itemOf(entry, params, random);
                if (!stack.m_41619_()) out.add(stack);
                break;
            }
        }
    }

    /**
     * Whether a pool's, entry's or function's conditions hold: {@code survives_explosion} (kept with chance 1/radius
     * when an explosion broke the block), {@code match_tool} (the tool's items and enchantment levels) and
     * {@code block_state_property} (the broken block and its property values); others pass.
     */
    private static boolean holds(JsonObject o, LootParams params, RandomSource random) {
        if (!o.has("conditions")) return true;
        for (JsonElement e : o.getAsJsonArray("conditions")) {
            JsonObject c = e.getAsJsonObject();
            String type = new ResourceLocation(c.get("condition").getAsString()).m_135815_();
            if (type.equals("survives_explosion") && !survivesExplosion(params, random)) return false;
            if (type.equals("match_tool") && !matchesTool(c.getAsJsonObject("predicate"), params.getParameter(LootContextParams.f_81463_))) return false;
            if (type.equals("block_state_property") && !matchesState(c, params.getParameter(LootContextParams.BLOCK_STATE))) return false;
        }
        return true;
    }

    /** survives_explosion: true, or with chance 1/radius when an explosion broke the block (host). */
    public static boolean survivesExplosion(LootParams params, RandomSource random) {
        Float radius = params.getParameter(LootContextParams.EXPLOSION_RADIUS);
        return radius == null || random.m_188501_() <= 1.0F / radius;
    }

    private static boolean matchesTool(JsonObject predicate, ItemStack tool) {
        if (tool == null) return false;
        if (predicate.has("items") && !predicate.getAsJsonArray("items").contains(
                new JsonPrimitive(String.valueOf(ForgeRegistries.ITEMS.getKey(tool.m_41720_()))))) return false;
        if (!predicate.has("enchantments")) return true;
        for (JsonElement e : predicate.getAsJsonArray("enchantments")) {
            JsonObject ench = e.getAsJsonObject();
            Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(ench.get("enchantment").getAsString()));
            int level = enchantment == null ? 0 : EnchantmentHelper.m_44843_(enchantment, tool);
            JsonElement levels = ench.get("levels");
            if (level < Math.max(1, bound(levels, "min", 1)) || level > bound(levels, "max", 255)) return false;
        }
        return true;
    }

    /** block_state_property: the state is of the named block and has each named property value. */
    private static boolean matchesState(JsonObject condition, BlockState state) {
        if (state == null || !condition.get("block").getAsString().equals(String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_())))) {
            return false;
        }
        if (!condition.has("properties")) return true;
        for (var p : condition.getAsJsonObject("properties").entrySet()) {
            Property<?> property = state.m_60734_().m_49965_().m_61081_(p.getKey());
            if (property == null || !property.m_6215_(p.getValue().getAsString()).equals(Optional.ofNullable(state.getValues().get(property)))) {
                return false;
            }
        }
        return true;
    }

    /** A level range's bound: an exact number, or its min / max. */
    private static int bound(JsonElement levels, String key, int def) {
        if (levels == null) return def;
        if (levels.isJsonPrimitive()) return levels.getAsInt();
        return levels.getAsJsonObject().has(key) ? levels.getAsJsonObject().get(key).getAsInt() : def;
    }

    private static int weight(JsonObject entry) { return entry.has("weight") ? entry.get("weight").getAsInt() : 1; }

    private static ItemStack itemOf(JsonObject entry, LootParams params, RandomSource random) {
        if (!entry.has("type") || !entry.get("type").getAsString().endsWith("item") || !entry.has("name")) return ItemStack.f_41583_;
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.get("name").getAsString()));
        if (item == null) return ItemStack.f_41583_;
        int count = 1;
        if (entry.has("functions")) {
            for (JsonElement f : entry.getAsJsonArray("functions")) {
                JsonObject fn = f.getAsJsonObject();
                if (fn.has("function") && fn.get("function").getAsString().endsWith("set_count") && holds(fn, params, random)) {
                    count = number(fn.get("count"), random, 1);
                }
            }
        }
        return new ItemStack(item, Math.max(0, count));
    }

    /** A loot number: a plain number or a {@code {min, max}} uniform range. */
    private static int number(JsonElement n, RandomSource random, int def) {
        if (n == null) return def;
        if (n.isJsonPrimitive()) return (int) Math.floor(n.getAsDouble());
        JsonObject o = n.getAsJsonObject();
        if (o.has("min") && o.has("max")) {
            int min = (int) Math.floor(o.get("min").getAsDouble()), max = (int) Math.floor(o.get("max").getAsDouble());
            return max <= min ? min : min + random.m_188503_(max - min + 1);
        }
        return o.has("value") ? (int) Math.floor(o.get("value").getAsDouble()) : def;
    }

    /** The modifiers named by every {@code global_loot_modifiers.json}, decoded with their registered codecs. */
    private static List<IGlobalLootModifier> globalModifiers() {
        List<IGlobalLootModifier> out = new ArrayList<>();
        JsonObject index = readJson(new ResourceLocation("forge", "loot_modifiers/global_loot_modifiers.json"));
        if (index == null || !index.has("entries")) return out;
        for (JsonElement e : index.getAsJsonArray("entries")) {
            ResourceLocation id = new ResourceLocation(e.getAsString());
            JsonObject json = readJson(new ResourceLocation(id.m_135827_(), "loot_modifiers/" + id.m_135815_() + ".json"));
            if (json == null || !json.has("type")) continue;
            Codec<? extends IGlobalLootModifier> codec =
                    ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getValue(new ResourceLocation(json.get("type").getAsString()));
            if (codec != null) out.add(codec.decode(json));
        }
        return out;
    }

    private static JsonObject readJson(ResourceLocation file) {
        Optional<Resource> res = ClasspathResources.find("data", file);
        if (res.isEmpty()) return null;
        try (InputStream in = res.get().m_215507_()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            return null;
        }
    }
}
