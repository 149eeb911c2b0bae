// Stand-in of FML's FMLPreInitializationEvent, for building and running BelvoNo without Forge; not FML itself.
package cpw.mods.fml.common.event;

import cpw.mods.fml.common.relauncher.Side;

import java.io.File;

import org.apache.logging.log4j.Logger;

public class FMLPreInitializationEvent {

    private final Logger modLog;
    private final File configFile;
    private final Side side;

    public FMLPreInitializationEvent(Logger modLog, File configFile, Side side) {
        this.modLog = modLog;
        this.configFile = configFile;
        this.side = side;
    }

    /** A logger named after the mod. */
    public Logger getModLog() {
        return modLog;
    }

    /** config/&lt;modid&gt;.cfg */
    public File getSuggestedConfigurationFile() {
        return configFile;
    }

    public Side getSide() {
        return side;
    }
}
