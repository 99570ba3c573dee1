/*
 * Result-code callback receiving one UavParam along with an integer count.
 */
package com.zenronex.api.inter;

import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.model.UavParam;

public interface IUavParamCallback extends IResultCodeCallback {
    void uavParamCallback(UavParam uavParam, int count);
}
