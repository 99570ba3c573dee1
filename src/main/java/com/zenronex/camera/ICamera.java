/*
 * Camera operations used by the program: a recording toggle, snapshot bytes, stream URL, zoom and
 * focus steps, setting the camera address, video encode settings, and a storage-info query.
 */
package com.zenronex.camera;

import com.zenronex.camera.model.VideoEncodeConfig;

import java.util.List;

public interface ICamera {
	boolean videotape(boolean begin);

	byte[] takePicture();
	
	String getPlayUrl();
	
	String getRecordMode();
	public boolean zoomOut();
	public boolean zoomIn();
	
	/**
	 * start selects whether focus motion begins or stops.
	 */
	public boolean focusNear(boolean start);
	public boolean focusFar(boolean start);
	
	public int getCurrentTimes();
	boolean setCameraIp(String uri);
	public List<VideoEncodeConfig> getVideoConfigCaps();
	public VideoEncodeConfig getVideoEncodeConfig();
	
	public void setVideoEncodeConfig(VideoEncodeConfig config);
	
	public String getDeviceAllinfo();
}
