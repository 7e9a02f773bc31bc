/*
 * A base PagerAdapter for an endlessly looping banner: it reports a huge page count, maps each
 * page position back onto its data list by modulo, and has the subclass fill a freshly inflated
 * page in convert. Each page view is stored in the shared mConvertView, which the getView, setText
 * and setImage helpers read, so those helpers reach the right page only when called from inside
 * convert. setData replaces the list and passes the new size to the attached BannerView's
 * resetCurrentPosition.
 */
package com.telralor.android.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.IdRes;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telralor.android.R;
import com.telralor.android.utils.WindowManagerUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerBaseAdapter<T> extends PagerAdapter {
    private List<T> mDatas = new ArrayList<T>();
    private View mConvertView;
    private Context mContext;
    private BannerView mBannerView;

    public BannerBaseAdapter(Context context) {
        mContext = context;
    }

    // Report a huge page count so the banner can scroll endlessly
    @Override
    public int getCount() {
        // An empty list reports 0 pages, so the pager shows nothing.
        return mDatas == null || mDatas.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    public int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        // With 3 items, page 7 maps to 7 % 3 = 1; an empty list returns 0 instead of dividing by
        // zero.
        return position % realCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public T getItem(int position) {
        // A position past the end falls back to the first item.
        return position >= mDatas.size() ? mDatas.get(0) : mDatas.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A new view is inflated for every page and stays the target of the helper methods until
        // the next page is instantiated.
        mConvertView = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
        mConvertView.setClickable(true);
        if (mDatas != null && mDatas.size() != 0) {
            // Reduces the virtual position to a list index before convert runs, so position 10
            // with 4 items becomes 2.
            position %= mDatas.size();
        }
        if (mDatas != null)
            convert(mConvertView, getItem(position));

        container.addView(mConvertView);
        return mConvertView;
    }

    protected abstract void convert(View itemView, T item);

    protected abstract int getLayoutResID();

    public void setData(List<T> datas) {
        if (datas == null) {
            return;
        }
        // The list is copied, so later changes to the caller's list do not reach the adapter; a
        // null argument is ignored and the old data stays.
        mDatas = new ArrayList<>(datas);
        notifyDataSetChanged();
        if (mBannerView != null) {
            mBannerView.resetCurrentPosition(datas.size());
        }
    }

    public List<T> getData() {
        return mDatas;
    }

    protected <K extends View> K getView(@IdRes int id) {

        return (K) mConvertView.findViewById(id);
    }

    protected BannerBaseAdapter setText(int viewId, String text) {

        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    protected BannerBaseAdapter setImage(int viewId, Bitmap bitmap) {
        ImageView iv = getView(viewId);
        iv.setImageBitmap(bitmap);
        return this;
    }

    protected BannerBaseAdapter setImage(int viewId, String imageUrl) {
        // Sizes the image at 77% of screen width with a 63:48 aspect, so a 1080 px wide screen
        // gives 831 x 633, and dlsy_mrfm is shown while loading.
        int screenWidth = (int) (WindowManagerUtil.getDisplayMetrics(mContext).widthPixels * 0.77);
        ImageView t = getView(viewId);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth, screenWidth * 48 / 63);
        t.setLayoutParams(lp);
        Glide.with(mContext).load(imageUrl).centerCrop().placeholder(R.mipmap.dlsy_mrfm).into(t);
        return this;
    }


    protected BannerBaseAdapter setImage(int viewId, int imageRes) {
        // Uses the same aspect at 80% width with no placeholder, so a 1080 px wide screen gives
        // 864 x 658.
        int screenWidth = (int) (WindowManagerUtil.getDisplayMetrics(mContext).widthPixels * 0.8);
        ImageView t = getView(viewId);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth, screenWidth * 48 / 63);
        t.setLayoutParams(lp);
        Glide.with(mContext).load(imageRes).centerCrop().into(t);
        return this;
    }


    protected BannerBaseAdapter setImage2(int viewId, String imageUrl) {
        ImageView t = getView(viewId);
        Glide.with(mContext).load(imageUrl).centerCrop().into(t);
        return this;
    }

    protected View getItemView() {
        return mConvertView;
    }


    private OnPageTouchListener mListener;
    private long mDownTime;

    public void setOnPageTouchListener(OnPageTouchListener<T> listener) {

        mListener = listener;
    }

    public static abstract interface OnPageTouchListener<T> {

        public abstract void onPageClick(int realPosition, T data);

        public abstract void onPageDown();

        public abstract void onPageUp();

    }

    public int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setBannerView(BannerView bannerView) {
        this.mBannerView = bannerView;
    }

}
