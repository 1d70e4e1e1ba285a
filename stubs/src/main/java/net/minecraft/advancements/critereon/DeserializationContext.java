// Stand-in for Minecraft's DeserializationContext: context of reading a criterion (inert).
package net.minecraft.advancements.critereon;

/** Reading context of advancement criteria (inert). */
public class DeserializationContext {
}
