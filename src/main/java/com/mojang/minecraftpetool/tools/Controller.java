package com.mojang.minecraftpetool.tools;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads and changes a world's game mode and time of day in its level.dat: an 8-byte header, then
 * little-endian NBT, in which the int tag "GameType" (0 survival, 1 creative) and the long tag
 * "Time" (ticks, night above 12000), and the spawn point's int tags "SpawnX/Y/Z", are found by their tag header and rewritten in place.
 */
public class Controller {
	private static Controller instance;
	String path;
	byte[] data;
	int modeOffset = -1;
	int timeOffset = -1;
	int[] spawnOffsets = { -1, -1, -1 };

	public static Controller getInstance() {
		if (instance == null) {
			instance = new Controller();
		}
		return instance;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/** A level.dat that can't be read leaves neither mode nor time to find. */
	public void loadData() {
		try {
			RandomAccessFile file = new RandomAccessFile(new File(path, "level.dat"), "r");
			try {
				data = new byte[(int) file.length()];
				file.readFully(data);
			} finally {
				file.close();
			}
		} catch (IOException e) {
			data = new byte[0];
		}
		modeOffset = find((byte) 3, "GameType");
		timeOffset = find((byte) 4, "Time");
		for (int i = 0; i < 3; i++) {
			spawnOffsets[i] = find((byte) 3, "Spawn" + "XYZ".charAt(i));
		}
	}

	/** Offset of the payload of the tag of this type and name, or -1. */
	int find(byte type, String name) {
		byte[] key = name.getBytes();
		outer:
		for (int i = 8; i + 3 + key.length <= data.length; i++) {
			if (data[i] != type || data[i + 1] != key.length || data[i + 2] != 0) {
				continue;
			}
			for (int k = 0; k < key.length; k++) {
				if (data[i + 3 + k] != key[k]) {
					continue outer;
				}
			}
			return i + 3 + key.length;
		}
		return -1;
	}

	ByteBuffer buffer() {
		return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
	}

	public int getCurMode() {
		return modeOffset < 0 ? -1 : buffer().getInt(modeOffset);
	}

	public long getCurTime() {
		return timeOffset < 0 ? 0 : buffer().getLong(timeOffset);
	}

	/** Survival becomes creative and creative survival. */
	public void changeCurMode() throws IOException {
		if (modeOffset < 0) {
			throw new IOException("no GameType in level.dat");
		}
		buffer().putInt(modeOffset, getCurMode() == 0 ? 1 : 0);
		save();
	}

	/** Night becomes noon (6000) and day becomes midnight (18000). */
	public void changeDayOrNight() throws IOException {
		if (timeOffset < 0) {
			throw new IOException("no Time in level.dat");
		}
		buffer().putLong(timeOffset, getCurTime() > 12000 ? 6000 : 18000);
		save();
	}

	/** The spawn point's x (axis 0), y (1) or z (2); 0 where level.dat has none. */
	public int getSpawn(int axis) {
		return spawnOffsets[axis] < 0 ? 0 : buffer().getInt(spawnOffsets[axis]);
	}

	public void setSpawn(int x, int y, int z) throws IOException {
		if (spawnOffsets[0] < 0 || spawnOffsets[1] < 0 || spawnOffsets[2] < 0) {
			throw new IOException("no spawn point in level.dat");
		}
		buffer().putInt(spawnOffsets[0], x).putInt(spawnOffsets[1], y).putInt(spawnOffsets[2], z);
		save();
	}

	void save() throws IOException {
		RandomAccessFile file = new RandomAccessFile(new File(path, "level.dat"), "rw");
		try {
			file.write(data);
		} finally {
			file.close();
		}
	}
}
