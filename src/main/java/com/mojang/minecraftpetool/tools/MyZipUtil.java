/*
 * Writes a folder tree into a zip file, walking it depth first so that each directory entry comes
 * before the entries beneath it.
 */
package com.mojang.minecraftpetool.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MyZipUtil {

	/** Packs a folder into a zip file whose entries start with the folder's name. */
	public static void ZipFolderMethod(String srcFolder, String zipFile) throws IOException {
		File folder = new File(srcFolder);
		if (!folder.isDirectory()) {
			throw new IOException("no folder " + srcFolder);
		}
		// The stream is closed in finally, so a failed walk still releases the output file.
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			zip(out, folder, folder.getName());
		} finally {
			out.close();
		}
	}

	static void zip(ZipOutputStream out, File file, String name) throws IOException {
		if (file.isDirectory()) {
			// Directories get their own entry ending in a slash: zipping a folder w1 that holds
			// level.dat gives the entries w1/ and then w1/level.dat.
			out.putNextEntry(new ZipEntry(name + "/"));
			out.closeEntry();
			for (File child : file.listFiles()) {
				zip(out, child, name + "/" + child.getName());
			}
			return;
		}
		out.putNextEntry(new ZipEntry(name));
		FileInputStream in = new FileInputStream(file);
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.closeEntry();
	}
}
