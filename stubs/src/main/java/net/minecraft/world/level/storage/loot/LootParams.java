// Stand-in for Minecraft's LootParams: only what The Village Fights Back calls.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/** The parameters a loot roll (or a block's drops) is computed from. */
public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;

    private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) {
        this.level = level;
        this.params = params;
    }

    /** A parameter's value, or null (host). */
    @SuppressWarnings("unchecked")
    @Nullable public <T> T getParameter(LootContextParam<T> param) { return (T) params.get(param); }

    /** Collects parameters. */
    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        /** A builder for a roll in the given level (host). */
        public Builder(ServerLevel level) { this.level = level; }

        /** Sets a parameter; a null value leaves it unset (host). */
        public <T> Builder withParameter(LootContextParam<T> param, @Nullable T value) {
            if (value == null) params.remove(param); else params.put(param, value);
            return this;
        }

        /** getParameter: the parameter's value, or null when it was not given. */
        @SuppressWarnings("unchecked")
        @Nullable public <T> T m_287159_(LootContextParam<T> param) { return (T) params.get(param); }

        /** The level (host). */
        public ServerLevel getLevel() { return level; }

        /** The finished parameters (host). */
        public LootParams build() { return new LootParams(level, new HashMap<>(params)); }
    }
}
