/*
 * Stores a single default user record in SQLite. The table holds id, name and json columns.
 * loadUser looks for the row named "user", inserts one with json "{}" if none exists, and returns
 * its id, name and json. saveUser writes the json back by id and resets the name to "user".
 * insertUser, updateUser and deleteUser open and close their own database. queryByName and
 * queryAll work on a database the caller passes in.
 */
package com.cydaro.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydaro.application.AppInitializer;
import com.cydaro.frame.UserRecord;

public class UserDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "Nbb";
	/**
	 * Raising this runs onUpgrade on devices with the older database.
	 */
	private static final int DB_VERSION = 1;
	
	private static final String USER_TABLE = "nbb_user";
	private static final String DEFAULT_NAME = "user";

	public UserDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// id INTEGER PRIMARY KEY aliases the rowid, so inserts get an id assigned automatically.
		db.execSQL("CREATE TABLE " + USER_TABLE + "(id INTEGER PRIMARY KEY, name VARCHAR(30)  NOT NULL, json TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards all stored rows and rebuilds the empty table.
		db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE);
		onCreate(db);
	}
	
	/**
	 * 获取所有的记录
	 * @param db
	 * @return Cursor
	 */
	public Cursor queryAll(SQLiteDatabase db) {
		Cursor cursor = db.query(USER_TABLE, null, null, null, null, null, null); 
		cursor.getCount(); // 关闭数据库前读入记录
		db.close();
		return cursor;
	}
	
	/**
	 * 插入一条记录
	 * @param name
	 * @param json
	 */
	public long insertUser(String name, String json) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("json", json);
		// Returns the new row id, or -1 if the insert fails.
		long result = db.insert(USER_TABLE, null, values);
		db.close();
		return result;
	}
	
	/**
	 * 根据名字获取用户信息
	 * @param args
	 * @param db
	 * @return
	 */
	public Cursor queryByName(String[] args, SQLiteDatabase db) {
		// LIKE with no wildcards is an ASCII case-insensitive match, so "user" also finds "USER".
		// The equalsIgnoreCase checks in loadUser agree with this.
		return db.rawQuery("SELECT * FROM " + USER_TABLE + " WHERE name LIKE ?", args);
	}
	
	/**
	 * 删除一条用户信息
	 * @param id
	 */
	public void deleteUser(int id) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(USER_TABLE, "id = ?", new String[] {Integer.toString(id)});
		db.close();
	}
	
	/**
	 * 更新用户信息
	 * @param id
	 * @param name
	 * @param json
	 */
	public void updateUser(int id, String name, String json) {
		SQLiteDatabase db = getWritableDatabase();
		String[] args = {Integer.toString(id)};
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("json", json);
		db.update(USER_TABLE, values, "id = ?", args);
		db.close();
	}

	/**
	 * If the record's id matches no row, the update changes nothing.
	 */
	public void saveUser(UserRecord userRecord) {
		// 更新默认用户
		this.updateUser(userRecord.getId(), DEFAULT_NAME, userRecord.getJson());
	}

	public UserRecord loadUser() {
		SQLiteDatabase db = getWritableDatabase();
		boolean defaultExist = false;
		Cursor cursor = null;
		Cursor defaultCursor = null;
		UserRecord userRecord = new UserRecord();
		// 判断默认用户是否存在
		String[] param = { DEFAULT_NAME };
		cursor = this.queryByName(param, db);
		if (cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {
				// Column 1 is name, following the CREATE TABLE order that SELECT * returns.
				if (cursor.getString(1).equalsIgnoreCase(DEFAULT_NAME)) {
					defaultExist = true;
					break;
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
		if (!defaultExist) {
			// 默认用户不存在，则创建默认用户（insertUser 关闭了数据库，重新打开）
			this.insertUser(DEFAULT_NAME, "{}");
			db = getWritableDatabase();
		}

		// 查询默认用户
		defaultCursor = this.queryByName(param, db);
		if (defaultCursor.moveToFirst()) {
			for (
					int i = 0; i < defaultCursor.getCount(); i++) {
				// When several rows match, the first one in cursor order is used.
				if (defaultCursor.getString(1).equalsIgnoreCase(DEFAULT_NAME)) {
					userRecord.setId(defaultCursor.getInt(0));
					userRecord.setName(defaultCursor.getString(1));
					userRecord.setJson(defaultCursor.getString(2));
					break;
				}
				defaultCursor.moveToNext();
			}
		}
		defaultCursor.close();
		// If no row was found, the record keeps the defaults of a freshly constructed UserRecord.
		return userRecord;
	}

	public static String getAccessToken(Context context) {
		// The token comes from the AppInitializer singleton; the context argument is not read.
		return AppInitializer.getInstance().getAccessToken();
	}

}
