package com.ixravex.mydolcommunity.search;

import android.provider.BaseColumns;

/**
 *   SearchDbContract.VERSION 을 바꾸면 onUpgrade 가 호출되어 테이블 생성이 다시 일어난다
 */
public final class SearchDbContract implements BaseColumns
{
    /**
     * Passed to the helper as the schema version; raising it runs onUpgrade, which drops and
     * recreates the table.
     */
    public static int VERSION = 1;
}
