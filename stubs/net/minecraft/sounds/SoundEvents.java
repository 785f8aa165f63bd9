// Stand-in for Minecraft's SoundEvents: the sound that the mod plays.
package net.minecraft.sounds;

public class SoundEvents {
    public static final Object f_11871_ = new Object();
}
