/*
 * Holder that places an event's entries under the "append" key; setAppendData keeps the given list
 * itself rather than a copy.
 */
package com.milefen.gaming.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

class InnerData<T>
{
	@Expose
	@SerializedName("append")
	private List<T> appendData;
	
	void setAppendData(List<T> data)
	{
		this.appendData = data;
	}
	
	List<T> getAppendData()
	{
		return appendData;
	}
}
