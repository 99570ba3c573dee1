package com.zenronex.result;

/**
 * 结果码及其描述
 */
public final class ResultCodes {

	public static final String E000000 = "E000000";
	public static final String E000000_DES = "success";

	public static final String E000002 = "E000002";
	public static final String E000002_DES = "waiting for the answer failed";

	public static final String E000004 = "E000004";
	public static final String E000004_DES = "the drone holds no track point";

	public static final String E000005 = "E000005";
	public static final String E000005_DES = "no connected client";

	public static final String E000006 = "E000006";
	/**
	 * {0} is the retry count and {1} the session; StringUtils.replaceMarks fills this style of
	 * placeholder.
	 */
	public static final String E000006_DES = "waypoint download got no answer after {0} retries to session {1}";

	public static final String E000007 = "E000007";
	/**
	 * Tests expect this code when every answer to a command fails its CRC check.
	 */
	public static final String E000007_DES = "no answer after {0} retries to session {1}";

	public static final String E000008 = "E000008";
	public static final String E000008_DES = "waypoint upload got no answer after {0} retries to session {1}";

	public static final String E000009 = "E000009";
	/**
	 * The accepted range includes both -105 and 105.
	 */
	public static final String E000009_DES = "spray level must be within -105..105";

	public static final String E000010 = "E000010";
	public static final String E000010_DES = "spray style must be 0 or 5";

	public static final String E000011 = "E000011";
	public static final String E000011_DES = "flight parameters 3 are not downloaded yet";

	private ResultCodes() {
	}
}
