package dev.lu.spearaim.tuning;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ToolMaterial;

/** The seven spears that the tuning config covers. */
public enum SpearMaterial {
    WOODEN(Items.WOODEN_SPEAR, ToolMaterial.WOOD, true),
    STONE(Items.STONE_SPEAR, ToolMaterial.STONE, false),
    COPPER(Items.COPPER_SPEAR, ToolMaterial.COPPER, false),
    IRON(Items.IRON_SPEAR, ToolMaterial.IRON, false),
    GOLDEN(Items.GOLDEN_SPEAR, ToolMaterial.GOLD, false),
    DIAMOND(Items.DIAMOND_SPEAR, ToolMaterial.DIAMOND, false),
    NETHERITE(Items.NETHERITE_SPEAR, ToolMaterial.NETHERITE, false);

    private final Item item;
    private final ToolMaterial toolMaterial;
    private final boolean usesWoodSounds;

    SpearMaterial(Item item, ToolMaterial toolMaterial, boolean usesWoodSounds) {
        this.item = item;
        this.toolMaterial = toolMaterial;
        this.usesWoodSounds = usesWoodSounds;
    }

    public Item item() {
        return item;
    }

    public ToolMaterial toolMaterial() {
        return toolMaterial;
    }

    public boolean usesWoodSounds() {
        return usesWoodSounds;
    }
}
