/*
 * Common envelope for messages sent by the SDK. The Context constructor snapshots app, OS, device,
 * screen and network details once. Subclasses then set messageType and the append list, and
 * toJsonString turns the result into JSON. Only @Expose fields reach the JSON, under their short
 * @SerializedName keys, and toEventBase parses such JSON back with the same rule. A payload set
 * with setPayload replaces the generated JSON entirely.
 */
package com.milefen.gaming.events;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.milefen.gaming.Constants;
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
	/**
	 * Both serialize and deserialize are false, so this local storage id never appears in the JSON
	 * in either direction.
	 */
	@Expose(serialize = false, deserialize = false)
	private int dbID;
	
	private String payload = null;
	
	@Expose
	@SerializedName("ak")
	private String appKey;
	
	private String endpointUrl;
	
	/**
	 * Package-private so subclasses can set it; Gson writes the enum constant name such as EVENT,
	 * not the lowercase toString value.
	 */
	@Expose
	@SerializedName("mt")
	MessageType messageType;
	
	@Expose
	@SerializedName("svc")
	private int sdkVersionCode;
	
	@Expose
	@SerializedName("pkg")
	private String packageName;
	
	@Expose
	@SerializedName("dname")
	private String displayName;
	
	@Expose
	@SerializedName("pid")
	private String processID;
	
	@Expose
	@SerializedName("vn")
	private String versionName;
	
	@Expose
	@SerializedName("vc")
	private int versionCode;
	
	@Expose
	@SerializedName("pf")
	private String platform;
	
	@Expose
	@SerializedName("osv")
	private String osVersion;
	
	@Expose
	@SerializedName("osvc")
	private int osVersionCode;
	
	@Expose
	@SerializedName("tz")
	private String timeZone;
	
	@Expose
	@SerializedName("ts")
	private long timestamp;
	
	@Expose
	@SerializedName("lang")
	private String language;
	
	@Expose
	@SerializedName("dt")
	private String deviceType;
	
	@Expose
	@SerializedName("screen")
	private String screenSize;
	
	@Expose
	@SerializedName("o")
	private String orientation;
	
	@Expose
	@SerializedName("density")
	private float screenDensity;
	
	@Expose
	@SerializedName("imei")
	private String imei;
	
	@Expose
	@SerializedName("imsi")
	private String imsi;
	
	@Expose
	@SerializedName("aid")
	private String androidID;
	
	@Expose
	@SerializedName("aaid")
	private String androidAdvertisingID;
	
	@Expose
	@SerializedName("yldid")
	private String ylDeviceID;
	
	@Expose
	@SerializedName("ua")
	private String userAgent;
	
	@Expose
	@SerializedName("man")
	private String manufacturer;
	
	@Expose
	@SerializedName("model")
	private String model;
	
	@Expose
	@SerializedName("carrier")
	private String carrier;
	
	@Expose
	@SerializedName("nt")
	private String network;
	
	@Expose
	@SerializedName("uid")
	private String userID;
	
	@Expose
	@SerializedName("channel")
	private String channel;
	
	@Expose
	@SerializedName("ug")
	private String userGroup;
	
	@Expose
	@SerializedName("u_age")
	private String userAge;
	
	@Expose
	@SerializedName("u_gender")
	private String userGender;
	
	@Expose
	@SerializedName("lon")
	private String longitude;
	
	@Expose
	@SerializedName("lat")
	private String latitude;
	
	@Expose
	@SerializedName("data")
	InnerData<T> data;
	
	/**
	 * Leaves every field at its default and data null; Gson can use this constructor when parsing
	 * and then fill fields from the JSON.
	 */
	public EventBase()
	{
	}
	
	public EventBase(Context context)
	{
		appKey = GameSDK.getAppKey();
		sdkVersionCode = Constants.VERSION_CODE;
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
		// For example, width 1080 and height 1920 give "1080x1920".
		screenSize = dm.widthPixels + "x" + dm.heightPixels;
		imei = DeviceInfo.getIMEI(context);
		imsi = DeviceInfo.getIMSI(context);
		androidID = DeviceInfo.getAndroidID(context);
		androidAdvertisingID = DeviceInfo.getAdvertisingID(context);
		// Starts from the IMEI. When DeviceInfo.isInvalidIMEI rejects it, falls back to an ID
		// obtained from DeviceIDManager.
		ylDeviceID = DeviceInfo.getIMEI(context);
		if(DeviceInfo.isInvalidIMEI(ylDeviceID))
		{
			ylDeviceID = DeviceIDManager.getInstance().getOrGenGalnovioDeviceID(context);
		}
		
		// Read from a static field at construction, so each event carries whatever value that
		// field holds at that moment.
		userAgent = BootstrapService.webViewUA;
		manufacturer = Build.MANUFACTURER;
		model = DeviceInfo.getDeviceModel(context);
		carrier = DeviceInfo.getCarrier(context);
		network = NetUtils.getNetworkType(context);
		processID = ProcessManager.getInstance().getProcessID(context);
		// Created here so setAppendData has a holder to write into; subclasses call setAppendData
		// right after super.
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
	
	public String toJsonString()
	{
		// A stored payload is returned verbatim, so later changes to fields are not reflected.
		if(payload != null)
		{
			return payload;
		}
		
		GsonBuilder builder = new GsonBuilder();
		builder.disableHtmlEscaping();
		return builder.excludeFieldsWithoutExposeAnnotation().create().toJson(this);
	}
	
	public static EventBase toEventBase(String jsonString, Class classType)
	{
		// classType picks the concrete subclass Gson builds; the same Expose rule applies, so
		// dbID, payload and endpointUrl stay unset.
		return (EventBase) new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(jsonString, classType);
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
	
	public boolean isAppendDataEmpty()
	{
		// True when no list was set or the list has no entries.
		return data.getAppendData() == null || data.getAppendData().size() == 0;
	}
	
}
