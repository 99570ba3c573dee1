package com.zenronex.custom;

import com.zenronex.config.Configuration;
import com.zenronex.util.StringUtils;

/**
 * 遥控器（运行SDK的控制器）本机网络地址设置
 */
public final class JoyStickController {

	private static final String DEFAULT_IP_COMMAND = "su -c 'ifconfig eth0 {0} netmask 255.255.255.0'";

	private JoyStickController() {
	}

	/**
	 * @return 命令的退出码，无法执行（含不是IPv4地址）时为-1
	 */
	public static int setJoyStickIp(String ip) {
		// 地址进入shell命令，只接受点分数字
		if (!ip.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
			return -1;
		}
		// The template comes from the property zenronex.joystick.ip.command, or else the default.
		// The checked address is the only value filled in.
		String command = StringUtils.replaceMarks(
				Configuration.getProperty("zenronex.joystick.ip.command", DEFAULT_IP_COMMAND), new String[] { ip });
		try {
			// Merged output is discarded so the child cannot block on a full pipe. waitFor blocks
			// until the child exits.
			return new ProcessBuilder("sh", "-c", command).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
		} catch (Exception e) {
			return -1;
		}
	}
}
