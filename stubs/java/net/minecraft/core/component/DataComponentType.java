// Stand-in of Minecraft 26.2.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {}
