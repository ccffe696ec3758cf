/*
 * Gson maps the red envelope server's JSON answer onto this holder of status code, status text,
 * message and data payload. The package-private constructor fills the first three fields and
 * leaves data at null.
 */
package com.milefen.gaming.toolbox;

import com.google.gson.annotations.SerializedName;

/**
 * The red envelope server's answer. Its JSON names follow HeartbeatResponse's.
 */
class CommonResponse {
    @SerializedName("code") private int statusCode;

    @SerializedName("status") private String statusText;

    @SerializedName("msg") private String message;

    /**
     * Null when the JSON has no "data" member, and also in every object built through the
     * constructor, which never sets it.
     */
    @SerializedName("data") private CommonResponseData data;

    CommonResponse(int statusCode, String statusText, String message) {
        this.statusCode = statusCode;
        this.statusText = statusText;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getMessage() {
        return message;
    }

    public CommonResponseData getData() {
        return data;
    }
}
