// Stand-in for WCDB (com.tencent.wcdb.Cursor): WCDB's cursor type, an android.database.Cursor.
package com.tencent.wcdb;

public interface Cursor extends android.database.Cursor {
}
