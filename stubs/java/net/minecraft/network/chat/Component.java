// Stand-in of Minecraft 26.2.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** A chat line: its text and colour. There are no translations, so a translatable line shows its fallback. */
public record Component(String getString, ChatFormatting color) {
    public static Component literal(String text) { return new Component(text, null); }
    public static Component translatableWithFallback(String key, String fallback) { return literal(fallback); }
    public Component withStyle(ChatFormatting style) { return new Component(getString, style); }
}
