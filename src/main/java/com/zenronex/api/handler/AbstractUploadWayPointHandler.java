/*
 * Base for handlers that upload one waypoint, holding its WayPointParameter for subclasses.
 */
package com.zenronex.api.handler;

import com.zenronex.entity.model.WayPointParameter;

public abstract class AbstractUploadWayPointHandler extends AbstractZenronexHandler{
	
	protected WayPointParameter point;
	
	public AbstractUploadWayPointHandler(WayPointParameter point){
		this.point = point;
	}

}
