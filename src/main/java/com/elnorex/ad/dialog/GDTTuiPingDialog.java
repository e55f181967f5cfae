/*
 * Shows an exit-confirmation dialog that renders one native ad from the static adItems pool, or a
 * plain confirm panel when the pool is empty. Init asks NativeUnifiedAD for 10 ads and appends
 * whatever arrives to adItems. onCreate then takes one ad out at random, fills the layout
 * according to the ad's pattern type, and binds clicks and video to it; dismiss destroys that ad.
 * A random flag chosen per dialog swaps which of the two buttons exits, and each button's label
 * always matches what it does. Init must have filled adItems before the dialog is created, or no
 * ad appears.
 */
package com.elnorex.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.elnorex.ad.ADControl;
import com.elnorex.ad.R;
import com.elnorex.ad.interfaceimpl.SelfBannerAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

// 自绘广点通推屏
public class GDTTuiPingDialog extends Dialog {

    private static final String TAG = "GDTTuiPingDialog";
    private SelfBannerAdListener listener;
    Context context;
    /**
     * Shared by every dialog instance and every Init call: loads append to it and each dialog that
     * shows an ad removes that ad from it. null means no load has answered yet; an empty list
     * means answers came but nothing is left to show.
     */
    public static List<NativeUnifiedADData> adItems;
    /**
     * Wall-clock milliseconds of the last successful load, set in onADLoaded; stays 0 until one
     * arrives.
     */
    public static long initTime = 0;
    private AQuery mAQuery;
    /**
     * The context is later cast to Activity for the display size and for finishing, so it must be
     * an Activity.
     */
    public GDTTuiPingDialog(Context context) {
        super(context, R.style.ad_prefix_dialog);
        this.context = context;
    }


    /**
     * The load is asynchronous: results arrive later in the listener, so adItems can still be null
     * or empty right after this returns.
     */
    public static void Init(final Context context, String AppID, String pos) {
        Log.e("GDTTuiPingDialog", "Init()-------------------");
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context,
                pos, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                Log.e("GDTTuiPingDialog","onADLoaded list.size = " + list.size());
                // The list is created only once and kept, so later batches append to whatever
                // earlier ones left unused.
                if (adItems == null)
                    adItems = new ArrayList<>();
                adItems.addAll(list);
                initTime = System.currentTimeMillis();
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.e("GDTTuiPingDialog","onNoAD");
                // Only a failure while adItems is still null creates the empty list and calls
                // ADControl.InitGDTTP; later failures leave the pool untouched.
                if (adItems == null) {
                    adItems = new ArrayList<>();
                    ADControl.InitGDTTP(context);
                }
            }
        });
        nativeUnifiedAD.loadData(10);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(context).inflate(R.layout.ad_prefix_selftuipingdialog,null);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);
        mAQuery = new AQuery(rootView);
        setCanceledOnTouchOutside(false);

        final Button btLook = findViewById(R.id.bt_look);
        Button btQuit = findViewById(R.id.bt_quit);

        Button btLook2 = findViewById(R.id.bt_look2);
        Button btQuit2 = findViewById(R.id.bt_quit2);

        // Per-dialog coin flip. When true, bt_quit exits and bt_look opens the ad; when false the
        // roles swap. btListen and the fallback panel read the same flag, so labels and behaviour
        // stay in step.
        quitButtonExits = new Random(System.currentTimeMillis()).nextBoolean();
        if (quitButtonExits) {
            btQuit.setText("确定退出");
            // Only the exit button gets btListen; the 去看看 button is registered with the ad as a
            // click target below instead.
            btQuit.setOnClickListener(btListen);
            btLook.setText("去看看");
        } else {
            btQuit.setText("去看看");
            btLook.setText("确定退出");
            btLook.setOnClickListener(btListen);
        }
        final NativeAdContainer view = rootView.findViewById(R.id.adContainer);
        final LinearLayout rootLayout = rootView.findViewById(R.id.root);

        ImageView img_poster = findViewById(R.id.img_poster);
        // Sizes the root layout to 90% of the display width. For example, a 1080 px wide display
        // gives (int)(1080 * 0.9) = 972.
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = (int)(display.getWidth() * 0.9);
        rootLayout.setLayoutParams(layoutParams);


        if (adItems != null && adItems.size() > 0) {
            view.setVisibility(View.VISIBLE);
            // Picks an index in [0, size). Removing the ad takes it out of the shared pool so it
            // cannot be picked again from there.
            int index = new Random(System.currentTimeMillis()).nextInt(adItems.size());
            adItem = adItems.remove(index);
            // When this was the last ad, the pool is now empty, so ADControl.InitGDTTP is called
            // here as well.
            if (adItems.size() == 0) {
                ADControl.InitGDTTP(context);
            }
            // 普通广告item，利用自定义渲染模板渲染广告
            MediaView mediaView = findViewById(R.id.gdt_media_view);

            SimpleDraweeView img_logo = findViewById(R.id.img_logo);
            SimpleDraweeView img_1 = findViewById(R.id.img_1);
            SimpleDraweeView img_2 = findViewById(R.id.img_2);
            SimpleDraweeView img_3 = findViewById(R.id.img_3);

            TextView native_3img_title = findViewById(R.id.native_3img_title);
            TextView native_3img_desc = findViewById(R.id.native_3img_desc);
            TextView text_title = findViewById(R.id.text_title);
            TextView text_desc = findViewById(R.id.text_desc);

            int patternType = adItem.getAdPatternType();
            // Video and two-image ads share the poster layout; for video the poster is hidden
            // again once the media view is bound.
            if (patternType == AdPatternType.NATIVE_VIDEO || patternType == AdPatternType.NATIVE_2IMAGE_2TEXT) {
                img_poster.setVisibility(View.VISIBLE);
                img_logo.setImageURI(Uri.parse(adItem.getIconUrl()));
                mAQuery.id(R.id.img_poster).image(adItem.getImgUrl(), false, true,
                        0, 0, new BitmapAjaxCallback() {
                    @Override
                    protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                        // The visibility check matters for video ads: the poster is set GONE
                        // further down, and a bitmap that arrives after that is not drawn.
                        if (iv.getVisibility() == View.VISIBLE) {
                            iv.setImageBitmap(bm);
                        }
                    }
                });
                text_title.setText(adItem.getTitle());
                text_desc.setText(adItem.getDesc());
            } else if (patternType == AdPatternType.NATIVE_3IMAGE) {
                // Needs at least three entries in getImgList; with fewer, get throws
                // IndexOutOfBoundsException.
                img_1.setImageURI(Uri.parse(adItem.getImgList().get(0)));
                img_2.setImageURI(Uri.parse(adItem.getImgList().get(1)));
                img_3.setImageURI(Uri.parse(adItem.getImgList().get(2)));
                native_3img_title.setText(adItem.getTitle());
                native_3img_desc.setText(adItem.getDesc());
            } else if (patternType == AdPatternType.NATIVE_1IMAGE_2TEXT) {
                // Single-image ads put their main image into img_logo rather than the poster.
                img_logo.setImageURI(Uri.parse(adItem.getImgUrl()));
                text_title.setText(adItem.getTitle());
                text_desc.setText(adItem.getDesc());
            }

            // Whichever button is labelled 去看看 joins the poster as an ad click target, so pressing
            // it goes to the ad, not to btListen.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(img_poster);
            if (quitButtonExits) {
                clickableViews.add(btLook);
            } else {
                clickableViews.add(btQuit);
            }
            if (adItem.getAdPatternType() == AdPatternType.NATIVE_1IMAGE_2TEXT
                || adItem.getAdPatternType() == AdPatternType.NATIVE_2IMAGE_2TEXT) {
                clickableViews.add(img_poster);
            } else if (adItem.getAdPatternType() != AdPatternType.NATIVE_VIDEO) {
                clickableViews.add(findViewById(R.id.native_3img_ad_container));
            }
            // Every click view is in the list by now, as bindAdToView binds only those it is given.
            adItem.bindAdToView(context, view, null, clickableViews); //自定义模板

            // For video, the poster is swapped for the media view, and playback is bound with the
            // options from getVideoOption.
            if(adItem.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                Log.e(TAG,"NATIVE_VIDEO==========");
                img_poster.setVisibility(View.GONE);
                mediaView.setVisibility(View.VISIBLE);
                VideoOption videoOption = getVideoOption();
                // The media callbacks only log; none of them change the dialog.
                adItem.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {

                    }

                    @Override
                    public void onVideoLoading() {

                    }

                    @Override
                    public void onVideoReady() {

                    }

                    @Override
                    public void onVideoLoaded(int i) {

                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoResume() {

                    }

                    @Override
                    public void onVideoCompleted() {
                        Log.d(TAG, "onVideoCompleted: ");
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        Log.d(TAG, "onVideoError: ");
                    }

                    @Override
                    public void onVideoStop() {
                        Log.d(TAG, "onVideoStop");
                    }

                    @Override
                    public void onVideoClicked() {
                        Log.d(TAG, "onVideoClicked");
                    }
                });
            }

            // Exposure and click events are only logged; the dialog's own state is not touched.
            adItem.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {// 广告曝光
                    Log.e(TAG,"onADExposed==========");
                }

                @Override
                public void onADClicked() {
                    Log.e(TAG,"onADClicked==========");
                }
                @Override
                public void onADError(AdError error) {
                }

                @Override
                public void onADStatusChanged() {
                }

            });
        } else {
            // Fallback panel with no ad: the ad container is hidden, and the message and second
            // button row are shown. Both buttons use btListen, with labels following the same
            // flag.
            ADControl.InitGDTTP(context);
            findViewById(R.id.tvMsg).setVisibility(View.VISIBLE);
            findViewById(R.id.llBottom).setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            btQuit2.setOnClickListener(btListen);
            btLook2.setOnClickListener(btListen);
            if (quitButtonExits) {
                btQuit2.setText("确定退出");
                btLook2.setText("取消");
            } else {
                btQuit2.setText("取消");
                btLook2.setText("确定退出");
            }
        }
    }

    /**
     * Boxed and null until onCreate sets it. btListen unboxes it, so it must be set before any
     * click is handled.
     */
    Boolean quitButtonExits;
    /**
     * The ad this dialog shows; it belongs to this dialog until dismiss destroys it.
     */
    NativeUnifiedADData adItem;

    /**
     * 视频广告的播放配置
     */
    public static VideoOption getVideoOption() {
        // Builds a fresh option set on each call: muted auto-play inline, sound on in the detail
        // page, cover image and progress bar shown, user controls hidden.
        VideoOption.Builder builder = new VideoOption.Builder();
        // Policy 1 is passed through to the SDK unchanged.
        builder.setAutoPlayPolicy(1) //设置什么网络环境下可以自动播放视频
                .setAutoPlayMuted(true) // 设置自动播放时，是否静音
                .setDetailPageMuted(false) //设置视频详情页播放时，是否静音
                .setNeedCoverImage(true) // 设置是否需要视频封面图片
                .setNeedProgressBar(true) // 设置是否显示视频进度条
                .setEnableDetailPage(true) // 设置视频点击的时候是否进入视频详情页
                .setEnableUserControl(false); // 设置是否显示用户控制栏
        return builder.build();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void dismiss() {
        // The window is closed first, then the ad is released; nulling adItem makes a second
        // dismiss skip destroy.
        super.dismiss();
        if (adItem != null) {
            adItem.destroy();
        }
        adItem = null;
    }

    public void setADListener(SelfBannerAdListener listener) {
        this.listener = listener;
    }

    View.OnClickListener btListen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Exiting means dismissing and finishing the host Activity; the other choice only
            // dismisses. bt_look and bt_look2 exit when the flag is false, bt_quit and bt_quit2
            // when it is true, matching the labels set in onCreate.
            if (v.getId() == R.id.bt_look2 || v.getId() == R.id.bt_look) {
                if (quitButtonExits) {
                    dismiss();
                } else {
                    dismiss();
                    ((Activity)context).finish();
                }
            } else if (v.getId() == R.id.bt_quit || v.getId() == R.id.bt_quit2) {
                if (quitButtonExits) {
                    dismiss();
                    ((Activity)context).finish();
                } else {
                    dismiss();
                }
            }
        }
    };
}
