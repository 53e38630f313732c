// Stand-in for the Baidu marker options builder.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Draggable and animation type are stored but unused here, unlike Baidu, where they take effect.
 */
public class MarkerOptions {
	public enum MarkerAnimateType {
		none, drop, grow
	}

	LatLng position;
	BitmapDescriptor icon;
	int zIndex;
	boolean draggable;
	MarkerAnimateType animateType = MarkerAnimateType.none;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public MarkerOptions animateType(MarkerAnimateType type) {
		this.animateType = type;
		return this;
	}
}
