import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.Vec3;

/** The start, then the player jabs with an iron spear at two mobs in front of it; a third stands behind it. */
public final class Example {
    public static void main(String[] args) throws Exception {
        Minecraft minecraft = FabricLoader.start();
        minecraft.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SPEAR));
        double[] places = {3.0, 4.0, -3.0};
        LivingEntity[] mobs = new LivingEntity[places.length];
        for (int i = 0; i < mobs.length; i++) {
            mobs[i] = new LivingEntity(minecraft.getConnection().player.level());
            mobs[i].setPos(new Vec3(0.0, 0.0, places[i]));
            mobs[i].level().addFreshEntity(mobs[i]);
        }
        for (int tick = 0; tick <= 20; tick++) {
            minecraft.attackPressed = tick == 20;
            minecraft.tick();
        }
        for (int i = 0; i < mobs.length; i++) {
            System.out.println("Mob at z = " + places[i] + ": health 20.0 -> " + mobs[i].getHealth());
        }
        System.out.println("Chat lines the player got: " + minecraft.chat);
    }
}
