package com.garlevan.callbreak.whist.gameplay;

import java.util.HashMap;
import java.util.Map;

/*
 * The response slot is employed to hold a return value from
 * user input used by the activity thread. 
 */
public class ResponseSlot {
	private Object value;
	
	private boolean ready;
	
	private Map<String, Object> extras = new HashMap<String, Object>();
	public void setValue(Object value) {
		this.value = value;
	}
	
	public void setReady(boolean ready) {
		this.ready = ready;
	}
	
	public boolean isReady() {
		return ready;
	}

	public Object getValue() {
		return value;
	}
}
