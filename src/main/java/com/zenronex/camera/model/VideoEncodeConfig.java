package com.zenronex.camera.model;

/**
 * 视频编码配置
 */
public class VideoEncodeConfig {
}
