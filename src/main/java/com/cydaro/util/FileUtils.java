/*
 * Helpers for external-storage files and URL images. loadBitmapDrawable maps a URL's path to a
 * local file through PathConfig.getExternalPath. If that file is missing or empty, it creates the
 * parent directories and hands a FileDownloadTask to RequestUtils. It then decodes the local file
 * if a non-empty one exists, and otherwise reads the image straight from the network. Directory
 * creation only happens while external storage is mounted. readFileBytes loads a whole file into
 * memory for Base64 encoding.
 */
package com.cydaro.util;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.cydaro.config.PathConfig;
import com.cydaro.g.util.FileDownloadTask;
import com.cydaro.g.util.RequestUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public final class FileUtils {
	
	/**
	 * Returns null after logging if the URL is malformed or the connection fails. The caller owns
	 * the stream and must close it.
	 */
	public static InputStream openUrlStream(String url) {
		InputStream is = null;
		try {
			is = new URL(url).openConnection().getInputStream();
		} catch (MalformedURLException e) {
			Log.i("nbb", String.valueOf(e.getMessage()));
		} catch (IOException e) {
			Log.i("nbb", String.valueOf(e.getMessage()));
		}
		return is;
	}
	
	/**
	 * 判断外部存储空间是否可用
	 * @return
	 */
	public static boolean isSdCardMounted() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so read-only mounted storage returns false.
		return state.equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 创建文件父目录结构（递归）
	 * @param filePath
	 * @return
	 */
	public static boolean createParentDirs(String filePath) {
		File file = new File(filePath);
		return createDirs(file.getParent());
	}
	
	/**
	 * 创建目录（递归）
	 * @param dirPath
	 * @return
	 */
	public static boolean createDirs(String dirPath) {
		if (isSdCardMounted()) {
			if (!new File(dirPath).exists()) {
				// mkdirs creates any missing intermediate directories and returns false if
				// creation fails.
				return new File(dirPath).mkdirs();
			} else {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 从URL提取路径部分（URL的path部分）
	 * @param url
	 * @return
	 */
	public static String getUrlPath(String url) {
		String path = "";
		try {
			// A malformed URL leaves the initial empty path.
			path = new URL(url).getPath();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return path;
	}
	
	/**
	 * 判断文件是否存在
	 * @param filePath
	 * @return
	 */
	public static boolean fileExists(String filePath) {
		File file = new File(filePath);
		boolean exists = file.exists();
		// A zero-length file counts as absent, so an empty leftover triggers a new download.
		if (exists && file.length() == 0) {
			return false;
		}
		return file.exists();
	}
	
	/**
	 * 加载URL中的图片
	 * @param url
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static BitmapDrawable loadBitmapDrawable(String url) {
		// 下载文件（文件不存在时，需要启动下载任务）
		String localFile = PathConfig.getExternalPath(getUrlPath(url));
		if (!fileExists(localFile)) {
			createParentDirs(localFile);
			RequestUtils.runDownloadTask(new FileDownloadTask(url, localFile));
		}
		
		// 读取图片（本地可用则用本地，否则直接取网络）
		BitmapDrawable bitmapDrawable;
		// Checked again after starting the download. If no non-empty file exists yet, the image
		// comes straight from the network.
		if (fileExists(localFile)) {
			bitmapDrawable = new BitmapDrawable(null, localFile);
		} else {
			InputStream is = openUrlStream(url);
			if (is != null) {
				bitmapDrawable = new BitmapDrawable(null, is);
				try {
					// BitmapDrawable decodes the stream in its constructor, so the stream can be
					// closed right after.
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// null when there is neither a local file nor a network stream.
				bitmapDrawable = null;
			}
		}
		return bitmapDrawable;
	}

	public static String encodeBase64File(String path) {
		// NO_WRAP produces a single line with no line breaks.
		return Base64.encodeToString(readFileBytes(path), Base64.NO_WRAP);
	}

	public static byte[] readFileBytes(String path) {
		try {
			File file = new File(path);
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int len;
			byte[] buffer = new byte[1024];
			// Copies in 1024-byte chunks until read returns -1 at end of file.
			while ((len = fis.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}

			fis.close();
			bos.close();
			return bos.toByteArray();
		} catch (FileNotFoundException e) {
			// Checked exceptions are rethrown unchecked, so a missing file surfaces as a
			// RuntimeException.
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static  String getFileExtension(String filename) {
		if (filename.contains(".")) {
			// Takes the text after the last dot, e.g. "photo.v2.png" gives "png"; a name with no
			// dot defaults to "jpg".
			return filename.substring(filename.lastIndexOf(".") + 1);
		}
		return "jpg";
	}
}
