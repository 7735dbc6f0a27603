package com.lanvedor.service;

import cn.jpush.android.service.JCommonService;

/**
 * JPush的常驻service
 */
public class JPushService extends JCommonService {
}
