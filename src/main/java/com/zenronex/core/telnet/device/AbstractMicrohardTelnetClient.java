/*
 * Supplies the terminal type, prompt, and the login, password and ready texts that
 * AbstractTelnetClient waits for, and adds the network-id routine shared by both
 * image-transmission clients. excuteCommandToSetNetWorkId logs in and sends the id command. Only a
 * reply containing "OK" triggers the follow-up command and returns 0; any other reply or any
 * exception returns the error code the caller passed (1 for sky, 2 for earth). Subclasses
 * implement setNetWorkId on top of this.
 */
package com.zenronex.core.telnet.device;

import com.zenronex.core.telnet.AbstractTelnetClient;
import com.zenronex.imagetransport.IImageTransmission;

public abstract class AbstractMicrohardTelnetClient extends AbstractTelnetClient implements IImageTransmission {

    private static String MICROHARD_TERMTYPE = "ANSI";

    private static String MICROHARD_PROMPT = ">";

    private static String MICROHARD_IMAGE_TRANSPORT_USERNAME = "UserDevice login:";

    private static String MICROHARD_IMAGE_TRANSPORT_PASSWORD = "Password:";

    private static String MICROHARD_IMAGE_TRANSPORT_TELNET_TERMINAL_OK_RSP = "UserDevice>";

    private static String MICROHARD_TELNET_COMMAND_EXCUTE_OK_DES = "OK";

    /**
     * Success code compared by subclasses; callers' error codes must differ from 0.
     */
    public static int COMMAND_OK_DES = 0;

    public AbstractMicrohardTelnetClient() {
        super(MICROHARD_TERMTYPE, MICROHARD_PROMPT);
    }

    @Override
    protected String getTelnetTerminalOKRsp() {

        return MICROHARD_IMAGE_TRANSPORT_TELNET_TERMINAL_OK_RSP;
    }

    @Override
    protected String getTelnetTerminalUserNameRsp() {

        return MICROHARD_IMAGE_TRANSPORT_USERNAME;
    }

    @Override
    protected String getTelnetTerminalPasswordRsp() {

        return MICROHARD_IMAGE_TRANSPORT_PASSWORD;
    }

    @Override
    protected String getTermtype() {

        return MICROHARD_TERMTYPE;
    }

    protected int excuteCommandToSetNetWorkId(String ip, int port, String username, String password,
            String networkId, int errorCode) {
        try {
            login(ip, port, username, password);
            System.out.println("AbstractMicrohardTelnetClient login loginResult : " + loginResult);

            String command1 = "AT+MWNETWORKID=" + networkId;
            String rs = excuteCommandWithResult(command1);
            System.out.println("AbstractMicrohardTelnetClient excuteCommandWithResult rs : " + rs);
            if (rs.contains(MICROHARD_TELNET_COMMAND_EXCUTE_OK_DES)) {
                String commandReset = "AT&W";
                // The follow-up command's reply is not checked, so success is returned once the
                // first reply contains "OK".
                excuteCommand(commandReset);
                return COMMAND_OK_DES;
            }
        } catch (Exception e) {
            System.out.println("AbstractMicrohardTelnetClient excuteCommandToSetNetWorkId " + "Exception:"
                    + e.getMessage());
        }
        // Reached both on a reply without "OK" and on any exception, including a failed login.
        return errorCode;
    }

}
