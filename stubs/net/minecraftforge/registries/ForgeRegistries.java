// Stand-in for Forge's ForgeRegistries: entity types and items by id.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPES = new Registry<>();
    public static final Registry<Item> ITEMS = new Registry<>();

    public static class Registry<V> {
        private final Map<ResourceLocation, V> values = new HashMap<>();

        public void register(String id, V value) {
            values.put(ResourceLocation.m_135820_(id), value);
        }

        public ResourceLocation getKey(V value) {
            return values.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
        }

        /**
         * Unknown ids give null here; Forge's item and entity registries give their default value.
         */
        public V getValue(ResourceLocation id) { return values.get(id); }

        public boolean containsKey(ResourceLocation id) { return values.containsKey(id); }
    }
}
