/*
 * Telnet session contract: log in, then run commands and get their output.
 */
package com.zenronex.core.telnet;

import java.io.IOException;

public interface ITelnetClient {

    void login(String ip, int port, String username, String password);

    String excuteCommandWithResult(String command) throws IOException;
}
