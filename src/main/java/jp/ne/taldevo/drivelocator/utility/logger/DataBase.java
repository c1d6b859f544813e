/*
 * Opens an SQLite database named after the logs table at schema version 1. Each captured line is
 * stored with an id, an insert timestamp and a sequence number.
 */
package jp.ne.taldevo.drivelocator.utility.logger;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DataBase extends SQLiteOpenHelper {

	final static String TABLE = "logs";

	public DataBase(Context context) {
		super(context.getApplicationContext(), TABLE, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE +
				" (id INTEGER PRIMARY KEY, time DEFAULT CURRENT_TIMESTAMP, line, sequence)" );
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops and rebuilds the table, so it discards every stored line.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}
}
