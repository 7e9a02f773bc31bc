package com.telralor.android.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telralor.android.fragment.Type50000Fragment;
import com.telralor.android.model.Floor;

import java.util.List;

/**
 * 首页 50000 楼层（商品列表）的分页：每个楼层一页 Type50000Fragment，页标题是楼层标题。
 * A holder builds a new adapter on every bind, so pages are made anew rather than looked up by
 * position in the fragment manager.
 */
public class Type50000FragmentPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Floor> mFloorList;

    public Type50000FragmentPagerAdapter(FragmentManager fm, Context context, List<Floor> floorList) {
        super(fm);
        mFloorList = floorList;
    }

    @Override
    public Fragment getItem(int position) {
        return Type50000Fragment.newInstance(mFloorList.get(position));
    }

    @Override
    public int getCount() {
        return mFloorList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFloorList.get(position).getTitle();
    }
}
