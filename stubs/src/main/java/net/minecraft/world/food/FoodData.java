// Stand-in for Minecraft's FoodData: only what The Village Fights Back calls.
package net.minecraft.world.food;

/** A player's hunger (0-20) and saturation. */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    /** getFoodLevel. */
    public int m_38702_() { return foodLevel; }

    /** setFoodLevel. */
    public void m_38705_(int level) { foodLevel = level; }

    /** Host: eat: add hunger (max 20) and saturation (nutrition × modifier × 2, at most the hunger). */
    public void eat(int nutrition, float saturationModifier) {
        foodLevel = Math.min(foodLevel + nutrition, 20);
        saturationLevel = Math.min(saturationLevel + nutrition * saturationModifier * 2.0F, foodLevel);
    }

    /** Host: whether the player is hungry. */
    public boolean needsFood() { return foodLevel < 20; }
}
