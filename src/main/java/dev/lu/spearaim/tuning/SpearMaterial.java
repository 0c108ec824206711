/*
 * Pairs each spear the tuning covers with its item and tool material. Declaration order matters:
 * TuningConfig indexes VANILLA rows by ordinal() and builds table names such as iron from the
 * lowercased constant names.
 */
package dev.lu.spearaim.tuning;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ToolMaterial;

/** The seven spears that the tuning config covers. */
public enum SpearMaterial {
    /**
     * Inserting or reordering constants shifts every later ordinal onto another spear's default
     * row.
     */
    WOODEN(Items.WOODEN_SPEAR, ToolMaterial.WOOD),
    STONE(Items.STONE_SPEAR, ToolMaterial.STONE),
    COPPER(Items.COPPER_SPEAR, ToolMaterial.COPPER),
    IRON(Items.IRON_SPEAR, ToolMaterial.IRON),
    GOLDEN(Items.GOLDEN_SPEAR, ToolMaterial.GOLD),
    DIAMOND(Items.DIAMOND_SPEAR, ToolMaterial.DIAMOND),
    NETHERITE(Items.NETHERITE_SPEAR, ToolMaterial.NETHERITE);

    private final Item item;
    private final ToolMaterial toolMaterial;

    SpearMaterial(Item item, ToolMaterial toolMaterial) {
        this.item = item;
        this.toolMaterial = toolMaterial;
    }

    public Item item() {
        return item;
    }

    public ToolMaterial toolMaterial() {
        return toolMaterial;
    }

    public boolean usesWoodSounds() {
        return this == WOODEN;
    }
}
