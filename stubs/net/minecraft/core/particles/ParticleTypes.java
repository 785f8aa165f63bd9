// Stand-in for Minecraft's ParticleTypes: the two particle types that the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final Object f_123762_ = new Object();
    public static final Object f_123747_ = new Object();
}
