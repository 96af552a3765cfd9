package com.telrozo.core.data;

import android.content.ContentValues;

/**
 * A row that can be written through the content provider: the values of its Db columns.
 */
public interface DbObject {
	ContentValues getContentValues();
}
