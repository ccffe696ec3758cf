/*
 * Heartbeat message that keeps the EventBase envelope, sets HEARTBEAT and nulls data, so Gson
 * omits the data key.
 */
package com.milefen.gaming.events;

import android.content.Context;

public class HeartbeatRequest extends EventBase
{
	public HeartbeatRequest(Context context)
	{
		super(context);
		messageType = MessageType.HEARTBEAT;
		data = null;
	}
}
