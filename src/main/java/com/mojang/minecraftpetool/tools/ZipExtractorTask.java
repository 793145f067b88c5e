/*
 * Unzips an archive into an output directory on an AsyncTask background thread, then notifies the
 * app. doInBackground calls unzip, which reads the first entry name with the default charset,
 * picks UTF-8 or GBK from it, reopens the archive with that charset and streams each file entry
 * through copy into mOutput. Entries whose canonical path falls outside mOutput are skipped. The
 * byte total reaches onPostExecute, which shows a toast, records an analytics event, calls
 * FilesUtil.deleteMapFromSD with zipname and sends two broadcasts.
 */
package com.mojang.minecraftpetool.tools;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.regex.Pattern;
import java.util.zip.ZipException;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class ZipExtractorTask extends AsyncTask<Void, Integer, Long>
{
	private final String TAG = "ZipExtractorTask";
	private final File mInput;

	private File mOutput;

	private final Context mContext;
	private boolean mReplaceAll;
	String zipname;
	String title;
	String out;

	/**
	 * Makes sure mOutput and its parent directory exist before extraction; an exception from
	 * mkdirs is only printed.
	 */
	public ZipExtractorTask(String in, String out, Context context,
			boolean replaceAll, String tle, String zn)
	{
		this.title = tle;
		this.out = out;
		this.zipname = zn;

		mInput = new File(in);
		mOutput = new File(out);

		if (!mInput.exists())
			mInput.mkdirs();
		if (!mOutput.getParentFile().exists()) {
			mOutput.getParentFile().mkdirs();
		}
		try {
			if (!mOutput.exists()) {
				mOutput.mkdirs();
			}
			if (!mOutput.exists()) {
				mOutput.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mContext = context;
		mReplaceAll = replaceAll;
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Long doInBackground(Void... params) {
		long extractedSize = 0L;

		extractedSize = unzip();
		return extractedSize;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

	}

	@Override
	protected void onPostExecute(Long result) {

		// A failed extraction keeps the archive.
		if (result < 0) {
			Toast.makeText(mContext, "解压失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(mContext, "下载完成", Toast.LENGTH_SHORT).show();
		MobclickAgent.onEvent(mContext, "15");
		FilesUtil map = new FilesUtil(mContext, "");
		map.deleteMapFromSD(zipname, 2);
		Intent sendIntent = new Intent("change.map.num");
		mContext.sendBroadcast(sendIntent);
		sendIntent = new Intent("change.map.downloadstate");
		mContext.sendBroadcast(sendIntent);

		if (isCancelled()) {
			Toast.makeText(mContext, "已经下载", Toast.LENGTH_SHORT).show();
		}

	}

	private long unzip() {
		long extractedSize = 0L;
		Enumeration<ZipEntry> entries;
		ZipFile zip = null;
		try {
			zip = new ZipFile(mInput);
			// The total is cast to int for publishProgress, so a sum above Integer.MAX_VALUE wraps
			// around.
			long uncompressedSize = getOriginalSize(zip);
			publishProgress(new Integer[] { Integer.valueOf(0),
					Integer.valueOf((int) uncompressedSize) });

			// An archive with no entries makes nextElement throw NoSuchElementException, which
			// counts as a failed extraction below.
			ZipEntry entry1 = zip.getEntries().nextElement();
			String str = entry1.getName();
			// Reopened below with the charset that the first entry's name picks.
			zip.close();

			// The first entry's name decides which charset the entry names are read with
			if ((str.substring(0, 1).equals("/"))
					|| (str.substring(0, 1).replaceAll(
							"[\u4e00-\u9fa5]*[a-z]*[A-Z]*\\d*-*_\\s*", "").length() == 0)
					|| (entry1.getName().split("/")[0].indexOf("--") > 0)
					|| (entry1.getName().split("/")[0].indexOf("&") > 0)
					|| (entry1.getName().split("/")[0].indexOf(" ") > 0)
					|| (entry1.getName().split("/")[0].equals("西洋水师"))
					|| (Pattern.compile("^[一-龥0-9]+$")
							.matcher(entry1.getName().split("/")[0]).find())
					|| (entry1.getName().split("/")[0].indexOf("。") > 0)) {
				// Example: first entry "my map/level.dat" has a space at index 2 of "my map", so
				// names are read as UTF-8, while "maps/level.dat" matches no test and falls to
				// GBK; the regex test only matches a first character of "_".
				zip = new ZipFile(mInput, "utf-8");
				uncompressedSize = getOriginalSize(zip);
				publishProgress(new Integer[] { Integer.valueOf(0),
						Integer.valueOf((int) uncompressedSize) });

				entries = zip.getEntries();
			} else {
				zip = new ZipFile(mInput, "GBK");
				uncompressedSize = getOriginalSize(zip);
				publishProgress(new Integer[] { Integer.valueOf(0),
						Integer.valueOf((int) uncompressedSize) });
				entries = zip.getEntries();
			}
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (!entry.isDirectory()) {
					// Directory entries are skipped, so the folders they stand for are only
					// created as parents of files.
					File file = new File(mOutput, entry.getName());
					// Example: with mOutput "/sdcard/out", an entry "../x.txt" resolves to
					// "/sdcard/x.txt" and is logged and skipped.
					if (!isInsideOutput(file)) {
						Log.e(TAG, "skip=" + entry.getName());
						continue;
					}
					if (!file.getParentFile().exists()) {
						Log.e(TAG, "make=" + file.getParentFile().getAbsolutePath());
						file.getParentFile().mkdirs();
					}
					if ((file.exists()) && (this.mContext != null)
							&& (!this.mReplaceAll)) {
					}
					ProgressReportingOutputStream fos = new ProgressReportingOutputStream(file);
					// copy closes its buffered wrapper, which also closes fos, so the close on the
					// next line has no further effect.
					extractedSize += copy(zip.getInputStream(entry), fos);
					fos.close();
				}
			}
		} catch (ZipException e) {
			e.printStackTrace();
			extractedSize = -1L;
		} catch (IOException | NoSuchElementException e) {
			e.printStackTrace();
			extractedSize = -1L;
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// After a ZipException, IOException or an archive with no entries this returns -1.
		return extractedSize;
	}

	private final class ProgressReportingOutputStream extends FileOutputStream {
		public ProgressReportingOutputStream(File file)
				throws FileNotFoundException {
			super(file);
		}

		@Override
		public void write(byte[] buffer, int byteOffset, int byteCount)
				throws IOException {
			super.write(buffer, byteOffset, byteCount);
		}
	} // end inner class

	/**
	 * Appending the separator stops a sibling such as "/sdcard/out2" from passing for base
	 * "/sdcard/out"; the output directory itself also fails the test.
	 */
	private boolean isInsideOutput(File file) throws IOException {
		String base = mOutput.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	private long getOriginalSize(ZipFile file) {
		Enumeration<ZipEntry> entries = file.getEntries();
		long originalSize = 0L;
		while (entries.hasMoreElements()) {
			ZipEntry entry = entries.nextElement();
			// getSize returns -1 when the size is unknown, so such entries add nothing to the
			// total.
			if (entry.getSize() >= 0L) {
				originalSize += entry.getSize();
			}
		}
		return originalSize;
	}

	/**
	 * Returns the bytes copied as an int; a read or write IOException stops the loop and is thrown
	 * on, and both streams are closed either way.
	 */
	private int copy(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[8192];

		int count = 0;

		BufferedInputStream in = new BufferedInputStream(input, 8192);
		BufferedOutputStream out = new BufferedOutputStream(output, 8192);
		try {
			int n = 0;
			while ((n = in.read(buffer, 0, 8192)) != -1) {
				out.write(buffer, 0, n);
				count += n;
			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return count;
	}
}
