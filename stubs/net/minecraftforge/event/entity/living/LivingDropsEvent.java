// Stand-in for Forge's LivingDropsEvent: a living entity died and drops these items.
package net.minecraftforge.event.entity.living;

import java.util.Collection;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;

public class LivingDropsEvent extends LivingEvent {
    private final Collection<ItemEntity> drops;
    private final boolean recentlyHit;

    /**
     * Forge's event also carries the damage source and looting level.
     */
    public LivingDropsEvent(LivingEntity entity, Collection<ItemEntity> drops, boolean recentlyHit) {
        super(entity);
        this.drops = drops;
        this.recentlyHit = recentlyHit;
    }

    public Collection<ItemEntity> getDrops() { return drops; }

    public boolean isRecentlyHit() { return recentlyHit; }
}
