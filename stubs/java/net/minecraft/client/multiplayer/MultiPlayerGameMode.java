// Stand-in.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.PiercingWeapon;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }
    private ServerPlayer serverPlayer() { return minecraft.getConnection().player; }

    /**
     * Copies the client's main-hand stack onto the server player directly, where the game sends
     * the selected hotbar slot in a packet.
     */
    private void ensureHasSentCarriedItem() {
        serverPlayer().setItemSlot(EquipmentSlot.MAINHAND, minecraft.player.getMainHandItem());
    }

    public void piercingAttack(PiercingWeapon weapon) {
        ensureHasSentCarriedItem();
        ServerPlayer player = serverPlayer();
        PiercingWeapon held = player.getMainHandItem().get(DataComponents.PIERCING_WEAPON);
        if (held != null && !player.cannotAttackWithItem(player.getMainHandItem(), 5)) {
            held.attack(player, EquipmentSlot.MAINHAND);
        }
        minecraft.player.onAttack();
        minecraft.player.postPiercingAttack();
        weapon.makeSound(minecraft.player);
    }

    public void useItem(Player player, InteractionHand hand) {
        ensureHasSentCarriedItem();
        serverPlayer().startUsingItem(hand);
        player.startUsingItem(hand);
    }

    public void releaseUsingItem(Player player) {
        serverPlayer().stopUsingItem();
        player.stopUsingItem();
    }
}
