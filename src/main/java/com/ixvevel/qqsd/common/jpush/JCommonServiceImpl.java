package com.ixvevel.qqsd.common.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送通用服务类继承必报
 */
public class JCommonServiceImpl extends JCommonService {
}
