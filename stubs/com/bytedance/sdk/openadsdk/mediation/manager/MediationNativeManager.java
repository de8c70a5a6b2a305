// Stand-in for the ad SDK (an ad service that can't be had here): a feed ad's mediation manager.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationNativeManager extends MediationBaseManager {
    private final boolean express;

    public MediationNativeManager(MediationAdEcpmInfo showEcpm, boolean express) {
        super(showEcpm);
        this.express = express;
    }

    /** true for an express (template) ad, false for a self-render one */
    public boolean isExpress() {
        return express;
    }
}
