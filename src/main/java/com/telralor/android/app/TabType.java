/*
 * Maps each bottom tab name to the fragment class shown for it. TabHostHelper uses the name as
 * both tab tag and fragment tag, and instantiates the class reflectively.
 */
package com.telralor.android.app;

import com.telralor.android.fragment.DiscoveryFragment;
import com.telralor.android.fragment.HomeFragment;
import com.telralor.android.fragment.MessageFragment;
import com.telralor.android.fragment.MineFragment;
import com.telralor.android.fragment.ShoppingFragment;

/**
 * Description：菜单切换
 */
public enum TabType {
    HOME("HOME", HomeFragment.class),
    SHOPPING("SHOPPING", ShoppingFragment.class),
    MESSAGE("MESSAGE", MessageFragment.class),
    DISCOVERY("DISCOVERY", DiscoveryFragment.class),
    MINE("MINE", MineFragment.class);

    private String mName;
    private Class mFragmentClass;

    private TabType(String name, Class fragClz) {
        this.mName = name;
        this.mFragmentClass = fragClz;
    }

    public String getName() {
        return this.mName;
    }

    public Class getFragmentClass() {
        return this.mFragmentClass;
    }

    /**
     * Linear search over all values by exact, case-sensitive name. Returns null when nothing
     * matches, including for a null name.
     */
    public static TabType getTabType(String name) {
        TabType[] types = values();
        int length = types.length;

        for(int i = 0; i < length; ++i) {
            TabType type = types[i];
            if(type.mName.equals(name)) {
                return type;
            }
        }

        return null;
    }
}
