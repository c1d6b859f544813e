package jp.ne.taldevo.drivelocator.UIFramework.local;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A Bitmap that can go through Java serialization: it is written as PNG bytes and decoded again
 * when read. InpLocalData keeps the user's car images this way.
 */
public class InpCachedBitmap implements Serializable {

	private static final long serialVersionUID = 1L;

	private transient Bitmap myCarImage;

	public InpCachedBitmap(Bitmap bitmap) {
		this.myCarImage = bitmap;
	}

	public Bitmap getMyCarImage() {
		return myCarImage;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		byte[] png = null;
		if (myCarImage != null) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			myCarImage.compress(Bitmap.CompressFormat.PNG, 100, bos);
			png = bos.toByteArray();
		}
		out.writeObject(png);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		byte[] png = (byte[]) in.readObject();
		myCarImage = (png == null) ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
	}
}
