/*
 * Server reply to a heartbeat, parsed with a plain Gson that maps fields by @SerializedName and
 * ignores @Expose. The nested data object holds the interval, the debug flag, the install time and
 * the ad configurations, and the convenience getters read straight from it.
 */
package com.milefen.gaming.events;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class HeartbeatResponse
{
	@SerializedName("status")
	private String status;
	
	@SerializedName("code")
	private int statusCode;
	
	@SerializedName("msg")
	private String message;
	
	@SerializedName("data")
	private HeartbeatResponseData responseData;
	
	/**
	 * Value of "code" that means success; statusCode also holds 0 when the key is absent from the
	 * JSON.
	 */
	public static final int STATUS_CODE_SUCCESS = 0;
	
	@Override
	public String toString()
	{
		return "HeartbeatResponse{\n" +
				"  status=" + status +
				"\n  statusCode=" + statusCode +
				"\n  message=" + message +
				"\n  data { " +
				"\n    isDebugMode=" + responseData.isDebugMode +
				"\n    heartbeatInterval=" + responseData.heartbeatInterval +
				"\n    installTime=" + responseData.installTime +
				"\n  }" +
				"\n  ad_networks {" +
				"\n    " + Arrays.toString(responseData.adNetworkConfigs) +
				"\n  }" +
				"\n  ad_units {" +
				"\n    " + responseData.adUnits +
				"\n  }" +
				"\n}";
	}
	
	public static HeartbeatResponse build(String s)
	{
		// Gson returns null for null or empty input and throws JsonSyntaxException on malformed
		// JSON.
		return new Gson().fromJson(s, HeartbeatResponse.class);
	}
	
	public boolean isDebugMode()
	{
		return responseData.isDebugMode;
	}
	
	public int getHeartbeatInterval()
	{
		return responseData.heartbeatInterval;
	}
	
	public String getStatus()
	{
		return status;
	}
	
	public int getStatusCode()
	{
		return statusCode;
	}
	
	public String getMessage()
	{
		return message;
	}
	
	public HeartbeatResponseData getResponseData()
	{
		return responseData;
	}
}
