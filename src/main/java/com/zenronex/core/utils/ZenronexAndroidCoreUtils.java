/*
 * Android helpers: one creates a nested directory chain under external storage and returns its
 * full path, the other reads the application's label from the package manager.
 */
package com.zenronex.core.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 工具集
 *
 */
public final class ZenronexAndroidCoreUtils {
	
	private ZenronexAndroidCoreUtils() {
		
	}
	
	/**
	 * 在外部存储下逐级创建由"/"分割的目录
	 * @param path 由"/"分割的相对路径
	 * @return 最后一级目录的完整路径
	 */
	public static String getRootPath(String path) {
		String namePath = "";
		File file = null;
		// For "a/b" the loop checks <external>/a and then <external>/a/b, rebuilding each prefix
		// from the start; a leading "/" gives an empty first segment, so the first path checked is
		// "<external>/".
		String[] nameStrs = path.split("/");
		for (int i = 0; i < nameStrs.length; i++) {
			String nameStr = "";
			for (int j = 0; j <= i; j++) {
				nameStr += "/" + nameStrs[j];
			}
			namePath = Environment.getExternalStorageDirectory().getPath()+ nameStr;
			file = new File(namePath);
			if(!file.exists()) {
				file.mkdir();
			} else {
				if(!file.isDirectory()) {
					file.mkdir();
				}
			}
		}
		return namePath;
	}
	
	/** 
     * 获得应用名
     */
    public static String getAppName(Context context) {
		return (String)context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
    }
	
}
