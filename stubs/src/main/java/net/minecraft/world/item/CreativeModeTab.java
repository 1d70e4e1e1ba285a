// Stand-in for Minecraft's CreativeModeTab (with Forge's builder()): only what The Village Fights Back calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/** A creative inventory tab: a title, an icon and a generator of its contents. */
public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder b) {
        this.title = b.title;
        this.icon = b.icon;
        this.generator = b.generator;
    }

    /** builder: a new tab builder. */
    public static Builder builder() { return new Builder(); }

    /** Host: run the display-items generator and return what it put in the tab, in order. */
    public List<ItemStack> standinContents() {
        List<ItemStack> out = new ArrayList<>();
        if (generator != null) generator.accept(new ItemDisplayParameters(), out::add);
        return out;
    }

    /** Builds a tab. */
    public static class Builder {
        private Component title;
        private Supplier<ItemStack> icon;
        private DisplayItemsGenerator generator;

        /** title. */
        public Builder m_257941_(Component title) { this.title = title; return this; }

        /** icon. */
        public Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; }

        /** displayItems. */
        public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; }

        /** build. */
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }

    /** Fills a tab with items. */
    @FunctionalInterface
    public interface DisplayItemsGenerator {
        /** Put the tab's items into {@code output}. */
        void accept(ItemDisplayParameters parameters, Output output);
    }

    /** What a tab generator is given (nothing the mod reads). */
    public static class ItemDisplayParameters {
        /** Host: plain parameters. */
        public ItemDisplayParameters() {}
    }

    /** Receives a tab's items. */
    @FunctionalInterface
    public interface Output {
        /** accept: one stack. */
        void m_246342_(ItemStack stack);

        /** accept: one of an item. */
        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); }
    }
}
