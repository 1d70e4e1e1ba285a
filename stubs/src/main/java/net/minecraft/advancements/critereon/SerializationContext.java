// Stand-in for Minecraft's SerializationContext: context of writing a criterion (inert).
package net.minecraft.advancements.critereon;

/** Writing context of advancement criteria (inert). */
public class SerializationContext {
}
