/*
 * Error report built on EventBase. The constructor marks an EVENT message and stores one
 * InnerErrorInfo as the only append entry. That entry's type defaults to err_logical until
 * setErrorType changes it. Its message comes from setThrowable or setMessage, and whichever runs
 * last wins.
 */
package com.milefen.gaming.events;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.milefen.gaming.service.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ErrorEvent extends EventBase<ErrorEvent.InnerErrorInfo>
{
	private InnerErrorInfo errorInfo;
	
	public ErrorEvent(Context context)
	{
		super(context);
		messageType = MessageType.EVENT;
		errorInfo = new InnerErrorInfo(context);
		List<InnerErrorInfo> dataList = new ArrayList<>();
		dataList.add(errorInfo);
		setAppendData(dataList);
	}
	
	public void setErrorType(ErrorType type)
	{
		errorInfo.errorType = type.toString();
	}
	
	/**
	 * Renders throwable.toString() and then one line per stack frame of this throwable only, not
	 * its causes. Because no newline follows the first part, the text reads like
	 * "java.io.IOException: x\tat a.B.c(B.java:7)\n".
	 */
	public void setThrowable(Throwable throwable)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(throwable);
		for(StackTraceElement element : throwable.getStackTrace())
		{
			sb.append(
					"\tat " + element.getClassName() + "." + element.getMethodName()
							+ "(" + element.getFileName() + ":" + element.getLineNumber() + ")\n"
			);
		}
		errorInfo.message = sb.toString();
	}
	
	public void setMessage(String message)
	{
		errorInfo.message = message;
	}
	
	public String getMessage()
	{
		return errorInfo.message;
	}
	
	public enum ErrorType
	{
		LogicalError,
		Warning,
		Exception;
		
		/**
		 * Gives the wire value stored in "et", e.g. Warning gives err_warning.
		 */
		@Override
		public String toString()
		{
			String result;
			switch(this)
			{
				case LogicalError:
					result = "err_logical";
					break;
				case Warning:
					result = "err_warning";
					break;
				case Exception:
					result = "err_exception";
					break;
				default:
					result = "unknown";
					break;
			}
			return result;
		}
	}
	
	static class InnerErrorInfo
	{
		
		/**
		 * Field initializers run at construction, so the timestamp records creation time and each
		 * error gets a fresh UUID.
		 */
		@Expose
		@SerializedName("et")
		private String errorType = ErrorType.LogicalError.toString();
		
		@Expose
		@SerializedName("ts")
		private long timestamp = System.currentTimeMillis();
		
		@Expose
		@SerializedName("eid")
		private String eventId = UUID.randomUUID().toString();
		
		@Expose
		@SerializedName("sid")
		private String sessionId;
		
		@Expose
		@SerializedName("msg")
		private String message;
		
		InnerErrorInfo(Context context)
		{
			sessionId = SessionManager.getInstance().getSessionID(context);
		}
	}
}
