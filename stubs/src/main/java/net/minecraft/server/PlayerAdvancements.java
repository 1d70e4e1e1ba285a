// Stand-in for Minecraft's PlayerAdvancements: only what The Village Fights Back calls.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.Advancement;

/** A player's advancement progress: the criteria awarded (advancements are otherwise inert). */
public class PlayerAdvancements {
    private final Map<Advancement, Set<String>> awarded = new HashMap<>();

    /** award: records the criterion; true when it is new. */
    public boolean m_135988_(Advancement advancement, String criterion) {
        return awarded.computeIfAbsent(advancement, a -> new HashSet<>()).add(criterion);
    }

    /** The criteria awarded for an advancement (host). */
    public Set<String> awarded(Advancement advancement) { return awarded.getOrDefault(advancement, Set.of()); }
}
