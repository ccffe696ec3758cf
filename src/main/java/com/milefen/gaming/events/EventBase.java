package com.milefen.gaming.events;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.a.b.a.a_2;
import com.a.b.a.c;
import com.a.b.g;
import com.milefen.gaming.GameSDK;
import com.milefen.gaming.service.BootstrapService;
import com.milefen.gaming.service.DeviceIDManager;
import com.milefen.gaming.service.ProcessManager;
import com.milefen.gaming.utils.AppUtils;
import com.milefen.gaming.utils.DeviceInfo;
import com.milefen.gaming.utils.NetUtils;

import java.util.List;
import java.util.TimeZone;

public abstract class EventBase<T>
{
	@a_2(a = false, b = false)
	private int dbID;
	
	private String payload = null;
	
	@a_2
	@c(a = "ak")
	private String appKey;
	
	private String endpointUrl;
	
	@a_2
	@c(a = "mt")
	MessageType messageType;
	
	@a_2
	@c(a = "svc")
	private int sdkVersionCode;
	
	@a_2
	@c(a = "pkg")
	private String packageName;
	
	@a_2
	@c(a = "dname")
	private String displayName;
	
	@a_2
	@c(a = "pid")
	private String processID;
	
	@a_2
	@c(a = "vn")
	private String versionName;
	
	@a_2
	@c(a = "vc")
	private int versionCode;
	
	@a_2
	@c(a = "pf")
	private String platform;
	
	@a_2
	@c(a = "osv")
	private String osVersion;
	
	@a_2
	@c(a = "osvc")
	private int osVersionCode;
	
	@a_2
	@c(a = "tz")
	private String timeZone;
	
	@a_2
	@c(a = "ts")
	private long timestamp;
	
	@a_2
	@c(a = "lang")
	private String language;
	
	@a_2
	@c(a = "dt")
	private String deviceType;
	
	@a_2
	@c(a = "screen")
	private String screenSize;
	
	@a_2
	@c(a = "o")
	private String orientation;
	
	@a_2
	@c(a = "density")
	private float screenDensity;
	
	@a_2
	@c(a = "imei")
	private String imei;
	
	@a_2
	@c(a = "imsi")
	private String imsi;
	
	@a_2
	@c(a = "aid")
	private String androidID;
	
	@a_2
	@c(a = "aaid")
	private String androidAdvertisingID;
	
	@a_2
	@c(a = "yldid")
	private String ylDeviceID;
	
	@a_2
	@c(a = "ua")
	private String userAgent;
	
	@a_2
	@c(a = "man")
	private String manufacturer;
	
	@a_2
	@c(a = "model")
	private String model;
	
	@a_2
	@c(a = "carrier")
	private String carrier;
	
	@a_2
	@c(a = "nt")
	private String network;
	
	@a_2
	@c(a = "uid")
	private String userID;
	
	@a_2
	@c(a = "channel")
	private String channel;
	
	@a_2
	@c(a = "ug")
	private String userGroup;
	
	@a_2
	@c(a = "u_age")
	private String userAge;
	
	@a_2
	@c(a = "u_gender")
	private String userGender;
	
	@a_2
	@c(a = "lon")
	private String longitude;
	
	@a_2
	@c(a = "lat")
	private String latitude;
	
	@a_2
	@c(a = "data")
	InnerData<T> data;
	
	/**
	 * Leaves every field unset, including data, so the append-data methods need data assigned
	 * before use.
	 */
	public EventBase()
	{
	}
	
	/**
	 * Everything is captured once, at construction. sdkVersionCode is fixed at 1. userAgent is
	 * whatever value BootstrapService.webViewUA holds at this moment.
	 */
	public EventBase(Context context)
	{
		appKey = GameSDK.getAppKey();
		sdkVersionCode = 1;
		packageName = AppUtils.getAppPkgName(context);
		displayName = AppUtils.getAppName(context);
		versionName = AppUtils.getAppVersionName(context);
		versionCode = AppUtils.getAppVersionCode(context);
		platform = "android";
		osVersion = Build.VERSION.RELEASE;
		osVersionCode = Build.VERSION.SDK_INT;
		timeZone = TimeZone.getDefault().getID();
		timestamp = System.currentTimeMillis();
		language = DeviceInfo.getLocalLanguage();
		deviceType = DeviceInfo.isTabletDevice(context) ? "table" : "phone";
		
		DisplayMetrics dm = DeviceInfo.getDisplayMetrics(context);
		// Width then height in pixels, for example "1080x1920".
		screenSize = new String(dm.widthPixels + "x" + dm.heightPixels);
		imei = DeviceInfo.getIMEI(context);
		imsi = DeviceInfo.getIMSI(context);
		androidID = DeviceInfo.getAndroidID(context);
		androidAdvertisingID = DeviceInfo.getAdvertisingID(context);
		// The IMEI is preferred. Only when isInvalidIMEI rejects it does this fall back to the
		// generated device id.
		ylDeviceID = DeviceInfo.getIMEI(context);
		if(DeviceInfo.isInvalidIMEI(ylDeviceID))
		{
			ylDeviceID = DeviceIDManager.getInstance().getOrGenGalnovioDeviceID(context);
		}
		
		userAgent = BootstrapService.webViewUA;
		manufacturer = Build.MANUFACTURER;
		model = DeviceInfo.getDeviceModel(context);
		carrier = DeviceInfo.getCarrier(context);
		network = NetUtils.getNetworkType(context);
		processID = ProcessManager.getInstance().getProcessID(context);
		// Only this constructor creates data. Without it, setAppendData, getAppendData and
		// isAppendDataEmpty dereference null.
		data = new InnerData<>();
	}
	
	public int getDbID()
	{
		return dbID;
	}
	
	public void setDbID(int dbID)
	{
		this.dbID = dbID;
	}
	
	public String getAppKey()
	{
		return appKey;
	}
	
	public long getTimestamp()
	{
		return timestamp;
	}
	
	public String getYlDeviceID()
	{
		return ylDeviceID;
	}
	
	public void setPayload(String data)
	{
		payload = data;
	}
	
	public MessageType getMessageType()
	{
		return messageType;
	}
	
	/**
	 * Once setPayload has been given a non-null value, that string is returned verbatim and the
	 * fields are not serialized.
	 */
	public String toJsonString()
	{
		if(payload != null)
		{
			return payload;
		}
		
		g gson = new g();
		gson.c();
		return gson.a().d().a(this);
	}
	
	/**
	 * classType is raw. If the result is not an EventBase, the cast throws ClassCastException.
	 */
	public static EventBase toEventBase(String jsonString, Class classType)
	{
		return (EventBase) new g().a().d().a(jsonString, classType);
	}
	
	public String getEndpointUrl()
	{
		return endpointUrl;
	}
	
	public void setEndpointUrl(String url)
	{
		endpointUrl = url;
	}
	
	public void setAppendData(List<T> data)
	{
		this.data.setAppendData(data);
	}
	
	public List<T> getAppendData()
	{
		return data.getAppendData();
	}
	
	/**
	 * Both a null list and an empty list count as empty, but data itself must not be null.
	 */
	public boolean isAppendDataEmpty()
	{
		return data.getAppendData() == null || data.getAppendData().size() == 0;
	}
	
}
