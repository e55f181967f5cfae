/*
 * Drives the exit dialog through MainActivity's back press, feeding ads in through the stub SDK's
 * static testAds list and the dialog's static adItems pool. Both lists outlive a single test, so
 * each test starts with a null pool, no queued ads and a new activity. Buttons are picked by their
 * label, since either id may carry either label. Results are read from view visibility, log
 * counts, the activity's finishing flag and a destroy counter.
 */
package com.elnorex.ad.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnorex.ad.ADControl;
import com.elnorex.ad.R;
import com.pribevel.rootapp.activity.MainActivity;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.constants.AdPatternType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

// Instrumented so that the dialog's clock-seeded button order can be chosen.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.elnorex.ad.dialog")
public class GDTTuiPingDialogTest {

    private MainActivity activity;
    /**
     * Counts destroy() calls across all ads built by ad().
     */
    private int destroyed;

    @Before
    public void emptyPool() {
        GDTTuiPingDialog.adItems = null;
        // Unserved ads would otherwise leak into the next test.
        NativeUnifiedAD.testAds.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private NativeUnifiedADData ad(int patternType) {
        return new NativeUnifiedADData(patternType, "广告" + patternType, "描述", "file:///icon.png", "file:///img.png",
                Arrays.asList("file:///1.png", "file:///2.png", "file:///3.png")) {
            @Override
            public void destroy() {
                destroyed++;
            }
        };
    }

    private GDTTuiPingDialog back() {
        activity.onBackPressed();
        return (GDTTuiPingDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Seeds the pool with ad, if one is given, so nothing needs loading. It then steps the shadow
     * clock by 700 ms until a Random seeded from it gives quitButtonExits first; the dialog,
     * seeded from that same reading, then draws that button order.
     */
    private GDTTuiPingDialog back(boolean quitButtonExits, NativeUnifiedADData ad) {
        if (ad != null) {
            GDTTuiPingDialog.adItems = new ArrayList<>(Arrays.asList(ad));
        }
        while (new Random(ShadowSystem.currentTimeMillis()).nextBoolean() != quitButtonExits) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(700));
        }
        return back();
    }

    /**
     * Returns the first button if its text matches, and otherwise the second without checking it,
     * so a label found on neither button yields the second.
     */
    private Button labelled(GDTTuiPingDialog dialog, String text, int first, int second) {
        Button button = dialog.findViewById(first);
        return text.equals(button.getText().toString()) ? button : (Button) dialog.findViewById(second);
    }

    private long logged(String message) {
        return ShadowLog.getLogsForTag("GDTTuiPingDialog").stream().filter(log -> log.msg.equals(message)).count();
    }

    private String text(GDTTuiPingDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void backWithEmptyPoolAsksToQuit() {
        GDTTuiPingDialog dialog = back();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvMsg).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.adContainer).getVisibility());
        // The no-ad layout has its own button pair, bt_look2 and bt_quit2; 取消 closes only the
        // dialog.
        labelled(dialog, "取消", R.id.bt_look2, R.id.bt_quit2).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // One press with nothing to load gives two Init log lines and leaves the pool as an empty
        // list rather than null.
        assertEquals(2, logged("Init()-------------------"));
        assertEquals(new ArrayList<>(), GDTTuiPingDialog.adItems);

        dialog = back();
        labelled(dialog, "确定退出", R.id.bt_look2, R.id.bt_quit2).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithAdShowsItAndReloadsEmptiedPool() {
        NativeUnifiedADData first = ad(AdPatternType.NATIVE_1IMAGE_2TEXT);
        NativeUnifiedAD.testAds.add(first);
        // This press loads first into the pool, as the next press shows by taking it.
        back().dismiss();
        NativeUnifiedADData next = ad(AdPatternType.NATIVE_3IMAGE);
        NativeUnifiedAD.testAds.add(next);

        // Taking the only pooled ad empties the pool, which is then refilled with next from
        // testAds.
        GDTTuiPingDialog dialog = back();
        assertSame(first, dialog.adItem);
        assertEquals(View.GONE, dialog.findViewById(R.id.tvMsg).getVisibility());
        // ad() appends the pattern type to the title, and NATIVE_1IMAGE_2TEXT is 4 in the stub.
        assertEquals("广告4", text(dialog, R.id.text_title));
        assertEquals(Arrays.asList(next), GDTTuiPingDialog.adItems);

        // 去看看 and the poster each count as an ad click, and neither one closes the dialog.
        labelled(dialog, "去看看", R.id.bt_look, R.id.bt_quit).performClick();
        dialog.findViewById(R.id.img_poster).performClick();
        assertEquals(2, logged("onADClicked=========="));
        assertTrue(dialog.isShowing());

        labelled(dialog, "确定退出", R.id.bt_look, R.id.bt_quit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // A second dismiss must keep the total at one destroy() call across both ads.
        dialog.dismiss();
        assertEquals(1, destroyed);
    }

    @Test
    public void buttonsActByLabelInEitherOrder() {
        for (boolean quitButtonExits : new boolean[] {true, false}) {
            // Each pass needs a new activity, since the previous pass finished its own.
            emptyPool();
            GDTTuiPingDialog dialog = back(quitButtonExits, null);
            labelled(dialog, "取消", R.id.bt_look2, R.id.bt_quit2).performClick();
            assertFalse(dialog.isShowing());
            dialog = back(quitButtonExits, ad(AdPatternType.NATIVE_1IMAGE_2TEXT));
            labelled(dialog, "去看看", R.id.bt_look, R.id.bt_quit).performClick();
            assertTrue(dialog.isShowing());
            assertFalse(activity.isFinishing());
            labelled(dialog, "确定退出", R.id.bt_look, R.id.bt_quit).performClick();
            assertFalse(dialog.isShowing());
            assertTrue(activity.isFinishing());

            emptyPool();
            dialog = back(quitButtonExits, null);
            labelled(dialog, "确定退出", R.id.bt_look2, R.id.bt_quit2).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void adIsDrawnByPatternType() {
        GDTTuiPingDialog dialog = back(true, ad(AdPatternType.NATIVE_VIDEO));
        // A video ad hides the poster in favor of the media view and keeps its title in
        // text_title.
        assertEquals(View.GONE, dialog.findViewById(R.id.img_poster).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.gdt_media_view).getVisibility());
        assertEquals("广告" + AdPatternType.NATIVE_VIDEO, text(dialog, R.id.text_title));
        dialog.dismiss();

        dialog = back(true, ad(AdPatternType.NATIVE_3IMAGE));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.img_poster).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.gdt_media_view).getVisibility());
        // A three-image ad has its own title view, which leaves text_title empty.
        assertEquals("广告" + AdPatternType.NATIVE_3IMAGE, text(dialog, R.id.native_3img_title));
        assertEquals("", text(dialog, R.id.text_title));
        // No other click happens in this test, so one logged click shows that the three-image
        // container is bound to the ad.
        dialog.findViewById(R.id.native_3img_ad_container).performClick();
        assertEquals(1, logged("onADClicked=========="));
    }

    @Test
    public void initAppendsAndRetriesOnlyBeforePoolExists() {
        NativeUnifiedADData kept = ad(AdPatternType.NATIVE_VIDEO);
        NativeUnifiedADData loaded = ad(AdPatternType.NATIVE_3IMAGE);
        GDTTuiPingDialog.adItems = new ArrayList<>(Arrays.asList(kept));
        NativeUnifiedAD.testAds.add(loaded);
        // An existing pool is appended to, not replaced.
        ADControl.InitGDTTP(activity);
        assertEquals(Arrays.asList(kept, loaded), GDTTuiPingDialog.adItems);

        // testAds is empty now, so this load fails; one onNoAD and only two Init lines mean there
        // is no retry once the pool exists.
        ADControl.InitGDTTP(activity);
        assertEquals(2, logged("Init()-------------------"));
        assertEquals(1, logged("onNoAD"));
    }
}
