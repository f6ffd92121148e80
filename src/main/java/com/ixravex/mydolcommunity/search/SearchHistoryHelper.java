/*
 * SQLite helper that stores search keywords and returns them newest first, ordered by insertion
 * id. Reads and writes both lock on the same interned string literal, so these calls are
 * serialized across all instances. saveSearch deletes any existing row for the keyword before
 * inserting a new one, so the table keeps one row per keyword and a repeated search moves to the
 * top. onUpgrade drops the table and recreates it empty.
 */
package com.ixravex.mydolcommunity.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SearchHistoryHelper extends SQLiteOpenHelper
{
	public SearchHistoryHelper(Context context)
	{
		super(context, DbSchemaHolder.SearchHistory.DATABASE_NAME, null, SearchDbContract.VERSION);
	}

	public ArrayList<String> getSearchHistory()
	{
		ArrayList<String> searchHistory;

		synchronized("SearchHelper")
		{
			searchHistory = new ArrayList<>();

			try
			{
				//DB 가져다가 작업
				SQLiteDatabase db = getReadableDatabase();
				Cursor cursor = db.query(DbSchemaHolder.SearchHistory.TABLE_NAME
										 , new String[]{DbSchemaHolder.SearchHistory.KEY_TAG}, null, null, null, null
										 , DbSchemaHolder.SearchHistory._ID + " desc");

				// An empty table leaves the list empty. An SQLite error returns the rows read
				// before it failed.
				if(cursor.moveToFirst())
				{
					do
					{
						searchHistory.add(cursor.getString(0));
					}
					while(cursor.moveToNext());
				}
				cursor.close();
				db.close();
			} catch(Exception e)
			{
				//SQLite 에러.
			}
		}
		return searchHistory;
	}

	/**
	 * Returns false only when the insert fails; a failed delete is ignored and still returns
	 * true.
	 */
	public boolean saveSearch(String keyword)
	{
		synchronized("SearchHelper")
		{
			//DB 가져다가 작업
			SQLiteDatabase db = this.getWritableDatabase();

			//기존 데이터 삭제. 같은 keyword 를 먼저 삭제.
			try
			{
				db.delete(DbSchemaHolder.SearchHistory.TABLE_NAME, DbSchemaHolder.SearchHistory.KEY_TAG + " = ?", new String[]{keyword});
			} catch(Exception e)
			{
			}

			try
			{
				//새로 row 추가.
				ContentValues cv = new ContentValues();
				cv.put(DbSchemaHolder.SearchHistory.KEY_TAG, keyword);
				// The timestamp is stored as epoch milliseconds in a text column; reading orders
				// by _ID, not by this value.
				cv.put(DbSchemaHolder.SearchHistory.KEY_LAST_MODIFIED, String.valueOf(System.currentTimeMillis()));
				// insert reports failure by returning -1 rather than throwing, so both that result
				// and an exception return false.
				if (db.insert(DbSchemaHolder.SearchHistory.TABLE_NAME, null, cv) == -1) {
					db.close();
					return false;
				}
			} catch(Exception e)
			{
				db.close();

				return false;
			}
		}
		return true;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(DbSchemaHolder.SearchHistory.TABLE_NAME).append(" (")
		  .append(DbSchemaHolder.SearchHistory._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ")
		  .append(DbSchemaHolder.SearchHistory.KEY_TAG + " text not null, ")
		  .append(DbSchemaHolder.SearchHistory.KEY_LAST_MODIFIED + " text not null")
		  .append(");");

		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Any upgrade discards all stored history before the table is recreated.
		db.execSQL("DROP TABLE " + DbSchemaHolder.SearchHistory.TABLE_NAME);

		onCreate(db);
	}
}
