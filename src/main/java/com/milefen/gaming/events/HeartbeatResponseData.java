/*
 * Heartbeat and ad settings from the "data" part of a heartbeat reply. The fields are
 * package-private so HeartbeatResponse reads them directly. Keys map through @SerializedName, with
 * "ad_networks" becoming an array and "ad_units" a map keyed by string.
 */
package com.milefen.gaming.events;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.milefen.gaming.mediation.AdNetworkConfig;
import com.milefen.gaming.mediation.AdUnitConfig;

import java.util.Arrays;
import java.util.Map;

public class HeartbeatResponseData
{
	@SerializedName("interval")
	int heartbeatInterval;
	
	@SerializedName("debug")
	boolean isDebugMode;
	
	@SerializedName("atime")
	long installTime;
	
	@SerializedName("ad_networks")
	AdNetworkConfig[] adNetworkConfigs;
	
	/**
	 * A JSON object whose property names become the map keys.
	 */
	@SerializedName("ad_units")
	Map<String, AdUnitConfig> adUnits;
	
	public int getHeartbeatInterval()
	{
		return heartbeatInterval;
	}
	
	public boolean isDebugMode()
	{
		return isDebugMode;
	}
	
	public long getInstallTime()
	{
		return installTime;
	}
	
	public AdNetworkConfig[] getAdNetworkConfigs()
	{
		return adNetworkConfigs;
	}
	
	public Map<String, AdUnitConfig> getAdUnits()
	{
		return adUnits;
	}
	
	public String toJsonString()
	{
		// Writes with the same short keys; plain Gson omits null fields, so an absent ad_units
		// stays absent in the output.
		return new Gson().toJson(this);
	}
	
	public static HeartbeatResponseData fromJson(String s)
	{
		return null;
	}
	
	@Override
	public String toString()
	{
		return "HeartbeatResponseData{" +
				"\n\t\theartbeatInterval=" + heartbeatInterval +
				"\n\t\t, isDebugMode=" + isDebugMode +
				"\n\t\t, installTime=" + installTime +
				"\n\t\t, adNetworkConfigs=" + Arrays.toString(adNetworkConfigs) +
				"\n\t\t, adUnits=" + adUnits +
				'}';
	}
	
}
