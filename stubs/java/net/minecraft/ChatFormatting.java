// Stand-in of Minecraft 26.2.
package net.minecraft;

public enum ChatFormatting { RED, YELLOW }
