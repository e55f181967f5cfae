// Stand-in for the Tencent GDT ad SDK, which no registry serves: only what GDTTuiPingDialog calls.
// An ad that a test puts in NativeUnifiedAD.testAds; clicks on its bound views reach its listener.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public class NativeUnifiedADData {

    private final int patternType;
    private final String title;
    private final String desc;
    private final String iconUrl;
    private final String imgUrl;
    private final List<String> imgList;
    private NativeADEventListener listener;

    public NativeUnifiedADData(int patternType, String title, String desc, String iconUrl, String imgUrl, List<String> imgList) {
        this.patternType = patternType;
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.imgList = imgList;
    }

    public int getAdPatternType() {
        return patternType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onADClicked();
                    }
                }
            });
        }
    }

    /**
     * Empty in this stub, so nothing renders into the media view; the SDK binds the video ad to
     * it.
     */
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener mediaListener) {
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /**
     * Releases nothing here, unlike the SDK's; tests override it to count calls.
     */
    public void destroy() {
    }
}
