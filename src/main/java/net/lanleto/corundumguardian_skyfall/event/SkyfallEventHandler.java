package net.lanleto.corundumguardian_skyfall.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.lanleto.corundumguardian_skyfall.CorundumGuardianSkyfall;
import net.lanleto.corundumguardian_skyfall.config.ConfigHandler;

/**
 * Handles meteorite despawn events from Skyfall mod.
 * 
 * When a meteorite (from Skyfall) despawns or is removed, not unloaded:
 * - Rolls against the spawn chance from config
 * - If successful, spawns a Corundum Guardian at the meteorite's position
 * - The spawned guardian is tagged with NBT for timer tracking
 */
@Mod.EventBusSubscriber(modid = CorundumGuardianSkyfall.MODID)
public class SkyfallEventHandler {

    /**
     * These are exact registry ids compared as strings. Any meteorite variant not listed here
     * never spawns a guardian.
     */
    private static final java.util.Set<String> TARGET_METEORITES = java.util.Set.of(
            "skyfall:meteorite_2_loot",
            "skyfall:meteorite_2_pentafthalmos_egg",
            "skyfall:meteorite_2_skyrock",
            "skyfall:meteorite_2_stone",
            "skyfall:meteorite_3_skyrock"
    );

    /**
     * This fires for every entity that leaves a level, so the checks return early for everything
     * else.
     */
    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        if (event.getLevel().m_5776_())
            return;

        Entity entity = event.getEntity();
        // Leaves where entity.m_146911_() is null or its m_146965_() is false are ignored, so not
        // every leave rolls for a guardian.
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());

        // Check if this is one of the tracked meteorites
        if (entityId != null && TARGET_METEORITES.contains(entityId.toString())
                && entity.m_146911_() != null && entity.m_146911_().m_146965_()) {
            // This cast is only reached after the m_5776_ check has returned false.
            net.minecraft.server.level.ServerLevel level = (net.minecraft.server.level.ServerLevel) event.getLevel();

            // Check spawn chance
            if (level.f_46441_.m_188500_() < ConfigHandler.COMMON.spawnChance.get()) {
                spawnCorundumGuardian(level, entity);
            }
        }
    }

    private static void spawnCorundumGuardian(net.minecraft.server.level.ServerLevel level, Entity sourceEntity) {
        // Corundum Guardian mod ID: corundumguardian
        // Entity name: corundum_guardian
        EntityType<?> guardianType = ForgeRegistries.ENTITY_TYPES
                .getValue(new ResourceLocation("corundumguardian", "corundum_guardian"));

        // If the type or the created entity is null, nothing spawns.
        if (guardianType != null) {
            Entity guardian = guardianType.m_20615_(level);
            if (guardian != null) {
                // The guardian takes the meteorite's position and rotation.
                guardian.m_7678_(sourceEntity.m_20185_(), sourceEntity.m_20186_(), sourceEntity.m_20189_(), sourceEntity.m_146908_(),
                        sourceEntity.m_146909_());

                // Set NBT for timer
                CompoundTag nbt = guardian.getPersistentData();
                // Both tags are written before the entity is added, so GuardianTimerHandler sees
                // them on the guardian's first tick.
                nbt.m_128379_("cg_skyfall:IsCustomSpawned", true);
                int despawnSeconds = ConfigHandler.COMMON.despawnTimerSeconds.get();
                // The default of 300 seconds gives 6000 ticks. The result is always a multiple of
                // 20.
                int despawnTicks = despawnSeconds * 20;
                nbt.m_128405_("cg_skyfall:DespawnTimer", despawnTicks);

                level.m_7967_(guardian);
            }
        }
    }
}
