import net.fabricmc.loader.impl.launch.MixinAgent;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/**
 * The start: the stand-in host loads spearaim from fabric.mod.json with its mixins applied, starts the integrated
 * server and joins the local player, who jabs with an iron spear at two mobs in front of it; a third stands behind.
 */
public final class Example {
    public static void main(String[] args) throws Exception {
        Minecraft minecraft = MixinAgent.start();
        ServerLevel level = minecraft.getConnection().player.level();
        LivingEntity[] mobs = {mob(level, 0.0, 3.0), mob(level, 0.2, 4.0), mob(level, 0.0, -3.0)};
        String[] names = {"front, 3 blocks", "front, 4 blocks", "behind, 3 blocks"};
        minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_SPEAR));
        for (int tick = 0; tick < 20; tick++) {
            minecraft.tick();
        }
        float[] before = new float[mobs.length];
        for (int i = 0; i < mobs.length; i++) {
            before[i] = mobs[i].getHealth();
        }
        System.out.println("The player, looking along +z with an iron spear, jabs.");
        minecraft.renderFrame(0.5F);
        minecraft.attackPressed = true;
        minecraft.tick();
        for (int i = 0; i < mobs.length; i++) {
            System.out.printf("Mob %s: health %.1f -> %.1f%n", names[i], before[i], mobs[i].getHealth());
        }
        System.out.println("Chat lines the player got: " + minecraft.chat.size());
        for (Component line : minecraft.chat) {
            System.out.println("  [" + line.color() + "] " + line.getString());
        }
    }

    private static LivingEntity mob(ServerLevel level, double x, double z) {
        LivingEntity mob = new LivingEntity(level);
        mob.setPos(new Vec3(x, 0.0, z));
        level.addFreshEntity(mob);
        return mob;
    }
}
