/*
 * Plain holder for one tile's label, key, colour string, tag string and the RelativeLayout slot it
 * sits in. Each field has a getter and a setter, none of which check values, and the fields are
 * also reachable directly within the package.
 */
package com.lanvatra.forwin10;

import android.widget.RelativeLayout;

public class TileInfo {
	String label;
	String key;
	String color;
	RelativeLayout slot;
	String tag;
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public RelativeLayout getSlot() {
		return slot;
	}
	public void setSlot(RelativeLayout slot) {
		this.slot = slot;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
}
