/*
 * Builds the mod's common configuration in one static pass, which yields both the ForgeConfigSpec
 * that the mod constructor registers and a Common holder whose value handles the event handlers
 * read at runtime. Common's constructor defines every setting inside one pushed section, and each
 * define call returns the handle stored in the matching final field.
 */
package net.lanleto.corundumguardian_skyfall.config;

import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Configuration Handler for Corundum Guardian Skyfall.
 * 
 * Manages all configurable parameters for the mod including:
 * - Spawn mechanics (chance, despawn timer)
 * - Explosion behavior (enable/disable, radius, block damage)
 * - Custom kill drops
 */
public class ConfigHandler {
    public static final ForgeConfigSpec COMMON_SPEC;
    public static final Common COMMON;

    static {
        // configure creates Common with a fresh builder and then builds the spec from what that
        // constructor defined, so the handles in COMMON are tied to this exact COMMON_SPEC.
        final Pair<Common, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder().configure(Common::new);
        COMMON_SPEC = specPair.getRight();
        COMMON = specPair.getLeft();
    }

    /**
     * Common configuration parameters, all kept in the "General Settings" section.
     */
    public static class Common {
        // Spawn settings
        public final ForgeConfigSpec.DoubleValue spawnChance;
        /**
         * Stored in seconds, and the spawner multiplies it by 20 for ticks, so the maximum of
         * 86400 gives 1,728,000 ticks, well within int range.
         */
        public final ForgeConfigSpec.IntValue despawnTimerSeconds;
        
        // Explosion settings
        public final ForgeConfigSpec.BooleanValue enableExplosionOnDespawn;
        /**
         * Read as a float and passed straight to the explosion call as its power; 0.0 is allowed
         * by the range.
         */
        public final ForgeConfigSpec.DoubleValue explosionRadius;
        public final ForgeConfigSpec.BooleanValue causeBlockBreak;
        
        // Kill drops settings
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> customKillDrops;

        public Common(ForgeConfigSpec.Builder builder) {
            // Every key below lives under this section until the matching pop, and push and pop
            // must stay balanced for the spec to build.
            builder.push("General Settings");
            // The spawner compares a random double in [0, 1) against this, so 1.0 spawns on every
            // meteorite and 0.0 never spawns.
            spawnChance = builder
                    .comment("Chance of Corundum Guardian spawning when a Skyfall meteorite despawns (0.0 to 1.0)")
                    .defineInRange("spawnChance", 1.0, 0.0, 1.0);

            despawnTimerSeconds = builder
                    .comment("Time in seconds before the spawned Corundum Guardian despawns/explodes (Default: 300 = 5 minutes)")
                    .defineInRange("despawnTimerSeconds", 300, 1, 86400);

            enableExplosionOnDespawn = builder
                    .comment("Whether to trigger an explosion when despawns due to timer expiration")
                    .define("enableExplosionOnDespawn", true);

            explosionRadius = builder
                    .comment("Explosion radius/power when despawning")
                    .defineInRange("explosionRadius", 10.0, 0.0, 20.0);

            causeBlockBreak = builder
                    .comment("Whether the despawn explosion breaks surrounding blocks")
                    .define("causeBlockBreak", true);
            
            // The validator only checks that each element is a String, so malformed entries are
            // accepted here and only sorted out when the drop handler parses them.
            customKillDrops = builder
                    .comment("Items to drop ONLY when defeated by a player before despawn timer expires.", 
                             "Format: 'item_id, count' or 'item_id' (Default count: 1)",
                             "Example: [\"minecraft:diamond, 2\", \"minecraft:netherite_ingot\"]")
                    .defineListAllowEmpty("customKillDrops", 
                            Collections.emptyList(), 
                            obj -> obj instanceof String);
            builder.pop();
        }
    }
}
