package jp.ne.taldevo.drivelocator.utility;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public final class File {
	
	/**
	 * MODE_PRIVATE replaces any existing content, and closing the object stream in finally also
	 * closes the file stream under it.
	 */
	public static void writeObject(Context activity, String filename, Object obj) throws Exception {
		ObjectOutputStream ois = null;
		try {
			FileOutputStream fos = activity.openFileOutput(
					filename.replaceAll("file://", ""), 
					Context.MODE_PRIVATE);
			ois = new ObjectOutputStream(fos); 
			ois.writeObject(obj);
		}
		finally {
			if (ois != null) ois.close();
		}
	}
	
	/**
	 * Returns the deserialized object, whose class must be loadable here; a missing file makes
	 * openFileInput throw, and that reaches the caller.
	 */
	public static Object readObject(Context activity, String filename) throws Exception {
		ObjectInputStream ois = null;
		FileInputStream fis = null;
		try {
			fis = activity.openFileInput(filename.replaceAll("file://", ""));
			ois = new ObjectInputStream(fis); 
			return ois.readObject();
		}
		finally {
			// Closing the object stream also closes the file stream, so the file stream is closed
			// directly only when the object stream was never created.
			if (ois != null) ois.close();
			else if (fis != null) fis.close();
		}
	}
	
	public static void delete(Context activity, String filename) {
		activity.deleteFile(filename.replaceAll("file://", ""));
	}
	
	/**
	 * Checks the path under getFilesDir, the directory openFileOutput writes to, so it sees files
	 * made by writeObject and writeString.
	 */
	public static boolean isExist(Context activity, String storename) {
		storename = storename.replaceAll("file://", "");
		java.io.File destFile = new java.io.File(activity.getFilesDir().getPath()+"/"+storename);
		return destFile.exists();
	}
	
	public void writeString(Context activity, String filename, String string) throws Exception {
		FileOutputStream fos = null;
		try {
			fos = activity.openFileOutput(
					filename.replaceAll("file://", ""), 
					Context.MODE_PRIVATE);
			// getBytes encodes with the platform default charset.
			fos.write(string.getBytes());
		}
		finally {
			if (fos != null) fos.close();
		}
	}
	

	/**
	 * distUrl is a directory that is created if absent, and the copy keeps the source's name, so
	 * copying /a/b.txt to /c writes /c/b.txt.
	 */
	public void copyFile(String orgUrl, String distUrl) {
		
			FileInputStream  input = null;
		    BufferedInputStream BufferIn = null;
		    OutputStream output = null;
		    BufferedOutputStream BufferOut = null;
		    
		    try {
		    	java.io.File orgFile = new java.io.File(orgUrl);
		    	java.io.File dist = new java.io.File(distUrl);
                    
                    
                    // コピー先ディレクトリ
                    if (!dist.exists()) { dist.mkdirs(); }
                    input = new FileInputStream(orgUrl);
                    BufferIn = new BufferedInputStream(input);
                    output = new FileOutputStream(distUrl + java.io.File.separator + orgFile.getName());
                    BufferOut = new BufferedOutputStream(output);
                    
                    int data = 0;
							// Copies one byte per call; the buffered streams group these into
							// larger reads and writes.
							while((data = BufferIn.read()) != -1) {
							    BufferOut.write(data);
							}
	                    BufferOut.flush();
		    	
		    } catch (Exception e) {
		    	zLog.e(e.toString());
		    } finally {
			    try {
					if(input != null) input.close();
					if(BufferIn != null) BufferIn.close();
					if(output != null) output.close();
					if(BufferOut != null) BufferOut.close();
			    } catch(IOException e) {
			    	zLog.e(e.toString());
			    }
			}
	}
}
