// Stand-in for Minecraft's Entity: a type, a level, a position, a rotation and persistent data.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private float yRot, xRot;
    private RemovalReason removalReason;
    public int f_19797_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() { return type; }

    public Level m_9236_() { return level; }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public CompoundTag getPersistentData() { return persistentData; }

    public RemovalReason m_146911_() { return removalReason; }

    public void m_146870_() { m_142467_(RemovalReason.DISCARDED); }

    public void m_142467_(RemovalReason reason) {
        removalReason = reason;
        level.entities.remove(this);
    }

    public enum RemovalReason {
        /**
         * Minecraft also has KILLED, UNLOADED_WITH_PLAYER and CHANGED_DIMENSION, of which KILLED
         * also counts as destroyed.
         */
        DISCARDED, UNLOADED_TO_CHUNK;

        public boolean m_146965_() { return this == DISCARDED; }
    }
}
