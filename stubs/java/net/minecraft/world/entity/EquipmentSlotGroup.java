// Stand-in of Minecraft 26.2.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup { MAINHAND }
