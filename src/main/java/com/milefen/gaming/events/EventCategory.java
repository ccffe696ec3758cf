package com.milefen.gaming.events;

/**
 * Represents different categories of events collected by the SDK
 */
public enum EventCategory
{
	AppEvent("app_event"),
	AdEvent("ad_event"),
	ErrorEvent("err_event"),
	GameEvent("game_event");
	
	private String name;
	
	EventCategory(String name)
	{
		this.name = name;
	}
	
	/**
	 * Returns the wire name, for example "err_event".
	 */
	@Override
	public String toString()
	{
		return name;
	}
}
