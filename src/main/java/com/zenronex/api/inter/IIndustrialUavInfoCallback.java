/*
 * Result-code callback whose single method takes an IndustrialUavInfo and returns one to the
 * caller.
 */
package com.zenronex.api.inter;

import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.model.IndustrialUavInfo;

public interface IIndustrialUavInfoCallback extends IResultCodeCallback {
    IndustrialUavInfo getIndustrialUavInfo(IndustrialUavInfo industrialUavInfo);
}
