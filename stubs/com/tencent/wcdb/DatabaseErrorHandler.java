// Stand-in for WCDB (com.tencent.wcdb.DatabaseErrorHandler): the app passes none (null).
package com.tencent.wcdb;

public interface DatabaseErrorHandler {
}
