package com.milefen.gaming.toolbox;

import com.a.b.a.c;

/**
 * The red envelope server's answer. Its JSON names follow HeartbeatResponse's.
 */
class CommonResponse {
    @c(a = "code") private int statusCode;

    @c(a = "status") private String statusText;

    @c(a = "msg") private String message;

    @c(a = "data") private CommonResponseData data;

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
