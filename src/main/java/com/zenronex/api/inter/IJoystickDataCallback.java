package com.zenronex.api.inter;

/**
 * 遥杆数值返回
 */
public interface IJoystickDataCallback extends IRockerInfoCallback,IDfxInfoCallback {
}
