// Stand-in.
package net.minecraft.network;

import io.netty.buffer.*;

@SuppressWarnings("deprecation")
public class RegistryFriendlyByteBuf extends DuplicatedByteBuf {
    /**
     * No RegistryAccess is needed here.
     */
    public RegistryFriendlyByteBuf(ByteBuf source) { super(source); }
}
