/*
 * Names the search-history database file, its table, and its tag and timestamp columns; the _ID
 * column comes from BaseColumns.
 */
package com.ixravex.mydolcommunity.search;

import android.provider.BaseColumns;

public final class DbSchemaHolder
{
	public static final class SearchHistory implements BaseColumns
	{
		//정의
		public static final String DATABASE_NAME = "melvoraSearchHistroy.db";
		public static final String TABLE_NAME = "SearchHistory";
		public static final String KEY_TAG = "sh_tag";
		public static final String KEY_LAST_MODIFIED = "sh_timestamp";
	}
}
