package com.rallaren.logistics.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送通用服务
 */
public class MycommonService extends JCommonService {

}
