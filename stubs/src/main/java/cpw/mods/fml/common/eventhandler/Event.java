// Stand-in of FML's Event, for building and running BelvoNo without Forge; not FML itself.
package cpw.mods.fml.common.eventhandler;

public class Event {
}
