/*
 * Configures log4j on Android to write to one file, logdata.log, inside a Log folder named after
 * the app under the directory that the root path helper resolves. The root level is DEBUG, and
 * org.apache loggers are raised to INFO.
 */
package com.zenronex.core.log;

import android.content.Context;

import com.zenronex.core.utils.ZenronexAndroidCoreUtils;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import org.apache.log4j.Level;

/**
 * Android app的log配置实现类
 */
public final class ZenronexLogConfiguration {

	/**
	 * 初始化log日志配置项
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		String path = ZenronexAndroidCoreUtils.getAppName(context) + "/" + "Log";
		String sdtPath = ZenronexAndroidCoreUtils.getRootPath(path) + "/"
				+ "logdata.log";
		initLogConfigurator(sdtPath);
	}

	/**
	 * 配置config
	 * 
	 * @param sdtPath
	 */
	private static void initLogConfigurator(String sdtPath) {
		final LogConfigurator logConfigurator = new LogConfigurator();
		logConfigurator.setFileName(sdtPath);
		logConfigurator.setRootLevel(Level.DEBUG);
		// 1024 * 1024 * 5 = 5,242,880 bytes per file; with a backup size of 1, one rolled file is
		// kept beside the current one.
		logConfigurator.setMaxFileSize(1024 * 1024 * 5);
		logConfigurator.setImmediateFlush(true);
		logConfigurator.setLevel("org.apache", Level.INFO);
		// Each line is a millisecond timestamp, the message and a line separator.
		logConfigurator.setFilePattern("%d{yyyy-MM-dd-HH-mm-ss-SSS} %m %n");
		logConfigurator.setMaxBackupSize(1);
		// Output goes to the file only, not to logcat.
		logConfigurator.setUseLogCatAppender(false);
		logConfigurator.setUseFileAppender(true);
		logConfigurator.configure();
	}

}
