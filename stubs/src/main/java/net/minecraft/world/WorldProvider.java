// Stand-in of Minecraft 1.7.10's WorldProvider, for building and running BelvoNo without the game; not Minecraft itself.
package net.minecraft.world;

public class WorldProvider {

    /** dimensionId */
    public int field_76574_g;
    /** hasNoSky */
    public boolean field_76576_e;

    public WorldProvider(int dimensionId, boolean hasNoSky) {
        field_76574_g = dimensionId;
        field_76576_e = hasNoSky;
    }
}
