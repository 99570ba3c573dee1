/*
 * Typed getter and setter pairs, one key each, for settings kept through SharedPreferencesHelper.
 * Every value is a string, including flags and numbers, so callers parse them. Each getter's
 * fallback is used only when the key is missing, which after init happens only if the key was
 * removed.
 */
package com.zenronex.core.sharedpreferences;

/**
 * Holds no state of its own; every value lives in the helper's single preferences file.
 */
public final class ZenronexSharedConfig {


    // JoyStick Config
    public static String getJoystickIp() {
        // The fallback here must match the default seeded in init, or reads would differ depending
        // on whether init had run.
        return SharedPreferencesHelper.getProperty("zenronex.joystick.ip", "192.168.1.109");
    }


    /**
     * The commit result is discarded, so a failed write is not reported, and the value is stored
     * without any format check.
     */
    public static void setJoystickIp(String ipAddress) {
        SharedPreferencesHelper.setProperty("zenronex.joystick.ip", ipAddress);

    }

    //Camera For High Zoom Config
    public static String get30XCameraIP() {
        return SharedPreferencesHelper.getProperty("zenronex.camera.30X.ip", "192.168.1.108");
    }

    public static void set30XCameraIP(String ipAddress) {
        SharedPreferencesHelper.setProperty("zenronex.camera.30X.ip", ipAddress);

    }

    public static String get30XCameraPath() {
        // The path is stored and returned exactly as given.
        return SharedPreferencesHelper.getProperty("zenronex.camera.30X.path", "/onvif/device_service");
    }

    public static void set30XCameraPath(String path) {
        SharedPreferencesHelper.setProperty("zenronex.camera.30X.path", path);
    }

    //Image Transmission Config
    public static String getSkyImageTransmissionNetworkId() {
        // The sky and earth network ids use separate keys, so the two radios can be set
        // independently.
        return SharedPreferencesHelper
                .getProperty("zenronex.sky.image.transmission.networkid", "examplenet");
    }

    /**
     * The sky telnet client calls this only after the device has accepted the new id, so the
     * stored value follows the device.
     */
    public static void setSkyImageTransmissionNetworkId(String networkid) {
        SharedPreferencesHelper.setProperty("zenronex.sky.image.transmission.networkid", networkid);
    }

    public static String getEarthImageTransmissionNetworkId() {
        return SharedPreferencesHelper
                .getProperty("zenronex.earth.image.transmission.networkid", "examplenet");
    }

    /**
     * The earth telnet client calls this only when its command returned the success code.
     */
    public static void setEarthImageTransmissionNetworkId(String networkid) {
        SharedPreferencesHelper.setProperty("zenronex.earth.image.transmission.networkid", networkid);
    }

    //Onvif Camera Config
    public static String getOnvifCameraZoomProfiletoken() {
        return SharedPreferencesHelper
                .getProperty("onvif.camera.zoom.profiletoken", "MediaProfile000");
    }

    public static void setOnvifCameraZoomProfiletoken(String profiletoken) {
        SharedPreferencesHelper.setProperty("onvif.camera.zoom.profiletoken", profiletoken);
    }

    public static String getOnvifCameraSetipinfoInterfacetoken() {
        return SharedPreferencesHelper
                .getProperty("onvif.camera.setipinfo.interfacetoken", "eth0");
    }

    public static void setOnvifCameraSetipinfoInterfacetoken(String interfacetoken) {
        SharedPreferencesHelper.setProperty("onvif.camera.setipinfo.interfacetoken",
                interfacetoken);
    }

    /**
     * Stored as the text "true" or "false"; any other string is kept as it is.
     */
    public static String getOnvifCameraSetipinfoEnabled() {
        return SharedPreferencesHelper
                .getProperty("onvif.camera.setipinfo.enabled", "true");
    }

    public static void setOnvifCameraSetipinfoEnabled(String enabled) {
        SharedPreferencesHelper.setProperty("onvif.camera.setipinfo.enabled", enabled);
    }


    /**
     * A decimal string with no range check on the setter.
     */
    public static String getOnvifCameraSetipinfoPrefixlength() {
        return SharedPreferencesHelper
                .getProperty("onvif.camera.setipinfo.prefixlength", "24");
    }

    public static void setOnvifCameraSetipinfoPrefixlength(String prefixlength) {
        SharedPreferencesHelper.setProperty("onvif.camera.setipinfo.prefixlength",
                prefixlength);
    }

    public static String getOnvifCameraSetipinfoDhcp() {
        return SharedPreferencesHelper.getProperty("onvif.camera.setipinfo.dhcp", "false");
    }

    public static void setOnvifCameraSetipinfoDhcp(String dhcp) {
        SharedPreferencesHelper.setProperty("onvif.camera.setipinfo.dhcp", dhcp);
    }



    //30X Camera Credentials
    public static String get30XCameraUserName() {
        // The credentials have getters only; changing them means calling setProperty with the same
        // key.
        return SharedPreferencesHelper.getProperty("zenronex.camera.30X.username", "admin");
    }

    public static String get30XCameraPassword() {
        return SharedPreferencesHelper.getProperty("zenronex.camera.30X.password", "<PASSWORD>");
    }

    //image Transport Config

    public static String getImageTransmissionSkyIp() {
        // The sky and earth clients take the part of this address before its last dot as the
        // subnet and compare it with the joystick address.
        return SharedPreferencesHelper
                .getProperty("zenronex.image.transmission.sky.ip", "192.168.168.11");
    }

    public static String getImageTransmissionSkyUserName() {
        return SharedPreferencesHelper
                .getProperty("zenronex.image.transmission.sky.username", "admin");
    }

    public static String getImageTransmissionSkyPassword() {
        return SharedPreferencesHelper
                .getProperty("zenronex.image.transmission.sky.password", "<PASSWORD>");
    }

    /**
     * The earth client also reads this address a second time when it logs in.
     */
    public static String getImageTransmissionEarthIp() {
        return SharedPreferencesHelper
                .getProperty("zenronex.image.transmission.earth.ip", "192.168.168.12");
    }

    public static String getImageTransmissionEarthUserName() {
        return SharedPreferencesHelper
                .getProperty("zenronex.image.transmission.earth.username", "admin");
    }

    public static String getImageTransmissionEarthPassword() {
        return SharedPreferencesHelper
                .getProperty("zenronex.image.transmission.earth.password", "<PASSWORD>");
    }


}
