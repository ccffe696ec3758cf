/*
 * Creates one adapter per cached ad network configuration by reflection and asks each adapter to
 * initialize its network SDK. Each adapter logs when it finishes. The set of adapters depends on
 * what LocalConfigManager has cached at the moment initializeAdapters runs.
 */
package com.milefen.gaming.mediation;

import android.content.Context;

import com.milefen.gaming.service.LocalConfigManager;
import com.milefen.gaming.utils.Logger;

/**
 * <h1>AdapterConfigurationManager</h1>
 * init all ad network sdk
 */
public class AdapterConfigurationManager {
    private static Logger mLogger = new Logger(AdapterConfigurationManager.class.getSimpleName());

    public void initializeAdapters(Context context) {
        try {
            for (AdNetworkConfig config : LocalConfigManager.getCachedAdNetworkConfigs()) {
                AdNetworkType type = AdNetworkType.fromInt(config.getAdNetworkType());

                try {
                    // The adapter class name comes from the network type. A missing class is
                    // logged and skipped so the remaining networks still initialize. Other
                    // reflective failures fall through to the outer catch.
                    BaseAdapterConfiguration adapter = (BaseAdapterConfiguration) Class.forName(type.getAdapterClass()).newInstance();
                    // The listener only logs the finish. The error code passed back is not
                    // inspected.
                    adapter.initializeNetworkSDK(context, LocalConfigManager.getCachedAdNetworkConfig(config.getAdNetworkType()), new BaseAdapterConfiguration.NetworkInitializeListener() {
                        @Override
                        public void onNetworkInitializationFinished(AdNetworkType networkType, ErrorCode errorCode) {
                            mLogger.debugLog("%s initialize finished", networkType.getName());
                        }
                    });
                } catch (ClassNotFoundException e) {
                    mLogger.errorLog(String.format("Adapter not found. %s", type), e);
                }

            }
        } catch (Throwable t) {
            // Any other throwable, including the checked exceptions that newInstance can raise,
            // ends the loop and is rethrown unchanged. Networks after the failing one are then not
            // initialized.
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions from reflective instantiation unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
