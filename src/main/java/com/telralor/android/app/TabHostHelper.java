/*
 * Drives a bottom tab bar whose tabs swap fragments rather than views. onActivityCreate must run
 * after the activity's layout is set. It removes fragments left tagged with a TabType name, then
 * builds the HOME, MESSAGE and MINE tabs with empty placeholder content. Selecting a tab makes the
 * listener attach or create the matching fragment in real_tabcontent, hide the previous one and
 * notify the activity. mCurrentTabName tracks which tab is shown.
 */
package com.telralor.android.app;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.telralor.android.R;
import com.telralor.android.interfaces.TabChangedListener;

public class TabHostHelper {
    private TabHost mTabHost;
    /**
     * Tag of the fragment currently shown; null until the first tab change completes.
     */
    private String mCurrentTabName;
    private final AppCompatActivity mFragmentActivity;

    public TabHostHelper(AppCompatActivity fragmentActivity) {
        this.mFragmentActivity = fragmentActivity;
    }

    /** 初始化，在主Activity的onCreate方法中调用 */
    public void onActivityCreate() {
        hideAll();
        initTabHost();
    }

    /**
     * Fragments restored by the FragmentManager would otherwise overlap the ones the listener
     * adds. Executing pending transactions makes the removal finish before the tabs are built.
     */
    private void hideAll() {
        FragmentManager fm = this.mFragmentActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        TabType[] types = TabType.values();
        int length = types.length;

        for(int i = 0; i < length; ++i) {
            TabType type = types[i];
            Fragment fragment = fm.findFragmentByTag(type.getName());
            if(fragment != null) {
                ft.remove(fragment);
            }
        }

        ft.commit();
        fm.executePendingTransactions();
    }

    private void initTabHost() {
        LayoutInflater inflater = this.mFragmentActivity.getLayoutInflater();
        this.mTabHost = (TabHost)this.mFragmentActivity.findViewById(R.id.tabhost);
        // The listener is registered before any tab is added. Adding the first tab, which TabHost
        // selects automatically, therefore already shows the HOME fragment.
        if(this.mTabHost != null) {
            this.mTabHost.setup();
            this.mTabHost.setOnTabChangedListener(this.mOnTabChangeListener);
        }

        // Each tab inflates tab_btn and fills in its text and icon. Tab order here is the order on
        // the bar, and only three of the five TabType values get a tab.
        View mHomeIndicator = inflater.inflate(R.layout.tab_btn, (ViewGroup)null);
        ((TextView)mHomeIndicator.findViewById(R.id.tab_text)).setText("首页");
        ((ImageView)mHomeIndicator.findViewById(R.id.tab_icon)).setImageResource(R.drawable.tab_home);
        TabHost.TabSpec mHomeSpec = this.mTabHost.newTabSpec(TabType.HOME.getName());
        mHomeSpec.setIndicator(mHomeIndicator);
        // Content is an empty view; what the user sees comes from the fragment the listener places
        // in real_tabcontent.
        mHomeSpec.setContent(new TabHostHelper.DummyTabContent(this.mFragmentActivity));
        this.mTabHost.addTab(mHomeSpec);

        View mDiscoveryIndicator = inflater.inflate(R.layout.tab_btn, (ViewGroup)null);
        ((TextView)mDiscoveryIndicator.findViewById(R.id.tab_text)).setText("消息");
        ((ImageView)mDiscoveryIndicator.findViewById(R.id.tab_icon)).setImageResource(R.drawable.tab_message);
        TabHost.TabSpec mDiscoverySpec = this.mTabHost.newTabSpec(TabType.MESSAGE.getName());
        mDiscoverySpec.setIndicator(mDiscoveryIndicator);
        mDiscoverySpec.setContent(new TabHostHelper.DummyTabContent(this.mFragmentActivity));
        this.mTabHost.addTab(mDiscoverySpec);

        View mMineIndicator = inflater.inflate(R.layout.tab_btn, (ViewGroup)null);
        ((TextView)mMineIndicator.findViewById(R.id.tab_text)).setText("我的");
        ((ImageView)mMineIndicator.findViewById(R.id.tab_icon)).setImageResource(R.drawable.tab_mine);
        TabHost.TabSpec mMineSpec = this.mTabHost.newTabSpec(TabType.MINE.getName());
        mMineSpec.setIndicator(mMineIndicator);
        mMineSpec.setContent(new TabHostHelper.DummyTabContent(this.mFragmentActivity));
        this.mTabHost.addTab(mMineSpec);
    }

    public TabHost getTabHost() {
        return this.mTabHost;
    }

    private final TabHost.OnTabChangeListener mOnTabChangeListener = new TabHost.OnTabChangeListener() {
        public void onTabChanged(String tabName) {
            // Reselecting the shown tab does nothing, and names unknown to TabType are ignored.
            if(TabHostHelper.this.mCurrentTabName == null || !TabHostHelper.this.mCurrentTabName.equals(tabName)) {
                TabType tabType = TabType.getTabType(tabName);
                if(tabType != null) {
                    FragmentManager fragmentManager = TabHostHelper.this.mFragmentActivity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Fragment fragment = fragmentManager.findFragmentByTag(tabName);
                    // A fragment added earlier is reused with its state. Otherwise a new one is
                    // created reflectively, which needs a public no-argument constructor, and
                    // added with the tab name as its tag so later lookups find it.
                    if(fragment != null) {
                        fragmentTransaction.attach(fragment);
                    } else {
                        try {
                            fragment = (Fragment)tabType.getFragmentClass().newInstance();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fragmentTransaction.add(R.id.real_tabcontent, fragment, tabName);
                    }

                    if(TabHostHelper.this.mCurrentTabName != null) {
                        Fragment currentFragment = fragmentManager.findFragmentByTag(TabHostHelper.this.mCurrentTabName);
                        if(currentFragment != null) {
                            fragmentTransaction.hide(currentFragment);
                        }
                    }

                    if(fragment != null) {
                        fragmentTransaction.show(fragment);
                    }

                    // The activity hears about the change before the commit, while the new
                    // fragment is still pending.
                    if(TabHostHelper.this.mFragmentActivity instanceof TabChangedListener) {
                        TabChangedListener tabChangedListener = (TabChangedListener)TabHostHelper.this.mFragmentActivity;
                        tabChangedListener.onTabChanged(tabType);
                    }

                    // Allowing state loss lets a switch after onSaveInstanceState go through.
                    // Executing pending work at once means findFragmentByTag sees the result on
                    // the next change.
                    fragmentTransaction.commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                    TabHostHelper.this.mCurrentTabName = tabName;
                }

            }
        }
    };

    /**
     * Supplies a blank view for each tab, since TabHost requires content even though fragments do
     * the real display.
     */
    public static class DummyTabContent implements TabHost.TabContentFactory {
        private Context mContext;

        public DummyTabContent(Context context) {
            this.mContext = context;
        }

        public View createTabContent(String tag) {
            return new View(this.mContext);
        }
    }
}
