/*
 * Adds configured bonus items to the drop list of a Corundum Guardian that dies with a recent hit,
 * but only when its persistent data carries the flag set by the meteorite spawner. Each config
 * entry is parsed into an item id and an optional count, checked against the item registry, and
 * wrapped in an item entity appended to the event's drops.
 */
package net.lanleto.corundumguardian_skyfall.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.lanleto.corundumguardian_skyfall.CorundumGuardianSkyfall;
import net.lanleto.corundumguardian_skyfall.config.ConfigHandler;

/**
 * Handles special drops when a player kills a spawned Corundum Guardian.
 * 
 * Only triggered if the entity was spawned by this mod
 * (has cg_skyfall:IsCustomSpawned tag). A guardian removed by the
 * despawn timer is discarded and drops nothing.
 */
@Mod.EventBusSubscriber(modid = CorundumGuardianSkyfall.MODID)
public class GuardianDropHandler {

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        net.minecraft.world.entity.LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_() || !event.isRecentlyHit())
            return;

        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        // The full registry id must match exactly; an unregistered type gives a null key and is
        // skipped.
        if (entityId == null || !entityId.toString().equals("corundumguardian:corundum_guardian"))
            return;

        CompoundTag data = entity.getPersistentData();

        // If IsCustomSpawned tag exists and is true
        if (data.m_128441_("cg_skyfall:IsCustomSpawned") && data.m_128471_("cg_skyfall:IsCustomSpawned")) {
            // Add custom drops
            java.util.List<? extends String> customDrops = ConfigHandler.COMMON.customKillDrops.get();
            
            if (customDrops.isEmpty()) return;
            
            for (String dropEntry : customDrops) {
                if (dropEntry == null || dropEntry.isBlank()) continue;
                
                // Example: "minecraft:diamond, 2" splits into "minecraft:diamond" and " 2", giving
                // id minecraft:diamond and count 2; any further comma-separated parts are ignored.
                String[] parts = dropEntry.split(",");
                String idStr = parts[0].trim();
                int count = 1;
                
                if (parts.length > 1) {
                    try {
                        // A non-numeric count such as "two" keeps the default of 1, while zero or
                        // negative numbers parse fine and pass into the stack unchanged.
                        count = Integer.parseInt(parts[1].trim());
                    } catch (NumberFormatException e) {
                        // Invalid count: keep the default of 1
                    }
                }
                
                // Entries whose id gives a null location or is not a registered item are skipped
                // without any message.
                ResourceLocation itemLoc = ResourceLocation.m_135820_(idStr);
                if (itemLoc != null && ForgeRegistries.ITEMS.containsKey(itemLoc)) {
                    net.minecraft.world.item.Item item = ForgeRegistries.ITEMS.getValue(itemLoc);
                    if (item != null) {
                        // The item entity is placed half a block above the guardian's position.
                        net.minecraft.world.item.ItemStack stack = new net.minecraft.world.item.ItemStack(item, count);
                        // Create item entity at entity position
                        net.minecraft.world.entity.item.ItemEntity itemEntity = new net.minecraft.world.entity.item.ItemEntity(
                                entity.m_9236_(), entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_(), stack);
                        itemEntity.m_32060_();
                        // Stacks added to the event's list are dropped together with the
                        // guardian's normal loot.
                        event.getDrops().add(itemEntity);
                    }
                }
            }
        }
    }
}
