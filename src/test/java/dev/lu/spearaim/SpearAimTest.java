/*
 * Runs the mod end to end against one in-process client and server, started once for the whole
 * class. Each test begins with reset(), then acts through client ticks, the attack and use flags,
 * rendered frames, or payloads sent straight to one side. It then checks mob health, stored hit
 * reports, chat lines and what joined players received.
 */
package dev.lu.spearaim;

import static org.junit.jupiter.api.Assertions.*;

import dev.lu.spearaim.anim.JabSwing;
import dev.lu.spearaim.client.FramePick;
import dev.lu.spearaim.net.*;
import dev.lu.spearaim.server.*;
import dev.lu.spearaim.tuning.TuningConfig;

import it.unimi.dsi.fastutil.ints.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SpearAimTest {

    /**
     * This instance is shared by every test, as are the static configs, so each test relies on
     * reset() for a clean start.
     */
    static final Minecraft MC = FabricLoader.start();

    static ServerPlayer server() {
        return MC.getConnection().player;
    }

    static ServerLevel level() {
        return server().level();
    }

    static Path file(String name) {
        return FabricLoader.getInstance().getConfigDir().resolve("spearaim-" + name + "-v4.toml");
    }

    /**
     * A null toml deletes the file, so reload() writes and loads the defaults. Any other text
     * replaces the file, and keys it leaves out take their defaults, so an empty string also
     * restores them.
     */
    static void set(ConfigSpec spec, String name, String toml) {
        try {
            Files.deleteIfExists(file(name));
            if (toml != null) Files.writeString(file(name), toml);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        spec.reload();
    }

    /** Defaults; the player alone, just joined, at the origin facing +z with an iron spear. */
    static void reset() {
        set(Config.SPEC, "server", null);
        set(ClientConfig.SPEC, "client", null);
        set(TuningConfig.SPEC, "tuning", null);
        // Reapplies the spear item components after the tuning reset; tests that change the tuning
        // call it again to see the change.
        FabricLoader.modifyItemComponents();
        // Clears the level before a fresh player is placed.
        level().getAllEntities().forEach(level()::removeEntity);
        level().getServer().placeNewPlayer("Player", MC, true);
        MC.useKeyDown = false;
        hold(Items.IRON_SPEAR);
        ticks(20);
    }

    static void hold(Item item) {
        MC.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item));
        server().setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item));
    }

    static ServerPlayer join(boolean withMod) {
        // This is a remote player with no local client; withMod decides whether it is treated as
        // having the mod, which the tests read through connection.received.
        return level().getServer().placeNewPlayer("Remote", null, withMod);
    }

    static LivingEntity mob(double x, double y, double z) {
        LivingEntity mob = new LivingEntity(level());
        mob.setPos(new Vec3(x, y, z));
        level().addFreshEntity(mob);
        ticks(1);
        return mob;
    }

    /** On the line of sight as the client draws it, off it on the server. */
    static void drawnAhead(LivingEntity mob) {
        // Moves only the client copy to x = 0 and keeps z. A mob spawned at (0.7, 0, 3) is then
        // drawn dead ahead but stays off the line on the server, where the clientAim = false setup
        // shows the vanilla jab misses it.
        MC.level.getEntity(mob.getId()).setPos(new Vec3(0.0, 0.0, mob.position().z()));
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            MC.tick();
        }
    }

    static void jab() {
        MC.attackPressed = true;
        MC.tick();
    }

    static void stab(int... ids) {
        // Sends a stab report directly, skipping the client's own aiming, so tests can list any
        // ids, including duplicates and unknown ones.
        ClientPlayNetworking.send(new StabHitsPayload(IntArrayList.wrap(ids)));
    }

    static HitReport.Holder holder() {
        return (HitReport.Holder) server();
    }

    @Test
    void startLoadsTheConfigsAndTheMod() throws IOException {
        reset();
        assertTrue(Files.readString(file("server")).contains("maxReportedEntities = 32"));
        assertTrue(Files.readString(file("client")).contains("chargeFeedbackEveryHit = true"));
        assertTrue(Files.readString(file("tuning")).contains("attackDuration = 0.95"));
        // Two channels are registered for the server to receive and three for the client.
        assertEquals(List.of(2, 3), List.of(ServerPlayNetworking.channels().size(), ClientPlayNetworking.channels().size()));
        assertInstanceOf(HitReport.Holder.class, server());
        set(Config.SPEC, "server", "maxReportedEntities = 3\nclientAim = \"no\"");
        assertEquals(3, Config.maxReportedEntities());
        assertTrue(Config.clientAim());
    }

    @Test
    void tuningSetsSpearComponentsWhileEnabled() {
        reset();
        set(TuningConfig.SPEC, "tuning", "enabled = false\n[iron]\nattackDuration = 0.5");
        FabricLoader.modifyItemComponents();
        assertEquals(19, new ItemStack(Items.IRON_SPEAR).getSwingAnimation().duration());
        set(TuningConfig.SPEC, "tuning", "[iron]\nattackDuration = 0.5\n[stone]\nattackDamageOverride = 0.0");
        FabricLoader.modifyItemComponents();
        var iron = new ItemStack(Items.IRON_SPEAR).get(DataComponents.ATTRIBUTE_MODIFIERS);
        assertEquals(10, new ItemStack(Items.IRON_SPEAR).getSwingAnimation().duration());
        assertEquals(-2.0, iron.compute(Attributes.ATTACK_SPEED, 0.0), 1e-9);
        // Iron keeps attackDamageOverride -1, so its bonus is the material's 2.0; stone's override
        // of 0.0 is used as given.
        assertEquals(2.0, iron.compute(Attributes.ATTACK_DAMAGE, 0.0));
        assertEquals(0.0, new ItemStack(Items.STONE_SPEAR).get(DataComponents.ATTRIBUTE_MODIFIERS)
                .compute(Attributes.ATTACK_DAMAGE, 0.0));
        reset();
    }

    @Test
    void joinSyncsTheServerConfig() throws IOException {
        reset();
        // The file is edited behind SPEC's back, and after the join it must hold exactly what
        // SPEC.toToml() gives.
        Files.writeString(file("server"), "maxReportedEntities = 7");
        level().getServer().placeNewPlayer("Player", MC, true);
        assertEquals(Config.SPEC.toToml(), Files.readString(file("server")));
        ServerPlayNetworking.send(server(), new ServerConfigPayload("maxReportedEntities = 7"));
        assertEquals(7, Config.maxReportedEntities());
        // A joiner without the mod gets nothing, while one with it gets the server config first.
        assertTrue(join(false).connection.received.isEmpty());
        assertInstanceOf(ServerConfigPayload.class, join(true).connection.received.get(0));
    }

    @Test
    void fingerprintWarnings() {
        reset();
        int vanilla = TuningConfig.fingerprint();
        assertTrue(MC.chat.isEmpty());
        // A fingerprint one off from the local one posts a red chat line.
        ServerPlayNetworking.send(server(), new TuningFingerprintPayload(vanilla + 1));
        assertEquals(ChatFormatting.RED, MC.chat.get(0).color());
        assertTrue(join(false).connection.received.isEmpty());
        set(TuningConfig.SPEC, "tuning", "enabled = false\nmobFactor = 0.4");
        assertTrue(join(false).connection.received.isEmpty());
        set(TuningConfig.SPEC, "tuning", "mobFactor = 0.4");
        assertEquals(ChatFormatting.YELLOW, ((Component) join(false).connection.received.get(0)).color());
        assertNotEquals(vanilla, TuningConfig.fingerprint());
        set(TuningConfig.SPEC, "tuning", "[iron]\ndelay = 0.6");
        assertEquals(vanilla, TuningConfig.fingerprint());
    }

    @Test
    void jabStrikesWhatTheClientSawElseVanilla() {
        // Setup 0 uses client aim, 1 turns clientAim off, 2 removes the stab channel from the
        // server's list, and 3 clears the frame pick and calls piercingAttack directly. Only setup
        // 0 hits the off-line mob for 3 damage; in all four, the mob ahead is hit and the one
        // behind is untouched.
        for (int setup = 0; setup < 4; setup++) {
            reset();
            LivingEntity seen = mob(0.7, 0.0, 3.0);
            LivingEntity ahead = mob(0.0, 0.0, 4.0);
            LivingEntity behind = mob(0.0, 0.0, -3.0);
            drawnAhead(seen);
            if (setup == 1) set(Config.SPEC, "server", "clientAim = false");
            if (setup == 2) MC.getConnection().serverChannels.remove(StabHitsPayload.TYPE.id());
            if (setup < 3) jab();
            if (setup == 3) {
                FramePick.clear();
                MC.gameMode.piercingAttack(MC.player.getMainHandItem().get(DataComponents.PIERCING_WEAPON));
            }
            assertEquals(List.of(setup == 0 ? 17.0F : 20.0F, 17.0F, 20.0F),
                    List.of(seen.getHealth(), ahead.getHealth(), behind.getHealth()));
        }
    }

    @Test
    void serverChecksTheReport() {
        reset();
        LivingEntity target = mob(0.0, 0.0, 3.0);
        LivingEntity far = mob(0.0, 0.0, 9.0);
        LivingEntity aside = mob(3.0, 0.0, 1.0);
        set(Config.SPEC, "server", "maxReportedEntities = 2");
        // Three ids are sent against a limit of two, so the whole report is refused and even the
        // valid target is untouched.
        stab(target.getId(), far.getId(), aside.getId());
        assertEquals(20.0F, target.getHealth());
        HitReport pending = new HitReport(IntList.of(), 0L);
        holder().spearaim$setReport(pending);
        set(Config.SPEC, "server", "");
        // With the default limit, only one hit lands on target despite the duplicate. The far mob,
        // the aside mob, the player's own id and the unknown id 99999 are all refused.
        stab(target.getId(), target.getId(), far.getId(), aside.getId(), server().getId(), 99999);
        assertEquals(List.of(17.0F, 20.0F, 20.0F), List.of(target.getHealth(), far.getHealth(), aside.getHealth()));
        assertSame(pending, holder().spearaim$getReport());
        // Neither a stab right after the last one nor one twenty ticks later without a spear adds
        // damage.
        stab(target.getId());
        ticks(20);
        hold(new Item());
        stab(target.getId());
        assertEquals(17.0F, target.getHealth());
    }

    @Test
    void framePickBlocksAndMargin() {
        // Each block row pairs with the expected pick: both mobs, then only the near one, then
        // none, then the near one again.
        int[][] blocks = {{0, 9, 0}, {0, 1, 3}, {0, 2, 1}, {0, 2, 3}};
        for (int i = 0; i < blocks.length; i++) {
            reset();
            MC.player.setPos(new Vec3(0.5, 0.5, 0.0));
            int near = mob(0.5, 0.5, 2.5).getId();
            int margin = mob(0.5, 0.2, 3.5).getId();
            MC.level.setBlock(blocks[i][0], blocks[i][1], blocks[i][2]);
            MC.renderFrame(1.0F);
            assertEquals(List.of(List.of(near, margin), List.of(near), List.of(), List.of(near)).get(i),
                    FramePick.latest().entityIds());
        }
    }

    /** The push along +z, with a knockback bonus of 0.5. */
    static double knockback(String config, boolean sprinting) {
        reset();
        set(Config.SPEC, "server", config);
        server().knockbackBonus = 0.5F;
        LivingEntity target = mob(0.0, 0.0, 3.0);
        server().setSprinting(sprinting);
        stab(target.getId());
        return target.getDeltaMovement().z();
    }

    @Test
    void stabKnockbackFix() {
        // Against the default push of 0.9, sprinting adds 0.5 to give 1.4, plays the knockback
        // sound and ends the sprint. Turning the enchant fix off drops the push to 0.7, and
        // turning sprint knockback off while keeping the sprint gives 0.9 with the player still
        // sprinting.
        assertEquals(0.9, knockback("", false), 1e-6);
        assertFalse(level().sounds.contains(SoundEvents.PLAYER_ATTACK_KNOCKBACK));
        assertEquals(1.4, knockback("", true), 1e-6);
        assertTrue(level().sounds.contains(SoundEvents.PLAYER_ATTACK_KNOCKBACK));
        assertFalse(server().isSprinting());
        assertEquals(0.7, knockback("spearKnockbackEnchantFix = false", false), 1e-6);
        assertEquals(0.9, knockback("spearSprintKnockback = false\nspearStabKeepsSprinting = true", true), 1e-6);
        assertTrue(server().isSprinting());
    }

    @Test
    void chargeStrikesReportedContacts() {
        reset();
        LivingEntity seen = mob(0.7, 0.0, 3.0);
        MC.useKeyDown = true;
        // The use key is held for 13 ticks while the client draws the mob ahead. The first tick's
        // report is empty, and every later one holds just that mob.
        for (int tick = 0; tick < 13; tick++) {
            drawnAhead(seen);
            MC.renderFrame(0.5F);
            MC.tick();
            assertEquals(tick == 0 ? IntList.of() : IntList.of(seen.getId()), holder().spearaim$getReport().entityIds());
        }
        assertEquals(level().getGameTime(), holder().spearaim$getReport().stampedGameTime());
        // The charge deals 3 × 0.95, leaving 17.15 health.
        assertEquals(20.0F - 3.0F * 0.95F, seen.getHealth(), 1e-4);
    }

    @Test
    void chargeContactsDroppedAndReportAge() {
        reset();
        MC.useKeyDown = true;
        ticks(1);
        MC.useKeyDown = false;
        ticks(1);
        HitReport kept = holder().spearaim$getReport();
        MC.useKeyDown = true;
        // With the charge channel gone, and then a two-id report against a limit of one, the
        // stored report must stay the same object.
        MC.getConnection().serverChannels.remove(ChargeHitsPayload.TYPE.id());
        ticks(1);
        set(Config.SPEC, "server", "maxReportedEntities = 1");
        ClientPlayNetworking.send(new ChargeHitsPayload(IntList.of(1, 2)));
        assertSame(kept, holder().spearaim$getReport());
        long now = level().getGameTime();
        // With the default maxReportAgeTicks of 5, reports aged 0 and 5 resolve, while one aged 6
        // and one stamped a tick in the future do not.
        for (long age : new long[] {0, 5, 6, -1}) {
            holder().spearaim$setReport(new HitReport(IntList.of(), now - age));
            assertEquals(age == 0 || age == 5, ReportedTargets.resolve(server()) != null);
        }
    }

    @Test
    void chargeFeedbackEveryHit() {
        for (boolean every : new boolean[] {true, false}) {
            reset();
            set(ClientConfig.SPEC, "client", "chargeFeedbackEveryHit = " + every);
            MC.player.startUsingItem(InteractionHand.MAIN_HAND);
            // Two identical entity events arrive while the client uses the item. The spear hit
            // sound plays for each with chargeFeedbackEveryHit on, and only once with it off.
            level().broadcastEntityEvent(server(), (byte) 2);
            level().broadcastEntityEvent(server(), (byte) 2);
            assertEquals(every ? 2 : 1, Collections.frequency(MC.level.sounds, SoundEvents.SPEAR_HIT));
        }
    }

    @Test
    void jabSwingBroadcast() {
        reset();
        ServerPlayer near = join(true);
        ServerPlayer far = join(true);
        ServerPlayer vanilla = join(false);
        // This player is 65 blocks away along z and must not get the swing payload; neither must
        // the joiner without the mod.
        far.setPos(new Vec3(0.0, 0.0, 65.0));
        jab();
        assertTrue(JabSwing.isJabSwing(MC.player) && JabSwing.isJabSwing(server()));
        JabSwingPayload sent = new JabSwingPayload(server().getId(), 19);
        assertTrue(near.connection.received.contains(sent));
        assertFalse(far.connection.received.contains(sent) || vanilla.connection.received.contains(sent));
        LivingEntity target = mob(0.0, 0.0, 9.0);
        ServerPlayNetworking.send(server(), new JabSwingPayload(target.getId(), 19));
        assertTrue(JabSwing.isJabSwing((LivingEntity) MC.level.getEntity(target.getId())));
    }

    static int swingTicks(boolean jab) {
        // Twenty ticks pass first; the loop then counts ticks until swinging ends, excluding the
        // tick that started it.
        ticks(20);
        if (!jab) MC.player.swing(InteractionHand.MAIN_HAND);
        MC.attackPressed = jab;
        MC.tick();
        int count = 0;
        for (; MC.player.swinging; count++) {
            ticks(1);
        }
        return count;
    }

    @Test
    void jabSwingDurationAndLook() {
        reset();
        // A jab swings for 19 ticks and a plain swing for 6, unless slowSwingWithSpear stretches
        // the plain swing to 19.
        assertEquals(19, swingTicks(true));
        assertEquals(6, swingTicks(false));
        set(Config.SPEC, "server", "slowSwingWithSpear = true");
        assertEquals(19, swingTicks(false));
        List<SwingAnimationType> drawn = new ArrayList<>();
        // The four frames are a plain swing drawn as WHACK, a jab drawn as STAB, a frame with no
        // new swing drawn as STAB, and a plain swing drawn as STAB once jabAnimationOnlyOnAttack
        // is off.
        for (int i = 0; i < 4; i++) {
            ticks(20);
            if (i == 1) jab();
            if (i == 0 || i == 3) MC.player.swing(InteractionHand.MAIN_HAND);
            if (i == 3) set(ClientConfig.SPEC, "client", "jabAnimationOnlyOnAttack = false");
            MC.renderFrame(0.5F);
            drawn.add(MC.renderStates.get(MC.player.getId()).swingAnimationType);
        }
        assertEquals(List.of(SwingAnimationType.WHACK, SwingAnimationType.STAB, SwingAnimationType.STAB,
                SwingAnimationType.STAB), drawn);
    }
}
