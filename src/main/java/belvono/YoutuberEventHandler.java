/*
 * Stores the structures and toBeSpawned maps of YoutuberWorldGen with Java serialization in a
 * BelvoNo.dat file. The file is read on world load and written on world save, but only when
 * field_72995_K is false and the provider's field_76574_g is 0. Both maps are written and read in
 * the same order, structures first. Loading falls back to BelvoNo.dat.old, the copy left behind by
 * the previous save.
 */
package belvono;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.world.WorldEvent;

public class YoutuberEventHandler {

	@SubscribeEvent
	public void onWorldLoad(WorldEvent.Load event) {
		if (!event.world.field_72995_K) {
			if (event.world.field_73011_w.field_76574_g == 0) {
				try {
					MinecraftServer server = MinecraftServer.func_71276_C();
					if (server != null) {
						// The directory comes from the server object for this dimension id.
						File file = new File(server.func_71218_a(event.world.field_73011_w.field_76574_g).func_72860_G().func_75765_b(), "BelvoNo.dat");
						// When the main file is missing, the backup from the last save is tried
						// instead.
						if (!file.exists()) {
							file = new File(server.func_71218_a(event.world.field_73011_w.field_76574_g).func_72860_G().func_75765_b(), "BelvoNo.dat.old");
						}

						if (file.exists()) {
							// Class names are checked before anything is instantiated. Anything
							// outside java.lang, java.util or belvono raises
							// InvalidClassException, which the catch below logs.
							FileInputStream in = new FileInputStream(file);
							try {
								ObjectInputStream ois = new ObjectInputStream(in) {
									@Override
									protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
										if (!isPermittedClass(desc.getName())) {
											throw new InvalidClassException(desc.getName(), "Unexpected class in BelvoNo save data");
										}
										return super.resolveClass(desc);
									}
								};
								// The read order must match the write order in onWorldSave. If the
								// second read throws, structures has already been replaced while
								// toBeSpawned keeps its earlier value.
								YoutuberWorldGen.structures = (Map) ois.readObject();
								YoutuberWorldGen.toBeSpawned = (Map) ois.readObject();
								ois.close();
							} finally {
								in.close();
							}
							// Runs only after both reads succeed; a failure jumps to the catch and
							// skips it.
							YoutuberWorldGen.sanitizeLoadedStructureData();
						} else {
							// A world with no save file starts with none of the last world's records.
							YoutuberWorldGen.structures.clear();
							YoutuberWorldGen.toBeSpawned.clear();
						}
					}
				} catch (Throwable ex) {
					// Any failure, including a rejected class, is only logged, and world loading
					// continues with the maps as they stand.
					BelvoNo.logger.error("Failed to load BelvoNo save data.", ex);
				}

			}
		}
	}

	private static boolean isPermittedClass(String name) {
		String element = name;
		boolean array = false;
		// Strips array dimensions from JVM class names. "[I" leaves "I", a one-letter primitive
		// code, which is allowed. "[Ljava.lang.String;" becomes java.lang.String, which is then
		// checked by prefix.
		while (element.startsWith("[")) {
			element = element.substring(1);
			array = true;
		}
		if (array) {
			if (element.length() == 1) return true;
			if (element.startsWith("L") && element.endsWith(";")) element = element.substring(1, element.length() - 1);
		}
		return element.startsWith("java.lang.") || element.startsWith("java.util.") || element.startsWith("belvono.");
	}

	@SubscribeEvent
	public void onWorldSave(WorldEvent.Save event) {
		if (!event.world.field_72995_K) {
			if (event.world.field_73011_w.field_76574_g == 0) {
				try {
					MinecraftServer server = MinecraftServer.func_71276_C();
					if (server != null) {
						File file = new File(server.func_71218_a(event.world.field_73011_w.field_76574_g).func_72860_G().func_75765_b(), "BelvoNo.dat");
						if (file.exists()) {
							File bak = new File(file.getParentFile(), "BelvoNo.dat.old");
							// If an existing backup cannot be deleted, the current file is not
							// renamed and is overwritten below; otherwise the current file becomes
							// the new .old.
							if (bak.exists() && !bak.delete()) bak.deleteOnExit();
							else file.renameTo(bak);
						}

						// Opening this stream creates BelvoNo.dat or truncates it.
						FileOutputStream out = new FileOutputStream(file);
						try {
							ObjectOutputStream oos = new ObjectOutputStream(out);
							oos.writeObject(YoutuberWorldGen.structures);
							oos.writeObject(YoutuberWorldGen.toBeSpawned);
							oos.flush();
							oos.close();
						} finally {
							out.close();
						}
					}
				} catch (Throwable ex) {
					BelvoNo.logger.error("Failed to save BelvoNo data.", ex);
				}

			}
		}
	}
}
