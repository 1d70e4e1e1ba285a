// Stand-in host: a plain crafting grid over the crafting recipes of data/*/recipes/*.json on the classpath.
package standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ClasspathResources;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Crafts an item from a shaped or shapeless recipe whose ingredients the player holds. */
public final class Recipes {
    private Recipes() {}

    /**
     * Crafts the item with the given id: finds its recipe, takes one of each ingredient from the player's inventory
     * and hands the result over through {@link PlayerInput#craft}. Returns what happened, for the console.
     */
    public static String craft(ServerPlayer player, String itemId) {
        ResourceLocation wanted = new ResourceLocation(itemId);
        for (Map.Entry<ResourceLocation, Resource> e : ClasspathResources.list("data", "recipes", ".json").entrySet()) {
            JsonObject recipe = read(e.getValue());
            JsonObject result = recipe.getAsJsonObject("result");
            if (result == null || !wanted.toString().equals(new ResourceLocation(result.get("item").getAsString()).toString())) continue;
            List<JsonElement> needs = ingredients(recipe);
            Inventory inv = player.m_150109_();
            List<Integer> slots = new ArrayList<>();
            for (JsonElement need : needs) {
                int slot = findSlot(inv, need, slots);
                if (slot < 0) return "missing ingredients for " + e.getKey();
                slots.add(slot);
            }
            for (int slot : slots) inv.m_8020_(slot).m_41774_(1);
            Item item = BuiltInRegistries.ITEM.m_7745_(wanted);
            int count = result.has("count") ? result.get("count").getAsInt() : 1;
            PlayerInput.craft(player, new ItemStack(item, count));
            return "crafted " + count + " " + wanted + " by " + e.getKey();
        }
        return "no recipe makes " + wanted;
    }

    /** The ingredients, one per filled grid cell (shaped) or list entry (shapeless). */
    private static List<JsonElement> ingredients(JsonObject recipe) {
        List<JsonElement> out = new ArrayList<>();
        if (recipe.has("pattern")) {
            JsonObject key = recipe.getAsJsonObject("key");
            for (JsonElement row : recipe.getAsJsonArray("pattern")) {
                for (char c : row.getAsString().toCharArray()) if (c != ' ') out.add(key.get(String.valueOf(c)));
            }
        } else {
            recipe.getAsJsonArray("ingredients").forEach(out::add);
        }
        return out;
    }

    /** A slot holding an item the ingredient accepts, with one left after the ones already taken; -1 when none. */
    private static int findSlot(Inventory inv, JsonElement need, List<Integer> taken) {
        for (int slot = 0; slot < inv.m_6643_(); slot++) {
            ItemStack stack = inv.m_8020_(slot);
            final int s = slot;
            long alreadyTaken = taken.stream().filter(t -> t == s).count();
            if (stack.m_41613_() > alreadyTaken && accepts(need, stack.m_41720_())) return slot;
        }
        return -1;
    }

    private static boolean accepts(JsonElement need, Item item) {
        if (need.isJsonArray()) {
            for (JsonElement alt : need.getAsJsonArray()) if (accepts(alt, item)) return true;
            return false;
        }
        JsonObject o = need.getAsJsonObject();
        if (o.has("item")) return BuiltInRegistries.ITEM.m_7745_(new ResourceLocation(o.get("item").getAsString())) == item;
        return TagKey.create(BuiltInRegistries.ITEM.key(), new ResourceLocation(o.get("tag").getAsString())).contains(item);
    }

    private static JsonObject read(Resource resource) {
        try (Reader r = new InputStreamReader(resource.m_215507_(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
