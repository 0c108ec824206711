/*
 * Builds the scene in the server player's level, runs twenty ticks, then sets attackPressed for a
 * single tick and prints each mob's health before and after, followed by the client's chat lines.
 * Nothing is asserted; the output is only printed.
 */
import java.util.*;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.Vec3;

/** The start, then the player jabs with an iron spear at two mobs in front of it; a third stands behind it. */
public final class Example {
    public static void main(String[] args) {
        Minecraft minecraft = FabricLoader.start();
        minecraft.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SPEAR));
        List<LivingEntity> mobs = new ArrayList<>();
        for (double z : new double[] {3.0, 4.0, -3.0}) {
            LivingEntity mob = new LivingEntity(minecraft.getConnection().player.level());
            mob.setPos(new Vec3(0.0, 0.0, z));
            mob.level().addFreshEntity(mob);
            mobs.add(mob);
        }
        // These are the same twenty settle ticks that SpearAimTest.reset runs.
        for (int tick = 0; tick < 20; tick++) {
            minecraft.tick();
        }
        System.out.println("Mobs at z = 3, 4 and -3; the player at 0 looks along +z. Health: " + health(mobs));
        minecraft.attackPressed = true;
        minecraft.tick();
        System.out.println("Health after the jab: " + health(mobs));
        System.out.println("Chat lines the player got: " + minecraft.chat);
    }

    private static List<Float> health(List<LivingEntity> mobs) {
        // Values follow the order of the mobs list, so they line up with z = 3, 4 and -3.
        return mobs.stream().map(LivingEntity::getHealth).toList();
    }
}
