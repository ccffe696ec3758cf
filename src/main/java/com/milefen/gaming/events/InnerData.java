package com.milefen.gaming.events;

import com.a.b.a.a_2;
import com.a.b.a.c;

import java.util.List;

/**
 * The list is stored by reference, so later changes to the caller's list appear here.
 */
class InnerData<T>
{
	@a_2
	@c(a = "append")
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
