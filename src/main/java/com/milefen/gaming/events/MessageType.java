/*
 * Message kinds, each with a lowercase wire name.
 */
package com.milefen.gaming.events;

public enum MessageType
{
	HEARTBEAT("heartbeat"),
	EVENT("event");
	
	private String eventName;
	
	MessageType(String name)
	{
		eventName = name;
	}
	
	/**
	 * Null-safe, case-sensitive match on the wire name: "event" matches EVENT, but "EVENT" does
	 * not.
	 */
	public boolean equalTo(String name)
	{
		if(name == null) return false;
		return name.equals(eventName);
	}
	
	@Override
	public String toString()
	{
		return eventName;
	}
}
