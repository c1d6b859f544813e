/*
 * Finds a storage root directory that holds a given child path and accepts a test file write.
 * getExistsPath tries candidates in a fixed order: the primary external storage directory, several
 * environment variables and /mnt/extsd; then mount points read from a vold fstab file and
 * confirmed in /proc/mounts; then paths found inside any environment value. Every candidate must
 * also pass checkWriteFile, which creates and deletes a random file. If no candidate holds the
 * child path, the method falls back to the readable, writable mount with the most free space, or
 * returns null.
 */
package jp.ne.taldevo.drivelocator.utility;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;
import java.util.StringTokenizer;

public class StorageUtil {

	/**
	 * ログ出力用TAG名
	 */
	private static final String TAG = "StorageUtil";

	private static final String MOUNTS_FILE = "/proc/mounts";

	/**
	 * Matched by searchStoragePathFromEnv as substrings anywhere in a token, not only as prefixes.
	 */
	private static final String device_string[] = { "/mnt",
			"/storage", Environment.getExternalStorageDirectory().getPath() };

	private static final String[] FSTAB_FILE_LIST = {
			"/system/etc/vold.fstab",
			"/etc/vold.fstab" };

	/**
	 * Returns the root directory, not the full path to localmapPath. The first candidate that
	 * passes both checks wins, so the order of the blocks below sets the priority.
	 */
	public static String getExistsPath(String localmapPath, Context context) {
		File file = Environment.getExternalStorageDirectory();

		if (checkExistsDir(file.getPath(), localmapPath) == true
				&& checkWriteFile(file.getPath()) == true) {
			return file.getPath();
		}

		String optPath = System.getenv("EXTERNAL_ALT_STORAGE");
		if (checkExistsDir(optPath, localmapPath) == true
				&& checkWriteFile(optPath) == true) {
			return optPath;
		}

		optPath = System.getenv("EXTERNAL_STORAGE2");
		if (checkExistsDir(optPath, localmapPath) == true
				&& checkWriteFile(optPath) == true) {
			return optPath;
		}

		optPath = System.getenv("EXTERNAL_STORAGE");
		if (checkExistsDir(optPath, localmapPath) == true
				&& checkWriteFile(optPath) == true) {
			return optPath;
		}

		optPath = System.getenv("EXTERNAL_REMOVABLE_SDCARD");
		if (checkExistsDir(optPath, localmapPath) == true
				&& checkWriteFile(optPath) == true) {
			return optPath;
		}

		optPath = System.getenv("MICROSD_STORAGE");
		if (checkExistsDir(optPath, localmapPath) == true
				&& checkWriteFile(optPath) == true) {
			return optPath;
		}

		if (checkExistsDir("/mnt/extsd", localmapPath) == true
				&& checkWriteFile("/mnt/extsd") == true) {
			return "/mnt/extsd";
		}

		/** mount している場所を列挙 */
		List<String> pathList = getStoragePaths();
		// Each listed mount point is accepted only if it is a readable, writable directory with a
		// direct, non-hidden subdirectory named exactly localmapPath.
		for (String path : pathList) {
			String sdpath = searchSdStoragePath(new File(path), localmapPath);
			if (sdpath != null && checkWriteFile(sdpath) == true) {
				return sdpath;
			}
		}

		/* 環境変数の値に含まれるストレージパスから検査 */
		optPath = searchStoragePathFromEnv(localmapPath);
		if (optPath != null && checkWriteFile(optPath) == true) {
			return optPath;
		}

		// The free-space fallback also considers the primary external directory when fstab did not
		// list it.
		if (!pathList.contains(file.getPath())) {
			pathList.add(file.getPath());
		}

		Iterator<String> iterator = pathList.iterator();
		String optPath2 = null;
		long idxSize = 0;
		while (iterator.hasNext()) {
			String path = iterator.next();
			try {
				StatFs statfs = new StatFs(path);
				// Widened to long before multiplying: 4096-byte blocks times 1,000,000 available
				// blocks is 4,096,000,000, which is beyond the int range.
				long targetSize = (long) statfs.getBlockSize()
						* statfs.getAvailableBlocks();
				File rawFile = new File(path);
				if (rawFile.canRead() && rawFile.canWrite()) {
					if (targetSize > idxSize) {
						// A larger volume that fails the write probe is skipped and does not
						// replace the current best.
						if (checkWriteFile(path) == false) {
							continue;
						}
						idxSize = targetSize;
						optPath2 = path;
					}
				}
			} catch (IllegalArgumentException e) {
				// Paths that StatFs cannot stat are logged and skipped.
				zLog.e("StatFs [" + path + "]");
			}
		}

		if (optPath2 != null) {
			return optPath2;
		}

		return null;
	}

	private static String searchStoragePathFromEnv(String checkMapPath) {
		Map<String, String> envKeyValueList = System.getenv();
		Set<Map.Entry<String, String>> kvSet = envKeyValueList.entrySet();
		Iterator<Map.Entry<String, String>> itr = kvSet.iterator();
		String value;
		while (itr.hasNext()) {
			Map.Entry<String, String> entry = itr.next();
			value = entry.getValue();
			// Values are split on the platform path separator, so a value such as
			// "/storage/a:/mnt/b" yields two candidate tokens.
			StringTokenizer st = new StringTokenizer(value, File.pathSeparator);

			while (st.hasMoreTokens()) {
				String storage = st.nextToken().toString();
				for (String device : device_string) {
					if (storage.indexOf(device) != -1) {
						String checkExistsPath = storage + File.separator
								+ checkMapPath + File.separator;
						File chkFile = new File(checkExistsPath);
						if (chkFile.exists()) {
							return storage;
						}
						// Only one existence test is made per token, even when the token contains
						// several device patterns. The first existing match in the map's iteration
						// order is returned.
						break;
					}
				}
			}
		}
		return null;
	}

	private static boolean checkExistsDir(String head, String localmapPath) {
		// Returns true whether the child is a file or a directory.
		String checkExistsPath = head + File.separator + localmapPath;
		File chkFile = new File(checkExistsPath);
		if (chkFile.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * regex is compared with equals against each child's name and is not used as a pattern. Only
	 * one level below dirNode is searched, and the value returned is the matching child's parent
	 * path, which is dirNode's path.
	 */
	private static String searchSdStoragePath(File dirNode, final String regex) {
		if (!dirNode.isDirectory()) {
			return null;
		}
		if (dirNode.canRead() == false) {
			return null;
		}
		if (dirNode.canWrite() == false) {
			return null;
		}
		if (regex == null || regex.length() == 0) {
			return null;
		}
		File[] itemList = dirNode.listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				if (pathname.isDirectory() && !pathname.isHidden()) {
					return true;
				}
				return false;
			}
		});
		if (itemList == null) {
			return null;
		}
		for (File item : itemList) {
			if (regex.equals(item.getName())) {
				String path = item.getParent();
				if (path == null) {
					path = "";
				}
				return path;
			}
		}

		return null;
	}

	/**
	 * マウントされたメモリカードのパスをすべて取得する。
	 */
	private static List<String> getStoragePaths() {
		FileInputStream fis = null;
		Scanner sc = null;
		File file = null;
		/* 以下、ストレージ情報が記述されたファイルを探す */
		for (int i = 0; i < FSTAB_FILE_LIST.length; i++) {
			file = new File(FSTAB_FILE_LIST[i]);
			if (file.exists()) {
				/* ストレージ情報が記述されたファイルが見つかったらループを抜ける */
				break;
			}
		}
		List<String> pathList = new ArrayList<String>();
		try {
			// If no fstab file exists, file is left at the last list entry, this open throws
			// FileNotFoundException, and the result is an empty list.
			fis = new FileInputStream(file);
			sc = new Scanner(fis);
			while (sc.hasNextLine()) {
				String line = sc.nextLine();

				/* マウントしているストレージの情報が記述されたものだけ取得 */
				if (line.startsWith("dev_mount")
						|| line.startsWith("fuse_mount")) {
					// Tabs become spaces and the third field is taken as the mount point:
					// "dev_mount sdcard /mnt/sdcard auto" gives "/mnt/sdcard".
					String[] split = line.replaceAll("\t", " ").split(" ");
					String path = split[2];
					if (!pathList.contains(path)) {
						pathList.add(path);
					}
				}
			}
		} catch (FileNotFoundException e) {
			zLog.i(TAG, e.toString());
		} finally {
			if (sc != null) {
				sc.close();
			}
		}

		/* ここまでですべてのマウント済みストレージを取得 */
		/* 以下、ユーザが使用可能か否かをチェック */

		/*
		 * マウントされたストレージをすべて調査、マウントされていない場合はリストから除外する。
		 */
		for (int i = 0; i < pathList.size(); i++) {
			if (!isMounted(pathList.get(i))) {
				// マウントされていなかったらリストから削除
				pathList.remove(i);
				// Step back after removal so that the element shifted into index i is also
				// checked.
				i--;
			}
		}

		return pathList;
	}

	/**
	 * マウントされているかをチェックする。
	 * マウント情報のファイルが開けない場合はマウントされていると見なす。
	 */
	private static boolean isMounted(String path) {
		boolean isMounted = true;
		FileInputStream fis = null;
		Scanner sc = null;
		try {
			// /proc/mounts is read again for every path checked.
			File file = new File(MOUNTS_FILE);
			fis = new FileInputStream(file);
			sc = new Scanner(fis);
			isMounted = false;
			while (sc.hasNextLine()) {
				// This is a plain substring test, so checking "/mnt/sd" also matches a line that
				// lists "/mnt/sdcard".
				String line = sc.nextLine();
				/* マウントされたパスが含まれている場合はマウントされていると見なす */
				if (line.contains(path)) {
					isMounted = true;
					break;
				}
			}
		} catch (FileNotFoundException e) {
			zLog.i(TAG, e.toString());
		} finally {
			if (sc != null) {
				sc.close();
			}
		}
		return isMounted;
	}

	/**
	 * テストファイル生成
	 */
	private static boolean checkWriteFile(String root) {
		Random rnd = new Random();
		// Up to ten random long names are tried. An existing name or an IOException uses up an
		// attempt, and the first file created is deleted before returning true.
		for (int i = 0; i < 10; ++i) {
			long randVal = rnd.nextLong();
			File f = new File(root + File.separator + randVal);
			if (f.exists()) {
				continue;
			}
			try {
				if (f.createNewFile()) {
					f.delete();
					return true;
				}
			} catch (IOException e) {
				zLog.e(e);
			}
		}
		return false;
	}
}
