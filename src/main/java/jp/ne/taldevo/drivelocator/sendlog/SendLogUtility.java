/*
 * Static helpers that read a file as Base64 text for upload and delete a single stored file.
 */
package jp.ne.taldevo.drivelocator.sendlog;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SendLogUtility {
	
	
	/**
	 * The buffer is sized from file.length(). Base64.DEFAULT wraps the output in lines.
	 */
	public static String readFileToBase64(File file) throws IOException {
    	
		byte[] bytArray = new byte[(int)file.length()];
        FileInputStream fileInputStream;
        
		fileInputStream = new FileInputStream(file);
		try {
			fileInputStream.read(bytArray);
		} finally {
			fileInputStream.close();
		}
		return Base64.encodeToString(bytArray, Base64.DEFAULT);    	
	}
	
	/**
	 * Returns false for a null or empty path, a missing file or a directory. Otherwise it returns
	 * the result of File.delete.
	 */
	public static boolean deleteFile(String path) {
		if (path == null || path.isEmpty()) {
			return false;
		}

		File f = new File(path);
		if (f.exists() && !f.isDirectory()) {
			return f.delete();
		}

		return false;
	}	
}
