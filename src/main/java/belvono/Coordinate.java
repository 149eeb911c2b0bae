package belvono;

import java.io.Serializable;

/**
 * The block position of a placed structure. It is saved with Java serialization in BelvoNo.dat.
 */
public class Coordinate implements Serializable {
	private static final long serialVersionUID = 1L;

	private final int x;
	private final int y;
	private final int z;

	public Coordinate(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	/**
	 * The horizontal distance in blocks from this position to the chunk's origin block, so y plays
	 * no part.
	 */
	public double distanceToChunk(int chunkX, int chunkZ) {
		double dx = chunkX * 16 - x;
		double dz = chunkZ * 16 - z;
		return Math.sqrt(dx * dx + dz * dz);
	}
}
