// Stand-in for Minecraft's ServerLevel: the server's side of a level.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(long seed) {
        super(false, seed);
    }

    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    public void m_8767_(Object particle, double x, double y, double z, int count, double xSpread, double ySpread, double zSpread, double speed) {
        // Only logs count; Minecraft sends particles to players.
        effects.add("particles " + count);
    }
}
