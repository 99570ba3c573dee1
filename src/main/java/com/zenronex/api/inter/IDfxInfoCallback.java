package com.zenronex.api.inter;

import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.model.DfxInfo;

/**
 * 所有dfx包返回结果
 */
public interface IDfxInfoCallback extends IResultCodeCallback{
    /**
     * 当读到dfx包的参数时调用
     */
    void getDfxInfoCallback(DfxInfo upDfxInfo);
}
