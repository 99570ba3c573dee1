/*
 * A recording-search session: create returns an object id that the find, next, close and destroy
 * calls all take.
 */
package com.zenronex.camera;

public interface ICameraStorage {
	boolean startFind(String objectId,String Channel,String startTime,String endTime,String type,String Flag,String Events);
	String FindNextFile(String objectId,int count);
	boolean close(String objectId);
	boolean destory(String objectId);
	String create();
}
