package com.milefen.gaming.events;

import com.a.b.a.c;
import com.a.b.f;

import java.util.Arrays;

public class HeartbeatResponse
{
	@c(a = "status")
	private String status;
	
	@c(a = "code")
	private int statusCode;
	
	@c(a = "msg")
	private String message;
	
	@c(a = "data")
	private HeartbeatResponseData responseData;
	
	/**
	 * Compare getStatusCode() against this value.
	 */
	public static final int STATUS_CODE_SUCCESS = 0;
	
	/**
	 * Dereferences responseData, so it requires data to be present. A null adNetworkConfigs prints
	 * as "null" through Arrays.toString.
	 */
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
		return new f().a(s, HeartbeatResponse.class);
	}
	
	/**
	 * Both delegating getters dereference responseData without a null check.
	 */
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
