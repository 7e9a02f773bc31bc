/*
 * Drives the home screen's side drawer. getLayoutId names the layout, and initData shows the
 * cached user's avatar and name. The host Activity calls setUp to hand over its DrawerLayout and
 * the drawer's container view, and calls setStatsInfo whenever fresh stats arrive to toggle the
 * unread count and two badges. Each listed menu click first closes the drawer, then forwards the
 * clicked view id to the Activity when it implements DrawerMenuCallBack. Clicks before setUp skip
 * the close step.
 */
package com.telralor.android.fragment;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.base.BaseFragment;
import com.telralor.android.biz.UserManager;
import com.telralor.android.interfaces.DrawerMenuCallBack;
import com.telralor.android.model.StatsInfo;
import com.telralor.android.model.UserInfo;
import com.telralor.android.model.UserPersonalInfo;
import com.telralor.android.utils.ImageLoaderUtil;

/**
 * 首页左侧的抽屉菜单。菜单的点击先关上抽屉，再交给宿主 Activity 的 DrawerMenuCallBack（参数是菜单的 id）；
 * setStatsInfo 在菜单上标出未读消息数、新版本和新平台。
 */
public class NavigationDrawerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 使用抽屉菜单的 Activity 必须实现的回调
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    @BindView(R.id.userLogo)
    AppCompatImageView mIvUserLogo;
    @BindView(R.id.userName)
    AppCompatTextView mTvUserName;
    @BindView(R.id.unReadMessageCount)
    AppCompatTextView mTvUnReadMessageCount;
    @BindView(R.id.newVersionBadge)
    View mNewVersionBadge;
    @BindView(R.id.newPlatformBadge)
    View mNewPlatformBadge;

    /**
     * Both stay null until setUp runs, and onClick checks mDrawerLayout, so an early click still
     * reaches the callback.
     */
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_navigation_drawer;
    }

    @Override
    protected void initView(View contentView) {
    }

    @Override
    protected void initData() {
        showUserInfo();
    }

    /**
     * @param fragmentId   抽屉在宿主布局里的 id
     * @param drawerLayout 宿主的 DrawerLayout
     * @param toolbar      宿主的 Toolbar；首页用自己的菜单按钮开关抽屉，Toolbar 上不要返回按钮
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // Looked up in the Activity, not in this fragment's view, because closeDrawer needs the
        // drawer view that lives in the host layout.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // Clears the toolbar's navigation icon so no back or toggle button appears there.
        toolbar.setNavigationIcon(null);
        // 用户信息可能在上次 setStatsInfo 之后才缓存，抽屉一拉开就按缓存刷新头像和姓名
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                showUserInfo();
            }
        });
    }

    public void setStatsInfo(StatsInfo statsInfo) {
        // Returns quietly when the views are not bound yet. statsInfo itself must not be null,
        // because it is read right after this check.
        if (mTvUnReadMessageCount == null) {
            return;
        }
        int count = statsInfo.getUnReadMessageTotalNum();
        // A count of zero or below hides the badge instead of showing "0". For example, 3 shows
        // "3" and 0 hides it.
        if (count > 0) {
            mTvUnReadMessageCount.setText(String.valueOf(count));
            mTvUnReadMessageCount.setVisibility(View.VISIBLE);
        } else {
            mTvUnReadMessageCount.setVisibility(View.GONE);
        }
        mNewVersionBadge.setVisibility(statsInfo.isHasNewVersion() ? View.VISIBLE : View.GONE);
        mNewPlatformBadge.setVisibility(statsInfo.isHasNewPlatform() ? View.VISIBLE : View.GONE);
        // Also rereads the cache, which picks up user info stored since the last refresh.
        showUserInfo();
    }

    /**
     * 头像和姓名取自缓存的用户信息；初始化、统计信息到达和抽屉拉开时各读一次
     */
    private void showUserInfo() {
        UserInfo userInfo = UserManager.getInstance().getUserInfoFromCache(getContext());
        // When nothing is cached or the personal part is missing, the name and avatar already on
        // screen stay as they are.
        if (userInfo != null && userInfo.getPersonal() != null) {
            UserPersonalInfo personal = userInfo.getPersonal();
            mTvUserName.setText(personal.getName());
            ImageLoaderUtil.displayImage(this, mIvUserLogo, personal.getAvatar(), R.mipmap.ic_default_user_avatar);
        }
    }

    @OnClick({R.id.userLogo, R.id.menu_mine_orders, R.id.menu_message_center, R.id.menu_account_manager,
            R.id.menu_activate, R.id.menu_gotoLoginIndex, R.id.menu_help_center, R.id.menu_settings})
    @Override
    public void onClick(View v) {
        // Skipped when setUp has not supplied a DrawerLayout, so no close call is made on null.
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        // A host that does not implement DrawerMenuCallBack gets no notice. The argument is the
        // clicked view id, such as R.id.menu_settings, not a list position.
        if (getActivity() instanceof DrawerMenuCallBack) {
            ((DrawerMenuCallBack) getActivity()).onDrawerMenuItemClick(v.getId());
        }
    }
}
