/*
 * App lifecycle event. The constructor fills the shared envelope from EventBase, marks it as an
 * EVENT message and stores one InnerEventData as the only append entry, so the JSON carries it
 * under data.append. The event type picks the "et" wire name, and setLifeTime adds a duration
 * afterwards.
 */
package com.milefen.gaming.events;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.milefen.gaming.service.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AppEvent extends EventBase<AppEvent.InnerEventData>
{
	private InnerEventData mInnerData;
	
	public AppEvent(Context context, EventType type)
	{
		super(context);
		messageType = MessageType.EVENT;
		mInnerData = new InnerEventData(context, type);
		List<InnerEventData> dataList = new ArrayList<>();
		dataList.add(mInnerData);
		setAppendData(dataList);
	}
	
	/**
	 * Writes into the same object held in the append list, so calling this after construction
	 * still changes the serialized "lt"; until it is called the value stays 0.
	 */
	public void setLifeTime(long lifeTime)
	{
		mInnerData.setLifeTime(lifeTime);
	}
	
	public enum EventType
	{
		Activation("app_activation"),
		Launch("app_launch"),
		Foreground("app_foreground"),
		Background("app_background"),
		Terminate("app_terminate"),
		ResignActive("app_resign_active"),
		BecomeActive("app_become_active"),
		HeartbeatFail("app_heartbeat_fail"),
		HeartbeatFirst("app_heartbeat_first"),
		ScenePresent("app_scene_present");
		
		private String mName;
		
		EventType(String name)
		{
			mName = name;
		}
		
		/**
		 * Returns the wire name stored in "et", e.g. Launch gives app_launch.
		 */
		@Override
		public String toString()
		{
			return mName;
		}
	}
	
	static class InnerEventData
	{
		@Expose
		@SerializedName("et")
		private String eventType;
		
		@Expose
		@SerializedName("ts")
		private long timestamp;
		
		@Expose
		@SerializedName("eid")
		private String eventId;
		
		@Expose
		@SerializedName("sid")
		private String sessionId;
		
		@Expose
		@SerializedName("lt")
		private long lifeTime;
		
		/**
		 * Timestamp, a random UUID event id and the current session ID are captured when the event
		 * is built, not when it is sent.
		 */
		InnerEventData(Context context, EventType type)
		{
			eventType = type.toString();
			timestamp = System.currentTimeMillis();
			eventId = UUID.randomUUID().toString();
			sessionId = SessionManager.getInstance().getSessionID(context);
		}
		
		void setLifeTime(long time)
		{
			lifeTime = time;
		}
		
	}
}
