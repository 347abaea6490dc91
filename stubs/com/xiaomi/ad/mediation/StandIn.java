/*
 * Stand-in for Xiaomi's ad SDK (com.xiaomi.ad.mediation), which no registry serves. Not the real
 * SDK: every load is answered here on the main looper with one plain ad built from the request.
 */
package com.xiaomi.ad.mediation;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    /** Set only by a test's own call: every load then answers with an MMAdError. */
    public static boolean failLoads = false;

    /** Posts the answer to a load on the main looper, as the SDK calls back on the main thread. */
    public static void answer(Runnable loaded, Runnable failed) {
        boolean fail = failLoads;
        new Handler(Looper.getMainLooper()).post(fail ? failed : loaded);
    }
}
