/*
 * Runs the red envelope account operations (login, claim, open, withdrawal request, withdrawal
 * list) through RedEnvelopeRequester on one background worker, and reports each result to a
 * listener on the main thread. Each public action method only wraps its arguments in a task and
 * queues it. The pool has one thread and an unbounded queue, so tasks run one after another in
 * submission order. Tasks store the enabled flag, login flag, unopened flag, balance and config in
 * this shared singleton, and the getters return those stored values. Only a successful login sets
 * the enabled and logged-in flags, so isEnabled stays false until then.
 */
package com.milefen.gaming.toolbox;

import android.content.Context;
import android.os.Handler;

import com.milefen.gaming.service.LocalConfigManager;
import com.milefen.gaming.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RedEnvelopeTools {
    private static Logger mLogger = new Logger(RedEnvelopeTools.class.getSimpleName());
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static RedEnvelopeTools sInstance;
    private final Context mContext;
    private final RedEnvelopeRequester mReRequester;
    private final Handler mHandlerOnMainLooper;
    private final BlockingQueue<Runnable> mWorkQueue = new LinkedBlockingQueue<>();
    /**
     * One core and one maximum thread with an unbounded queue: tasks never run in parallel, and
     * execute never finds the queue full.
     */
    private ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, mWorkQueue);
    private boolean mIsEnabled;
    private boolean mIsLoggedIn;
    private boolean mHasUnopened;
    private Integer mAccountBalance;
    private RedEnvelopeConfig mReConfig;
    private boolean mIsWorking = false;

    private RedEnvelopeTools(Context context) {
        mContext = context;
        mReRequester = new RedEnvelopeRequester(mContext);
        mHandlerOnMainLooper = new Handler(context.getMainLooper());
        // Starting from defaults means the getters return a zero balance and a non-null config
        // before any login finishes.
        setToDefault();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; only the Context
     * passed on the first call is kept, and later ones are ignored.
     */
    public static synchronized RedEnvelopeTools getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RedEnvelopeTools(context);
        }
        return sInstance;
    }

    /**
     * Replacing the config with a new one also drops any positive values that an earlier login
     * copied from the server.
     */
    private void setToDefault() {
        mIsLoggedIn = false;
        mIsEnabled = false;
        mHasUnopened = false;
        mAccountBalance = 0;
        mReConfig = new RedEnvelopeConfig();
    }


    public void login(LoginListener listener) {
        mExecutor.execute(new LoginTask(listener));
    }

    public boolean isEnabled() {
        // Both flags are set only by a successful login and cleared together by setToDefault, so
        // this is true only after such a login.
        return mIsEnabled && mIsLoggedIn;
    }

    public Integer getAccountBalance() {
        return mAccountBalance;
    }

    public RedEnvelopeConfig getConfig() {
        return mReConfig;
    }

    public boolean hasUnopenedRedEnvelope() {
        return mHasUnopened;
    }

    public void claimRedEnvelope(Integer level, String desc, ClaimRedEnvelopeListener listener) {
        mExecutor.execute(new ClaimTask(level, desc, listener));
    }

    public void openRedEnvelope(OpenRedEnvelopeListener listener) {
        mExecutor.execute(new OpenTask(listener));
    }

    public void applyForWithdrawal(String withdrawer, String phone, String alipay, int amount, ApplyForWithdrawalListener listener) {
        mExecutor.execute(new ApplyForWithdrawalTask(withdrawer, phone, alipay, amount, listener));
    }

    public void getAllWithdrawalRecords(GetAllWithdrawalRecordsListener listener) {
        mExecutor.execute(new GetWithdrawalRecordsTask(listener));
    }

    public List<RedEnvelopeRecord> getRedEnvelopeRecords() {
        return null;
    }

    private class LoginTask implements Runnable {
        private final LoginListener mLoginListener;

        LoginTask(LoginListener listener) {
            mLoginListener = listener;
        }

        private void onSuccess() {
            // The lambda reads the fields when it runs on the main thread, not when it is posted,
            // so a task queued after this one may already have changed them.
            mHandlerOnMainLooper.post(() ->
                    mLoginListener.onSuccess(mIsEnabled, mHasUnopened, mAccountBalance, mReConfig));
        }

        private void onFailure(Exception ex) {
            mHandlerOnMainLooper.post(new Runnable() {
                @Override
                public void run() {
                    mLoginListener.onFailure(ex);
                }
            });
        }

        @Override
        public void run() {
            try {
                CommonResponse loginResp = mReRequester.login();
                // An unusable status is not treated as a failure: state is reset and the listener
                // gets success with enabled false, no unopened envelope, balance 0 and a default
                // config.
                if (loginResp.getStatusCode() == RedEnvelopeRequester.STATUS_CODE_UNUSABLE) {
                    setToDefault();
                    onSuccess();
                } else if (loginResp.getStatusCode() == RedEnvelopeRequester.STATUS_CODE_SUCCESS) {
                    mIsEnabled = true;
                    mIsLoggedIn = true;

                    LocalConfigManager.getInstance().setReUserID(loginResp.getData().getUserID());
                    mAccountBalance = loginResp.getData().getBalance();
                    mHasUnopened = loginResp.getData().hasRedEnvelope();
                    RedEnvelopeConfig remoteConfig = loginResp.getData().getConfig();

                    // Only positive server values override the local config. For example, a server
                    // P1 of 0 keeps P1 from the default config or from an earlier login; the same
                    // rule applies to P2 and P3.
                    if (remoteConfig.getP1() > 0) {
                        mReConfig.setP1(remoteConfig.getP1());
                    }

                    if (remoteConfig.getP2() > 0) {
                        mReConfig.setP2(remoteConfig.getP2());
                    }

                    if (remoteConfig.getP3() > 0) {
                        mReConfig.setP3(remoteConfig.getP3());
                    }

                    onSuccess();
                } else {
                    // Any other status clears all stored state before failure is reported with an
                    // exception that wraps the response.
                    setToDefault();
                    onFailure(new RedEnvelopeException(loginResp));
                }
            } catch (Exception e) {
                onFailure(e);
                mLogger.errorLog("login exception. ", e);
            }
        }
    }

    private class ClaimTask implements Runnable {
        private final Integer mLevel;
        private final String mDesc;
        private final ClaimRedEnvelopeListener mListener;

        public ClaimTask(Integer level, String desc, ClaimRedEnvelopeListener listener) {
            mLevel = level;
            mDesc = desc;
            mListener = listener;
        }

        @Override
        public void run() {
            try {
                // The level is sent as a string; String.valueOf on a null Integer gives "null".
                CommonResponse claimResp = mReRequester.claimRedEnvelope(String.valueOf(mLevel), mDesc);
                if (claimResp.getStatusCode() == RedEnvelopeRequester.STATUS_CODE_SUCCESS) {
                    // The server tells whether an unopened envelope now exists, and the stored
                    // flag follows it.
                    mHasUnopened = claimResp.getData().hasRedEnvelope();
                    mHandlerOnMainLooper.post(() -> mListener.onSuccess(mHasUnopened));
                } else {
                    mHandlerOnMainLooper.post(() -> mListener.onFailure(new RedEnvelopeException(claimResp)));
                }
            } catch (Exception e) {
                mHandlerOnMainLooper.post(() -> mListener.onFailure(e));
            }
        }
    }

    private class OpenTask implements Runnable {
        private final OpenRedEnvelopeListener mListener;

        public OpenTask(OpenRedEnvelopeListener listener) {
            mListener = listener;
        }

        @Override
        public void run() {
            try {
                CommonResponse openResp = mReRequester.openRedEnvelope();
                if (openResp.getStatusCode() == RedEnvelopeRequester.STATUS_CODE_SUCCESS) {
                    mAccountBalance = openResp.getData().getBalance();
                    // After a successful open the flag is cleared locally; it becomes true again
                    // only through a later claim or login response.
                    mHasUnopened = false;

                    // The amount comes from this response, but the balance is read from the field
                    // when the posted code runs.
                    mHandlerOnMainLooper.post(() ->
                            mListener.onSuccess(openResp.getData().getAmount(), mAccountBalance));
                } else {
                    mHandlerOnMainLooper.post(() -> mListener.onFailure(new RedEnvelopeException(openResp)));
                }
            } catch (Exception e) {
                mHandlerOnMainLooper.post(() -> mListener.onFailure(e));
            }
        }
    }

    class ApplyForWithdrawalTask implements Runnable {
        private String mUserName;
        private String mPhoneNumber;
        private String mAlipay;
        private int mAmount;
        private ApplyForWithdrawalListener mListener;

        ApplyForWithdrawalTask(String userName, String phoneNumber, String alipay, int amount, ApplyForWithdrawalListener listener) {
            mUserName = userName;
            mPhoneNumber = phoneNumber;
            mAlipay = alipay;
            mAmount = amount;
            mListener = listener;
        }

        @Override
        public void run() {
            try {
                CommonResponse applyResp = mReRequester.applyForWithdrawal(mUserName, mPhoneNumber, mAlipay, mAmount);
                if (applyResp.getStatusCode() == RedEnvelopeRequester.STATUS_CODE_SUCCESS) {
                    // Unlike the other tasks, this one reads the response and updates the stored
                    // balance on the main thread. The balance is replaced only when the server
                    // sends one, yet a null balance is still passed to the listener.
                    mHandlerOnMainLooper.post(() -> {
                        String alipay = applyResp.getData().getAlipay();
                        String orderID = applyResp.getData().getOrderId();
                        Integer balance = applyResp.getData().getBalance();

                        if (balance != null) {
                            mAccountBalance = balance;
                        }
                        mListener.onSuccess(orderID, alipay, balance);
                    });
                } else {
                    mHandlerOnMainLooper.post(() -> mListener.onFailure(new RedEnvelopeException(applyResp)));
                }
            } catch (Exception e) {
                mHandlerOnMainLooper.post(() -> mListener.onFailure(e));
            }
        }
    }

    class GetWithdrawalRecordsTask implements Runnable {
        private final GetAllWithdrawalRecordsListener mListener;

        GetWithdrawalRecordsTask(GetAllWithdrawalRecordsListener listener) {
            mListener = listener;
        }

        @Override
        public void run() {
            try {
                CommonResponse resp = mReRequester.getAllWithdrawalRecords();
                if (resp.getStatusCode() == RedEnvelopeRequester.STATUS_CODE_SUCCESS) {
                    List<RedEnvelopeWithdrawalRecord> records = new ArrayList<>();
                    // Each server record becomes one withdrawal record, and its numeric status
                    // goes through Status.fromInt, so unrecognised codes become Unknown.
                    for (CommonResponseDataRecord record : resp.getData().getRecords()) {
                        records.add(new RedEnvelopeWithdrawalRecord(record.getOrderId(), record.getAmount(),
                                record.getTimestamp(), RedEnvelopeWithdrawalRecord.Status.fromInt(record.getStatus()),
                                record.getDescribe(), record.getUpdateTimestamp()));
                    }
                    // The list is fully built on the worker before posting, so the listener
                    // receives the complete list at once.
                    mHandlerOnMainLooper.post(() -> mListener.onSuccess(records));
                } else {
                    mHandlerOnMainLooper.post(() -> mListener.onFailure(new RedEnvelopeException(resp)));
                }
            } catch (Exception e) {
                mHandlerOnMainLooper.post(() -> mListener.onFailure(e));
            }
        }
    }

    public interface LoginListener {
        void onFailure(Exception ex);

        /**
         * The stored Integer balance is unboxed into this int when the login task posts its
         * result.
         */
        void onSuccess(boolean enabled, boolean hasUnopenedRedEnvelope, int accountBalance, RedEnvelopeConfig config);
    }

    public interface ClaimRedEnvelopeListener {
        void onFailure(Exception e);

        void onSuccess(boolean hasNewRedEnvelope);
    }

    public interface OpenRedEnvelopeListener {
        void onFailure(Exception e);

        void onSuccess(Integer amount, Integer balance);
    }

    public interface ApplyForWithdrawalListener {
        void onFailure(Exception e);

        void onSuccess(String transactionId, String alipay, Integer balance);
    }

    public interface GetAllWithdrawalRecordsListener {
        void onFailure(Exception e);

        void onSuccess(List<RedEnvelopeWithdrawalRecord> records);
    }
}
