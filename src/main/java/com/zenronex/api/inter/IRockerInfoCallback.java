/*
 * Result-code callback that is handed a RockerInfo through its one method.
 */
package com.zenronex.api.inter;

import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.model.RockerInfo;

public interface IRockerInfoCallback extends IResultCodeCallback {
    void rockerInfoCallnack(RockerInfo rockerInfo);
}
