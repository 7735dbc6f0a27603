package com.lanvedor.business.share;

import com.lanvedor.model.OutQueryWetherByCitySub;

import java.util.ArrayList;

/**
 * 分享内容中的天气查询结果
 */
public interface IShareWeather {

    /**
     * @param outQueryWetherByCitySub 按请求城市顺序的天气，查询失败或不需要时为 null
     */
    void notifyWeather(ArrayList<OutQueryWetherByCitySub> outQueryWetherByCitySub);
}
