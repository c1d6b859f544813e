/*
 * Keeps one row per order ID with its product and purchase state; updatePurchase writes a row and
 * then counts the product's purchased orders, and close releases the helper.
 */
package jp.ne.taldevo.drivelocator.purchase.appbilling;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 購入履歴(注文ごとの購入状態)を保存するSQLiteデータベース
 */
public class PurchaseDatabase {

	private static final String DATABASE_NAME = "purchase.db";
	private static final int DATABASE_VERSION = 1;

	// 購入履歴テーブル
	private static final String HISTORY_TABLE = "history";
	private static final String COLUMN_ORDER_ID = "order_id";
	private static final String COLUMN_PRODUCT_ID = "product_id";
	private static final String COLUMN_STATE = "state";
	private static final String COLUMN_PURCHASE_TIME = "purchase_time";
	private static final String COLUMN_DEVELOPER_PAYLOAD = "developer_payload";

	private final DatabaseHelper mHelper;
	private final SQLiteDatabase mDb;

	public PurchaseDatabase(Context context) {
		mHelper = new DatabaseHelper(context);
		// Opening in the constructor creates the database on first use, on the thread that
		// constructs this object.
		mDb = mHelper.getWritableDatabase();
	}

	public void close() {
		mHelper.close();
	}

	/**
	 * 注文の購入状態を記録し(同じ注文IDは上書き)、その商品の購入済み注文数を返す
	 * @return 購入数
	 */
	public synchronized int updatePurchase(String orderId, String productId, Consts.PurchaseState purchaseState,
			long purchaseTime, String developerPayload) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_ORDER_ID, orderId);
		values.put(COLUMN_PRODUCT_ID, productId);
		// The state is stored as its ordinal, matching the number the count query compares
		// against.
		values.put(COLUMN_STATE, purchaseState.ordinal());
		values.put(COLUMN_PURCHASE_TIME, purchaseTime);
		values.put(COLUMN_DEVELOPER_PAYLOAD, developerPayload);
		// order_id is the primary key, so REPLACE overwrites an earlier row for the same order,
		// for example when a purchased order later comes back refunded.
		mDb.insertWithOnConflict(HISTORY_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);

		int quantity = 0;
		// Example: orders A and B of product p recorded PURCHASED, then A updated to REFUNDED,
		// gives 1.
		Cursor cursor = mDb.rawQuery("SELECT COUNT(*) FROM " + HISTORY_TABLE + " WHERE " + COLUMN_PRODUCT_ID
				+ " = ? AND " + COLUMN_STATE + " = ?",
				new String[] { productId, String.valueOf(Consts.PurchaseState.PURCHASED.ordinal()) });
		try {
			if (cursor.moveToFirst()) {
				quantity = cursor.getInt(0);
			}
		} finally {
			cursor.close();
		}
		return quantity;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			// Passes the application context, so the helper does not keep an activity context
			// alive.
			super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + HISTORY_TABLE + " (" + COLUMN_ORDER_ID + " TEXT PRIMARY KEY, "
					+ COLUMN_PRODUCT_ID + " TEXT, " + COLUMN_STATE + " INTEGER, " + COLUMN_PURCHASE_TIME
					+ " INTEGER, " + COLUMN_DEVELOPER_PAYLOAD + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Dropping and recreating the table discards all stored history when the version
			// rises.
			db.execSQL("DROP TABLE IF EXISTS " + HISTORY_TABLE);
			onCreate(db);
		}
	}
}
