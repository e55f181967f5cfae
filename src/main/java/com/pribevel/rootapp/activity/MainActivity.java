/*
 * Hosts the main screen: a bottom tab bar built from the parallel itemText, normalDrawable and
 * selectDrawable arrays, plus one fragment container whose fragments are created on first use and
 * afterwards only hidden or shown. Tab clicks and onResume both go through setCurrentClick, which
 * restyles the tab strip and calls setTabSelection to swap fragments. Each title serves as both
 * the view tag and the fragment tag. The options menu opens settings, about and a pay screen; the
 * pay entries show only while the searchPay preference is false and Constant.isRootPay is true.
 * Back presses go to adControl.showTPAD instead of the default handler.
 */
package com.pribevel.rootapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pribevel.rootapp.R;
import com.pribevel.rootapp.fragment.HomeFragment;
import com.pribevel.rootapp.fragment.InfoFragment;
import com.pribevel.rootapp.fragment.PermissonFragment;
import com.pribevel.rootapp.util.PreferenceUtils;
import com.pribevel.rootapp.util.PublicUtil;
import com.elnorex.ad.constant.Constant;

public class MainActivity extends BaseActivity {

    private LinearLayout bottomLayout;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private String currentFragmentString;
    private PreferenceUtils preferenceUtils;

    private Fragment permissionFragment;
    private Fragment homeFragment;
    private Fragment infoFragment;


    /**
     * These three arrays must keep the same length and order: index i describes tab i. The titles
     * must also match the cases in setTabSelection.
     */
    private String[] itemText = {"首页","信息"};
    private int[] normalDrawable = {R.mipmap.icon_home_n, R.mipmap.icon_info_n};
    private int[] selectDrawable = {R.mipmap.icon_home, R.mipmap.icon_info};


    /**
     * -1 means no tab has been selected yet; otherwise it indexes both the arrays and the children
     * of bottomLayout.
     */
    private int currentClick = -1;

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initBottom, which adds tabs to bottomLayout. preferenceUtils is
        // created here, before onResume reads it.
        super.onCreate(savedInstanceState);
        setTitle(PublicUtil.getAppName());
        initView();
        initBottom();
        preferenceUtils = new PreferenceUtils(this);
    }

    private void initBottom() {
        fragmentManager = getSupportFragmentManager();
        // After a recreation the restored fragments are already in the container: reuse them.
        homeFragment = fragmentManager.findFragmentByTag("首页");
        permissionFragment = fragmentManager.findFragmentByTag("管理");
        infoFragment = fragmentManager.findFragmentByTag("信息");
        // Tabs are added in array order, which is what lets setCurrentClick find tab i with
        // getChildAt(i).
        for (int i = 0; i < itemText.length ; i++){
            View view = View.inflate(this, R.layout.tab_item,null);
            // Zero width with weight 1 splits the bar evenly between the tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            ImageView imageView = view.findViewById(R.id.itemImage);
            imageView.setImageResource(normalDrawable[i]);
            TextView title = view.findViewById(R.id.itemText);
            title.setText(itemText[i]);
            bottomLayout.addView(view,params);
            view.setTag(itemText[i]);
            //给每一项添加点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentClick((String) v.getTag());
                }
            });
        }
    }

    /**
     * 设置标题为s的条目被选中
     * @param s
     */
    private void setCurrentClick(String s) {
        // s must be one of itemText. For example, with s = "信息": at i = 0 there is no match and
        // index becomes 1; at i = 1 it matches and the loop breaks with index 1.
        int index = 0;
        for (int i = 0; i < itemText.length; i++) {
            if (itemText[i].equals(s)) {
                index = i;
                break;
            } else {
                index++;
            }
        }
        //首先将index条目样式改变
        ImageView imageView = bottomLayout.getChildAt(index).findViewById(R.id.itemImage);
        imageView.setImageResource(selectDrawable[index]);
        TextView textView = bottomLayout.getChildAt(index).findViewById(R.id.itemText);
        textView.setTextColor(getResources().getColor(R.color.color_ff7e00));

        //如果index不是当前选中条目，需要将currentClick恢复原来的样式
        if(index != currentClick && currentClick>=0 && currentClick < itemText.length) {
            ImageView imageView1 = bottomLayout.getChildAt(currentClick).findViewById(R.id.itemImage);
            imageView1.setImageResource(normalDrawable[currentClick]);
            TextView textView1 = bottomLayout.getChildAt(currentClick).findViewById(R.id.itemText);
            textView1.setTextColor(getResources().getColor(R.color.color_a5a5a5));
        }
        setTabSelection(s);
        currentClick = index;
        currentFragmentString = s;
    }

    /*
     * 显示对应的fragment
     */
    private void setTabSelection(String title) {
        // 开启一个Fragment事务
        fragmentTransaction = fragmentManager.beginTransaction();
        // 隐藏所有的fragment
        hideFragment(fragmentTransaction);
        // Hiding and showing keeps each fragment alive with its state. A fragment is added only
        // the first time, tagged with its title.
        switch (title) {
            case "首页":
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.fragment_container, homeFragment, title);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;
            case "管理":
                if (permissionFragment == null) {
                    permissionFragment = new PermissonFragment();
                    fragmentTransaction.add(R.id.fragment_container, permissionFragment, title);
                } else {
                    fragmentTransaction.show(permissionFragment);
                }
                break;
            case "信息":
                if (infoFragment == null) {
                    infoFragment = new InfoFragment();
                    fragmentTransaction.add(R.id.fragment_container, infoFragment, title);
                } else {
                    fragmentTransaction.show(infoFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the swap go through even if it runs after the state has
        // been saved, at the cost that the change may be missing after a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有的fragment
     *
     * @param fragmentTransaction 事务
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (permissionFragment != null) {
            fragmentTransaction.hide(permissionFragment);
        }
        if (infoFragment != null) {
            fragmentTransaction.hide(infoFragment);
        }
    }

    private long time = 0L;

    @Override
    public void onBackPressed() {

        // super is not called, so back never finishes the activity directly here; leaving goes
        // through adControl.showTPAD.
        adControl.showTPAD(this);
    }

    MenuItem menuItem;
    MenuItem menuItem2;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Defaults to false, so the pay entries show until searchPay is stored as true.
        boolean hasPay = preferenceUtils.getBooleanPreference("searchPay",false);
        menuItem = menu.findItem(R.id.action_dashang2);
        menuItem.setVisible(!hasPay && Constant.isRootPay);
        menuItem2 = menu.findItem(R.id.action_dashang);
        menuItem2.setVisible(!hasPay && Constant.isRootPay);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_settings:
                Intent it = new Intent(this, SettingActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
                return true;
            case R.id.action_about:
                Intent about = new Intent(this, AboutActivity.class);
                about.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(about);
                return true;
            case R.id.action_dashang:
            case R.id.action_dashang2:
                startActivity(new Intent(this, RootPayActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void initView() {
        bottomLayout = findViewById(R.id.bottom_layout);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the selected tab on every resume, starting with 首页 the first time. It then
        // refreshes the pay entries, so a change to searchPay made elsewhere shows on return; the
        // items are null until the menu has been created.
        setCurrentClick(currentClick==-1?itemText[0]:itemText[currentClick]);
        boolean hasPay = preferenceUtils.getBooleanPreference("searchPay",false);
        if (menuItem != null)
            menuItem.setVisible(!hasPay && Constant.isRootPay);
        if (menuItem2 != null)
            menuItem2.setVisible(!hasPay && Constant.isRootPay);
    }

    @Override
    protected void onDestroy() {
        // This only clears this activity's fields; the fragments themselves stay with the
        // FragmentManager.
        super.onDestroy();
        if (homeFragment != null) {
            homeFragment = null;
        }
        if (permissionFragment != null) {
            permissionFragment = null;
        }
        if (infoFragment != null) {
            infoFragment = null;
        }
    }
}
