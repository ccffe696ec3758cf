/*
 * Process-wide singleton that builds IDs from the process ID, an "X" and a counter starting at 1,
 * e.g. process ID P yields PX1, then PX2.
 */
package com.milefen.gaming.events;

import android.content.Context;

import com.milefen.gaming.service.ProcessManager;

class EventIDGenerator
{
	private int counter = 1;
	
	private static final EventIDGenerator ourInstance = new EventIDGenerator();
	
	static EventIDGenerator getInstance()
	{
		return ourInstance;
	}
	
	private EventIDGenerator()
	{
	}
	
	/**
	 * synchronized so each read-and-increment of the counter belongs to exactly one caller.
	 */
	synchronized String next(Context context)
	{
		return ProcessManager.getInstance().getProcessID(context) + "X" + (counter++);
	}
	
}
