/*
 * Sends red-envelope API calls as JSON POST requests over OkHttp. Each public call builds a fresh
 * CommonRequest, sometimes tokenizes it, and passes it to request. request applies the requester's
 * app key and user id overrides, serializes the body with pretty-printing Gson, runs the call
 * synchronously and turns the reply into a CommonResponse. The one-argument constructor uses a
 * static endpoint chosen once from the build environment or a host override. All calls block the
 * calling thread and throw IOException on network failure.
 */
package com.milefen.gaming.toolbox;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.milefen.gaming.Constants;
import com.milefen.gaming.utils.Logger;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class RedEnvelopeRequester {
    /**
     * Status codes compared against CommonResponse codes; request itself produces -100 for non-200
     * HTTP replies, which is not among these values.
     */
    static final int STATUS_CODE_SUCCESS = 0;
    static final int STATUS_CODE_SERVER_ERROR = -1;
    static final int STATUS_CODE_USER_NOT_FOUND = -2;
    static final int STATUS_CODE_CLIENT_TIME_ERROR = -3;
    static final int STATUS_CODE_NOT_ENOUTH_MONEY = -4;
    static final int STATUS_CODE_RED_ENVELOP_NOT_FOUND = -5;
    static final int STATUS_CODE_ILLEGAL_TOKEN = -10;
    static final int STATUS_CODE_UNUSABLE = -200;

    private static String ENDPOINT;

    private static final MediaType MEDIA_TYPE_JSON = MediaType.get("application/json; charset=utf-8");

    private Logger mLogger;

    private OkHttpClient mHttpClient;

    /**
     * 请求地址
     */
    private final String mEndpoint;

    /**
     * sdk appkey
     */
    private String mAppKey;

    /**
     * 用户id
     */
    private int mUserId;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * json格式化对象
     */
    private Gson prettyGson;

    static {
        // Runs once when the class loads. Dev builds get a local address and all other
        // environments get the public host.
        switch (Constants.environment) {
            case Dev:
                ENDPOINT = "http://203.0.113.10:8070/v1/re";
                break;
            default:
                ENDPOINT = "https://r.sdk.gamevendor.example/v1/re";
                break;
        }
        String host = Constants.getHostSetting();
        // A non-null host setting replaces either choice, and "/v1/re" is appended to it.
        if (host != null) {
            ENDPOINT = host + "/v1/re";
        }
    }

    /**
     * A null appKey and a userId of 0 mean "no override" in request; the shorter constructors pass
     * exactly these values.
     */
    RedEnvelopeRequester(Context context, String endpoint, String appKey, int userId) {
        mLogger = new Logger(RedEnvelopeRequester.class.getSimpleName());
        mHttpClient = new OkHttpClient();
        prettyGson = new GsonBuilder().setPrettyPrinting().create();

        mContext = context;
        mEndpoint = endpoint;
        mAppKey = appKey;
        mUserId = userId;
    }

    RedEnvelopeRequester(Context context) {
        this(context, ENDPOINT, null, 0);
    }

    RedEnvelopeRequester(Context context, String endpoint) {
        this(context,endpoint,null,0);
    }

    RedEnvelopeRequester(Context context, String endpoint, String appKey) {
        this(context,endpoint,appKey,0);
    }

    private CommonResponse request(String path, CommonRequest request) throws IOException {
        return request(path, request, false);
    }

    private CommonResponse request(String path, CommonRequest request, boolean isNewToken) throws IOException {
        String appKey = request.getAppKey();

        // The override updates both the body's ak field and the key query parameter; without it,
        // the key comes from the request's own appKey.
        if (mAppKey != null) {
            request.setAppKey(mAppKey);
            appKey = mAppKey;
        }

        // Only a positive id overrides the stored id that CommonRequest chose.
        if (mUserId > 0) {
            request.setUserId(mUserId);
        }

        // Done after the overrides so the token uses the key and user id actually sent; a missing
        // field makes this throw IllegalArgumentException rather than IOException.
        if (isNewToken) {
            request.generateAndSetToken();
        }

        // The app key is appended to the URL as-is, with no URL encoding.
        String url = path + "?key=" + appKey;
        String requestJSONString = prettyGson.toJson(request);

        mLogger.debugLog("Request: %s, %s",url, requestJSONString);

        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, requestJSONString);
        Request httpRequest = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // execute blocks until the reply arrives; string() reads the whole body and closes it.
        Response response = mHttpClient.newCall(httpRequest).execute();

        String responseString = "";
        if (response.body() != null) {
            responseString = response.body().string();
        }

        mLogger.debugLog("Response(raw): %s : %s",response.code(), responseString);

        CommonResponse commonResponse;
        // Only HTTP 200 is parsed as JSON; Gson returns null for an empty body, so a 200 reply
        // with no content yields null.
        if (response.code() == 200) {
            commonResponse = new Gson().fromJson(responseString, CommonResponse.class);
        } else {
            // Any other status becomes a local failure reply with code -100, carrying the HTTP
            // code, message and body.
            commonResponse = new CommonResponse(
                    -100, "failure",
                    String.format("Response not success. code: %s; message: %s; body: %s",
                            response.code(),response.message(),responseString));
        }

        // The extra pretty-printed copy is built only when logging is enabled.
        if (mLogger.isLoggable()) {
            mLogger.debugLog("Response: %s", prettyGson.toJson(commonResponse)); //格式化
        }

        return commonResponse;
    }


    CommonResponse login() throws IOException {
        CommonRequest commonRequest = new CommonRequest(mContext);
        return request(mEndpoint + "/login", commonRequest);
    }

    CommonResponse claimRedEnvelope(String level, String describe) throws IOException {
        CommonRequest commonRequest = new CommonRequest(mContext);
        // The token is generated before request applies any app key or user id override; only
        // applyForWithdrawal tokenizes after the overrides.
        commonRequest.generateAndSetToken();
        commonRequest.setLevel(level);
        commonRequest.setDescribe(describe);
        return request(mEndpoint + "/claim", commonRequest);
    }

    CommonResponse openRedEnvelope() throws IOException {
        CommonRequest commonRequest = new CommonRequest(mContext);
        commonRequest.generateAndSetToken();
        return request(mEndpoint + "/open", commonRequest);
    }

    /**
     * Sent without a token, like login and getAllWithdrawalRecords.
     */
    CommonResponse getRedEnvelopeRecords() throws IOException {
        CommonRequest commonRequest = new CommonRequest(mContext);
        return request(mEndpoint + "/record", commonRequest);
    }

    CommonResponse applyForWithdrawal(String name, String phoneNumber, String alipayAccount, int amount) throws IOException {
        CommonRequest commonRequest = new CommonRequest(mContext);
        commonRequest.setWithdrawalUserName(name);
        commonRequest.setWithdrawalUserPhoneNumber(phoneNumber);
        commonRequest.setWithdrawalAlipayAccount(alipayAccount);
        commonRequest.setWithdrawalAmount(amount);
        // Passes true so the token is generated inside request, after the overrides have been
        // applied.
        return request(mEndpoint + "/withdrawal", commonRequest, true);
    }

    CommonResponse getAllWithdrawalRecords() throws IOException {
        CommonRequest commonRequest = new CommonRequest(mContext);
        return request(mEndpoint + "/withdrawal/record", commonRequest);
    }
}
