// Stand-in.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Component(String getString, ChatFormatting color) {
    public static Component literal(String text) { return new Component(text, null); }
    /**
     * The key is ignored: the fallback text is always used.
     */
    public static Component translatableWithFallback(String key, String fallback) { return literal(fallback); }
    public Component withStyle(ChatFormatting style) { return new Component(getString, style); }
}
