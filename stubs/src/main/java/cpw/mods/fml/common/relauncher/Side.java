// Stand-in of FML's Side, for building and running BelvoNo without Forge; not FML itself.
package cpw.mods.fml.common.relauncher;

public enum Side {
    CLIENT, SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }

    public boolean isServer() {
        return this == SERVER;
    }
}
