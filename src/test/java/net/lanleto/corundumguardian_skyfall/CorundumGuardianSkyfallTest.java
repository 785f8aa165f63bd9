/*
 * Drives the mod through ExampleServer: each test writes a config into a fresh temporary game
 * directory, loads the mod, removes meteorite entities, then ticks or kills the guardians that
 * appear and checks what the level records. Another load in the same test rewrites that one config
 * file, so earlier settings do not carry over.
 */
package net.lanleto.corundumguardian_skyfall;

import static example.ExampleServer.type;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.ExampleServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

class CorundumGuardianSkyfallTest {
    @TempDir
    Path gameDir;

    private ExampleServer load(String settings) throws Exception {
        Path config = Files.createDirectories(gameDir.resolve("config"));
        // The file name and the General Settings section must match what ExampleServer derives
        // from the mod id and config type, or the handlers see defaults.
        Files.writeString(config.resolve("corundumguardian_skyfall-common.toml"), "[\"General Settings\"]\n" + settings);
        return ExampleServer.load(gameDir);
    }

    private static LivingEntity guardian(ExampleServer server) throws Exception {
        // Removes a stone meteorite at x 8 with yaw 45 and takes the first entity added in its
        // place; get(0) throws when nothing spawned.
        return (LivingEntity) server.addAndRemove(type("skyfall:meteorite_2_stone"), 8, 45).get(0);
    }

    // Ticks a new guardian out: no effect before its last 100 ticks; gives the last effect
    private String despawn(String settings) throws Exception {
        ExampleServer server = load("despawnTimerSeconds = 10\n" + settings);
        LivingEntity guardian = guardian(server);
        // Ends only once the mod's tick handler has lowered the stored timer to 100; with 10
        // seconds the timer starts at 200.
        while (guardian.getPersistentData().m_128451_("cg_skyfall:DespawnTimer") > 100)
            server.tick(guardian);
        assertEquals(List.of(), server.level.effects);
        while (server.level.entities.contains(guardian))
            server.tick(guardian);
        // Throws when no effect was recorded at all, so every setting passed here must leave at
        // least one effect.
        return server.level.effects.get(server.level.effects.size() - 1);
    }

    @Test
    void meteoriteLeavingTheServerLevelSpawnsATaggedGuardian() throws Exception {
        ExampleServer server = load("despawnTimerSeconds = 10\n");
        Entity guardian = guardian(server);
        // 10 seconds become 200 ticks, and the guardian takes the meteorite's position and
        // rotation set by addAndRemove: x 8, y 64, z 0, yaw 45, pitch 10.
        assertEquals(List.of(type("corundumguardian:corundum_guardian"), 8.0, 64.0, 0.0, 45f, 10f, true, 200),
                List.of(guardian.m_6095_(), guardian.m_20185_(), guardian.m_20186_(), guardian.m_20189_(), guardian.m_146908_(),
                        guardian.m_146909_(), guardian.getPersistentData().m_128471_("cg_skyfall:IsCustomSpawned"),
                        guardian.getPersistentData().m_128451_("cg_skyfall:DespawnTimer")));

        assertEquals(List.of(), server.addAndRemove(type("minecraft:zombie"), 8, 45));
        Entity unloaded = type("skyfall:meteorite_2_loot").m_20615_(server.level);
        // An unload rather than a discard must not spawn a guardian, so the level still holds only
        // the first one.
        unloaded.m_142467_(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        server.post(new EntityLeaveLevelEvent(unloaded, server.level));
        assertEquals(List.of(guardian), server.level.entities);
        Level client = new Level(true, 1);
        server.post(new EntityLeaveLevelEvent(type("skyfall:meteorite_2_loot").m_20615_(client), client));
        // This load rewrites the config with only spawnChance, so a chance of zero gives no
        // guardian.
        assertEquals(List.of(), load("spawnChance = 0.0\n").addAndRemove(type("skyfall:meteorite_2_loot"), 8, 45));
    }

    @Test
    void guardianWarnsThenExplodesWhenItsTimerRunsOut() throws Exception {
        assertEquals("explosion at 8.0, 64.0, 0.0 radius 10.0 TNT", despawn(""));
        assertEquals("explosion at 8.0, 64.0, 0.0 radius 4.0 NONE", despawn("explosionRadius = 4\ncauseBlockBreak = false\n"));
        assertFalse(despawn("enableExplosionOnDespawn = false\n").startsWith("explosion"));
    }

    @Test
    void killedGuardianDropsTheConfiguredItems() throws Exception {
        // Counts after the comma are parsed: a non-number falls back to 1, an unknown item and an
        // empty entry are skipped, and a bare id drops one.
        ExampleServer server = load("customKillDrops = [\"minecraft:diamond, 2\", \"minecraft:emerald, lots\", \"examplemod:unknown\", \"\", \"minecraft:gold_ingot\"]\n");
        assertEquals(List.of("minecraft:diamond x2", "minecraft:emerald x1", "minecraft:gold_ingot x1"), server.kill(guardian(server), true));
        // No drops unless recently hit, and none for a guardian made directly without the
        // custom-spawn tag.
        assertEquals(List.of(), server.kill(guardian(server), false));
        assertEquals(List.of(), server.kill((LivingEntity) type("corundumguardian:corundum_guardian").m_20615_(server.level), true));
    }

    @Test
    void missingConfigIsWrittenWithTheDefaultsThatTheHandlersSee() throws Exception {
        ExampleServer server = ExampleServer.load(gameDir);
        String written = Files.readString(gameDir.resolve("config/corundumguardian_skyfall-common.toml"));
        assertTrue(written.contains("[\"General Settings\"]\n\t#Chance"), written);
        LivingEntity guardian = guardian(server);
        assertEquals(6000, guardian.getPersistentData().m_128451_("cg_skyfall:DespawnTimer"));
        assertEquals(List.of(), server.kill(guardian, true));
    }
}
