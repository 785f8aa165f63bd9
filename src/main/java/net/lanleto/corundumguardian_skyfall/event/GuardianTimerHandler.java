package net.lanleto.corundumguardian_skyfall.event;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.lanleto.corundumguardian_skyfall.CorundumGuardianSkyfall;
import net.lanleto.corundumguardian_skyfall.config.ConfigHandler;

/**
 * Handles the despawn timer for spawned Corundum Guardians.
 * 
 * When a guardian is spawned via SkyfallEventHandler, it is tagged with:
 * - cg_skyfall:IsCustomSpawned = true
 * - cg_skyfall:DespawnTimer = <ticks remaining>
 * 
 * This handler:
 * - Decrements the timer once per second, then every tick in the last 100 ticks
 * - Plays warning effects when timer is low
 * - Triggers explosion and removes entity when timer expires
 */
@Mod.EventBusSubscriber(modid = CorundumGuardianSkyfall.MODID)
public class GuardianTimerHandler {

    /**
     * This runs on every living tick but only acts on corundum guardians tagged as custom-spawned.
     */
    @SubscribeEvent
    public static void onEntityUpdate(LivingEvent.LivingTickEvent event) {
        net.minecraft.world.entity.Entity entity = event.getEntity();
        net.minecraft.world.level.Level level = entity.m_9236_();
        if (level.m_5776_())
            return;

        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (entityId == null || !entityId.toString().equals("corundumguardian:corundum_guardian"))
            return;

        CompoundTag data = entity.getPersistentData();
        
        // Check NBT tags
        if (data.m_128441_("cg_skyfall:IsCustomSpawned") && data.m_128471_("cg_skyfall:IsCustomSpawned")) {
            int timer = data.m_128451_("cg_skyfall:DespawnTimer");
            
            // Above 100, the timer drops by 20 whenever entity.f_19797_ is a multiple of 20. Spawn
            // values are whole seconds times 20, so the default 6000 lands exactly on 100. A
            // 1-second timer (20 ticks) starts directly in the warning phase.
            if (timer > 100) {
                // Before the warning phase, count down 20 ticks once per second without effects
                if (entity.f_19797_ % 20 == 0) { // Once per second
                    data.m_128405_("cg_skyfall:DespawnTimer", timer - 20);
                }
                return; 
            }
            
            // The last 100 ticks count down one per tick, which gives about 5 seconds of warning.
            // The tick that reads 0 explodes.
            if (timer > 0) {
                timer--;
                data.m_128405_("cg_skyfall:DespawnTimer", timer);
                
                // Warning phase: count down every tick with effects
                playWarningEffects(level, entity, timer);
            } else {
                // Despawn Time!
                triggerDespawnExplosion(level, entity);
                // The explosion is called first, while the guardian is still in place as its
                // source and centre.
                entity.m_146870_();
            }
        }
    }
    
    private static void playWarningEffects(net.minecraft.world.level.Level level, net.minecraft.world.entity.Entity entity, int remainingTicks) {
        // remainingTicks 99 gives 0.01, 50 gives 0.5, and 0 gives 1.0.
        double progress = (100.0 - remainingTicks) / 100.0; // 0.0 (start) -> 1.0 (end)

        // Entity event more and more often as time runs out
        if (level.f_46441_.m_188500_() < progress) {
            // The chance per tick equals progress, so this fires on nearly every tick near the
            // end.
            level.m_7605_(entity, (byte) 2);
        }
        
        if (level instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            // More and faster particles as time runs out
            int particleCount = 1 + (int)(progress * 4);
            // Speed rises from 0.01 to 0.05.
            double speed = 0.01 + (progress * 0.04);
            
            serverLevel.m_8767_(ParticleTypes.f_123762_,
                    entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_(),
                    particleCount,
                    0.15, 0.3, 0.15, speed);
            
            // Extra particle and sound - only near the end (last 2 seconds)
            if (remainingTicks <= 40) {
                 // There is a 30% chance per tick in the last 40 ticks. Pitch rises from 1.1 at 40
                 // ticks left to 1.5 at 0.
                 if (level.f_46441_.m_188500_() < 0.3) {
                     serverLevel.m_8767_(ParticleTypes.f_123747_,
                        entity.m_20185_(), entity.m_20186_() + 0.8, entity.m_20189_(),
                        1, 0, 0, 0, 0);
                        
                     level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                            SoundEvents.f_11871_, SoundSource.HOSTILE, 0.3f, 0.5f + (float)progress);
                 }
            }
        }
    }

    private static void triggerDespawnExplosion(net.minecraft.world.level.Level level, net.minecraft.world.entity.Entity entity) {
        // When this is disabled nothing happens here, but the caller still removes the guardian.
        if (!ConfigHandler.COMMON.enableExplosionOnDespawn.get()) {
            return;
        }

        float radius = ConfigHandler.COMMON.explosionRadius.get().floatValue();
        boolean breakBlocks = ConfigHandler.COMMON.causeBlockBreak.get();
        
        // TNT breaks blocks and NONE leaves them intact, but both still deal the explosion damage.
        net.minecraft.world.level.Level.ExplosionInteraction interaction = breakBlocks
                ? net.minecraft.world.level.Level.ExplosionInteraction.TNT
                : net.minecraft.world.level.Level.ExplosionInteraction.NONE;

        // The guardian is passed as the explosion's source entity.
        level.m_254849_(entity, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), radius, interaction);
    }
}
