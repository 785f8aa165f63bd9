package net.lanleto.corundumguardian_skyfall;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.lanleto.corundumguardian_skyfall.config.ConfigHandler;

/**
 * Corundum Guardian Skyfall - Main Mod Class
 * 
 * This mod bridges Corundum Guardian and Skyfall. When meteorites from
 * Skyfall despawn, there's a chance to spawn a Corundum Guardian instead.
 * 
 * Features:
 * - Probability-based spawning from meteorite despawn
 * - Configurable spawn conditions and despawn mechanics
 * - Special kill drops for defeating spawned guardians
 * - Warning effects before despawn explosion
 */
@Mod(CorundumGuardianSkyfall.MODID)
public class CorundumGuardianSkyfall {
    /** The mod ID */
    public static final String MODID = "corundumguardian_skyfall";

    /**
     * Constructor called when the mod is loaded.
     * Registers the configuration system.
     */
    public CorundumGuardianSkyfall() {
        // Register common configuration
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ConfigHandler.COMMON_SPEC);
    }
}
