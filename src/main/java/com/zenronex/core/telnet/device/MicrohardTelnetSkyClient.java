package com.zenronex.core.telnet.device;

import com.zenronex.core.sharedpreferences.ZenronexSharedConfig;
import com.zenronex.custom.JoyStickController;

/**
 * Sets the sky radio's network id, first moving the joystick into the radio's subnet when they
 * differ.
 */
public class MicrohardTelnetSkyClient extends AbstractMicrohardTelnetClient {

    private static int EXCUTE_SKY_COMMAND_ERROR_DES = 1;

    @Override
    public int setNetWorkId(String networkId) {

        String ip = ZenronexSharedConfig.getImageTransmissionSkyIp();
        // An IP with no dot throws here, before the try, so the finally block does not run.
        String preIp = ip.substring(0, ip.lastIndexOf("."));

        String joystickIp = ZenronexSharedConfig.getJoystickIp();
        String preJoystickIp = joystickIp.substring(0, joystickIp.lastIndexOf("."));
        String postJoystickIp = joystickIp.substring(joystickIp.lastIndexOf("."));

        String changeIp = joystickIp;

        try {
            //need to change remote control ip before communicating with image-transmission. 
            if (!preJoystickIp.equals(preIp)) {
                changeIp = preIp + postJoystickIp;
                int result = JoyStickController.setJoyStickIp(changeIp);

                if (result != 0) {
                    //execute command error
                    return -1;
                }
            }
            //sleep 0.1s to wait for remote controller changing its ip.
            Thread.sleep(100);

            // The network id is stored only after the radio accepts it.
            int result = excuteCommandToSetNetWorkId(ZenronexSharedConfig.getImageTransmissionSkyIp(),
                    DEFAULT_TELNET_PORT, ZenronexSharedConfig.getImageTransmissionSkyUserName(),
                    ZenronexSharedConfig.getImageTransmissionSkyPassword(), networkId, EXCUTE_SKY_COMMAND_ERROR_DES);

            if (COMMAND_OK_DES == result) {
                ZenronexSharedConfig.setSkyImageTransmissionNetworkId(networkId);
            }

            // 0 means success, 1 means the radio command failed, and -1 means the joystick change
            // failed or the sleep was interrupted.
            return result;

        } catch (Exception e) {
            //execute command error
            return -1;
        } finally {
            // Runs on every return once the joystick IP was changed, restoring it. The restore
            // result is ignored.
            if (!changeIp.equals(joystickIp)) {
                //change remote control ip back.
                JoyStickController.setJoyStickIp(joystickIp);
                try {
                    //sleep 0.1s to wait for remote controller changing its ip back.
                    Thread.sleep(100);
                } catch (InterruptedException e) {

                }
            }
        }

    }

}
