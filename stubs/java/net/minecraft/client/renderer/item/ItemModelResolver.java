// Stand-in of Minecraft 26.2.
package net.minecraft.client.renderer.item;

/** The stand-in draws no item models. */
public class ItemModelResolver {
}
