package com.zenronex.api.inter;

import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.model.ModuleInfo;

/**
 * 模块信息结果返回
 */
public interface IModuleInfoCallback extends IResultCodeCallback {
    /**
     * 当读取到模块信息时调用
     * @param moduleInfo  模块信息
     */
    void moduleInfoCallback(ModuleInfo moduleInfo);
}
