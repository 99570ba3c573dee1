package com.zenronex.api.inter;

import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.model.HomeInfo;

/**
 * Home点数据结果返回
 */
public interface IHomeInfoCallback extends IResultCodeCallback {
    /**
     * 当读到Home点的参数时调用
     * @param homeInfo Home点数据
     */
    void homeInfoCallback(HomeInfo homeInfo);
}
