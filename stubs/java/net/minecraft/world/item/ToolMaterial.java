// Stand-in.
package net.minecraft.world.item;

/**
 * Only the damage bonus; Minecraft's record also has durability and speed.
 */
public record ToolMaterial(float attackDamageBonus) {
    public static final ToolMaterial WOOD = new ToolMaterial(0.0F);
    public static final ToolMaterial STONE = new ToolMaterial(1.0F);
    public static final ToolMaterial COPPER = new ToolMaterial(1.0F);
    public static final ToolMaterial IRON = new ToolMaterial(2.0F);
    public static final ToolMaterial GOLD = new ToolMaterial(0.0F);
    public static final ToolMaterial DIAMOND = new ToolMaterial(3.0F);
    public static final ToolMaterial NETHERITE = new ToolMaterial(4.0F);
}
