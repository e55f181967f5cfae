// Stand-in for the Tencent GDT ad SDK, which no registry serves: only what GDTTuiPingDialog calls.
// No ad server can be had: loadData answers onNoAD unless a test has put ads in testAds.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {

    public static final List<NativeUnifiedADData> testAds = new ArrayList<>();
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void loadData(int count) {
        if (testAds.isEmpty()) {
            listener.onNoAD(new AdError());
            return;
        }
        List<NativeUnifiedADData> served = testAds.subList(0, Math.min(count, testAds.size()));
        List<NativeUnifiedADData> ads = new ArrayList<>(served);
        served.clear();
        // Answers synchronously, unlike the SDK's asynchronous network load.
        listener.onADLoaded(ads);
    }
}
