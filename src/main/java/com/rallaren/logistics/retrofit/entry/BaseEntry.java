package com.rallaren.logistics.retrofit.entry;

/**
 * BaseResp 中 data 列表的条目
 */
public class BaseEntry {
}
