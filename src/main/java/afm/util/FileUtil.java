/*
 * Static file helpers built on java.io.File: directory creation, recursive size and deletion, text
 * and bitmap writes, and copying a raw resource into the app's database path. The write methods
 * create missing parent directories first. close accepts nulls and swallows IOException, so it can
 * run in finally blocks whether or not a stream was opened.
 */
package afm.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {

	public static void mkdirs(String dir) {
		// The boolean result is ignored, so an existing directory or a failed creation both pass
		// silently.
		new File(dir).mkdirs();
	}

	public static void close(Closeable... closeables) {
		// Each closeable is closed on its own, so one failure does not stop the rest from closing.
		for (Closeable c : closeables) {
			if (c != null) {
				try {
					c.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static boolean isFileExists(String path) {
		return path != null && new File(path).exists();
	}

	public static void writeText(String path, String text) throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		// The file is created or truncated, and the whole text is written as UTF-8.
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} finally {
			close(out);
		}
	}

	public static long getFileSize(String path) {
		// Returns 0 for a missing file.
		return new File(path).length();
	}

	public static boolean delFile(String path) {
		return new File(path).delete();
	}

	public static long getDirSize(File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				// Recurses into subdirectories and sums file lengths; listFiles returns null for a
				// non-directory or an unreadable one, which adds 0.
				size += f.isDirectory() ? getDirSize(f) : f.length();
			}
		}
		return size;
	}

	public static void deleteDir(String dir, boolean deleteSelf) {
		File file = new File(dir);
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					// Children are deleted first so each directory is empty before its own delete;
					// with deleteSelf false the top directory stays but its contents are removed.
					deleteDir(f.getPath(), true);
				} else {
					f.delete();
				}
			}
		}
		if (deleteSelf) {
			file.delete();
		}
	}

	public static void saveFileFromBitmap(String path, Bitmap bitmap) {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// JPEG at quality 90 drops any alpha channel; an exception while opening the file is
			// printed, not thrown.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/**
	 * 将raw中的数据库文件复制到应用的数据库目录
	 */
	public static void copyDbFileFromRawResource(Context context, String dbName, int rawResId) {
		File dbFile = context.getDatabasePath(dbName);
		// The databases directory may not exist yet on a fresh install, so it is created before
		// writing.
		dbFile.getParentFile().mkdirs();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getResources().openRawResource(rawResId);
			out = new FileOutputStream(dbFile);
			byte[] buffer = new byte[8192];
			int len;
			// Copies in 8 KB chunks until read returns -1.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// The output is closed before delete so the partly written file can be removed,
			// leaving no half-copied database.
			close(out);
			dbFile.delete();
		} finally {
			close(in, out);
		}
	}
}
