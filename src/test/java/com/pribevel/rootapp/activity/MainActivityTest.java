/*
 * Checks MainActivity under Robolectric: its title, the two bottom tabs and the fragment each one
 * shows, the options menu's targets, and the visibility of the pay items. A field builds and sets
 * up a fresh activity for each test, because JUnit makes a new instance per test method. Fragment
 * changes are checked after idling the main looper. Menu state is read from RoboMenu objects that
 * the activity fills itself.
 */
package com.pribevel.rootapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pribevel.rootapp.BuildConfig;
import com.pribevel.rootapp.R;
import com.pribevel.rootapp.fragment.HomeFragment;
import com.pribevel.rootapp.fragment.InfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /**
     * Tabs are the children of bottom_layout in order: 0 is home and 1 is info.
     */
    private View tab(int index) {
        return ((LinearLayout) activity.findViewById(R.id.bottom_layout)).getChildAt(index);
    }

    /**
     * Checks the icon by the resource it was created from, and the label's color against the
     * resolved color resource.
     */
    private void assertTab(int index, int drawable, int color) {
        ImageView image = tab(index).findViewById(R.id.itemImage);
        assertEquals(drawable, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getColor(color), ((TextView) tab(index).findViewById(R.id.itemText)).getCurrentTextColor());
    }

    /**
     * Returns the one fragment that is not hidden and fails if two are visible; it returns null
     * when all are hidden.
     */
    private Fragment shown(MainActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    /**
     * Builds a new menu on each call, filled by the activity's own onCreateOptionsMenu.
     */
    private RoboMenu menu() {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /**
     * Fails unless the activity handles the item; the returned intent is null if nothing was
     * started.
     */
    private Intent select(int itemId) {
        assertTrue(activity.onOptionsItemSelected(menu().findItem(itemId)));
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Commits synchronously so the value is stored before the next resume reads it.
     */
    private void setSearchPay(boolean searchPay) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("searchPay", searchPay).commit();
    }

    private void assertPayItems(Menu menu, boolean visible) {
        assertEquals(visible, menu.findItem(R.id.action_dashang).isVisible());
        assertEquals(visible, menu.findItem(R.id.action_dashang2).isVisible());
    }

    @Test
    public void startsOnHomeTabUnderAppName() {
        assertEquals("Root工具", activity.getTitle().toString());
        assertTab(0, R.mipmap.icon_home, R.color.color_ff7e00);
        assertTab(1, R.mipmap.icon_info_n, R.color.color_a5a5a5);
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void tabsSwapFragmentAndHighlight() {
        Fragment home = shown(activity);
        tab(1).performClick();
        // Idled so that any posted fragment transaction runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof InfoFragment);
        assertTab(1, R.mipmap.icon_info, R.color.color_ff7e00);
        assertTab(0, R.mipmap.icon_home_n, R.color.color_a5a5a5);

        tab(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Going back to home shows the same fragment instance rather than a new one.
        assertSame(home, shown(activity));
        assertTab(0, R.mipmap.icon_home, R.color.color_ff7e00);
        assertTab(1, R.mipmap.icon_info_n, R.color.color_a5a5a5);
    }

    @Test
    public void recreatedActivityKeepsOneFragmentPerTab() {
        tab(1).performClick();
        // Recreation restores both fragments; a count of two shows none was added again, and the
        // home tab is shown afresh.
        MainActivity recreated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, recreated.getSupportFragmentManager().getFragments().size());
        assertTrue(shown(recreated) instanceof HomeFragment);
    }

    @Test
    public void settingsOpensSettingActivity() {
        assertEquals(SettingActivity.class.getName(), select(R.id.action_settings).getComponent().getClassName());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        Intent about = select(R.id.action_about);
        TextView text = Robolectric.buildActivity(AboutActivity.class, about).setup().get().findViewById(R.id.tv_about);
        assertTrue(text.getText().toString().contains("Root工具"));
        assertTrue(text.getText().toString().contains(BuildConfig.VERSION_NAME));
    }

    @Test
    public void payItemsOpenRootPayActivity() {
        // With searchPay never stored, both pay items show.
        assertPayItems(menu(), true);
        assertEquals(RootPayActivity.class.getName(), select(R.id.action_dashang).getComponent().getClassName());
        assertEquals(RootPayActivity.class.getName(), select(R.id.action_dashang2).getComponent().getClassName());
    }

    @Test
    public void payItemsFollowSearchPay() {
        Menu menu = menu();
        setSearchPay(true);
        // Pausing and resuming hides the items in the menu the activity last filled.
        controller.pause().resume();
        assertPayItems(menu, false);
        menu = menu();
        // A menu filled while searchPay is true starts with the items hidden too.
        assertPayItems(menu, false);
        setSearchPay(false);
        controller.pause().resume();
        // Clearing the flag shows the items again in the latest menu after the next resume.
        assertPayItems(menu, true);
    }
}
