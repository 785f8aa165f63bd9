// Stand-in for Minecraft's Level: keeps its entities and a record of the effects asked of it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

public class Level {
    /**
     * Minecraft also has BLOCK and MOB.
     */
    public enum ExplosionInteraction { NONE, TNT }

    public final RandomSource f_46441_;
    public final List<Entity> entities = new ArrayList<>();
    public final List<String> effects = new ArrayList<>();
    private final boolean clientSide;

    public Level(boolean clientSide, long seed) {
        this.clientSide = clientSide;
        f_46441_ = new RandomSource(seed);
    }

    public boolean m_5776_() { return clientSide; }

    public void m_7605_(Entity entity, byte event) {
        effects.add("entityEvent " + event);
    }

    public void m_6263_(Entity player, double x, double y, double z, Object sound, SoundSource source, float volume, float pitch) {
        effects.add("sound");
    }

    public void m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        // Only records it; Minecraft's explode also damages entities and returns an Explosion.
        effects.add("explosion at " + x + ", " + y + ", " + z + " radius " + radius + " " + interaction);
    }
}
