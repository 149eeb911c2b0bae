// Stand-in of FML's FMLPostInitializationEvent, for building and running BelvoNo without Forge; not FML itself.
package cpw.mods.fml.common.event;

public class FMLPostInitializationEvent {
}
