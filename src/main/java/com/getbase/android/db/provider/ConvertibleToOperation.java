/*
 * Types that can turn themselves into a ContentProviderOperation builder.
 */
package com.getbase.android.db.provider;

import android.content.ContentProviderOperation;

public interface ConvertibleToOperation {
  ContentProviderOperation.Builder toContentProviderOperationBuilder();
}
