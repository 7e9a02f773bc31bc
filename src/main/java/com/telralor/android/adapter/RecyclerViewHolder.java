/*
 * Generic RecyclerView holder that finds child views by id once and caches them. It offers helpers
 * that set text, colour, visibility and images through that cache, so binding a recycled row again
 * does not repeat findViewById.
 */
package com.telralor.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telralor.android.R;
import com.telralor.android.utils.StringUtil;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
	private SparseArray<View> mViews;
	private View mView;

	public RecyclerViewHolder(View view) { 
        super(view);
		mViews = new SparseArray<>();
		mView = view;
	}

    public static RecyclerViewHolder getViewHolder(View view) {
        return new RecyclerViewHolder(view);
    }

	/**
	 * 获取itemview实例
	 */
	public View getView() {
		return mView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		// A cached null reads the same as a missing entry, so an id that is absent from the row is
		// searched again on each call. When the view has another type, the unchecked cast fails
		// with ClassCastException where the caller assigns it.
		View view = mViews.get(viewId);
		if (view == null) {
			view = mView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

    public void setText(int viewId, Spanned text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

	public void setText(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setText(text);
	}

    public void setText(int viewId, SpannableString text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

	public void setText(int viewId, int textRes) {
		TextView tv = getView(viewId);
		tv.setText(textRes);
	}

	public void setTextColor(int viewId, int color) {
		TextView tv = getView(viewId);
		tv.setTextColor(color);
	}

	/**
	 * Null or empty text falls back to the resource id; any other text is shown as given.
	 */
	public void setText(int viewId, String text, int emptyRes) {
		TextView tv = getView(viewId);
		if (StringUtil.isEmpty(text)) {
			tv.setText(emptyRes);
			return;
		}
		tv.setText(text);
	}

	public void setText(int viewId, String text, String emptyText) {
		TextView tv = getView(viewId);
		if (StringUtil.isEmpty(text)) {
			tv.setText(emptyText);
			return;
		}
		tv.setText(text);
	}

	public void setVisibility(int viewId, int visibility) {
		// Values other than the three View visibility constants are ignored, and so is an id that
		// has no view in the row.
		if (visibility == View.VISIBLE || visibility == View.GONE || visibility == View.INVISIBLE) {
			View view = getView(viewId);
			if (view != null)
				view.setVisibility(visibility);
		}
	}

	public void setImageResource(int viewId, int resId) {
		ImageView iv = getView(viewId);
		iv.setImageResource(resId);
	}

	public void setImageForUrl(Context context, int viewId, String imgUrl) {
        ImageView iv = getView(viewId);
        // The launcher icon is set only when the tag differs from imgUrl, so binding the same URL
        // again leaves the current image in place; the URL is then stored as the tag for the next
        // comparison.
        if (iv.getTag() == null || !iv.getTag().equals(imgUrl)) {
            iv.setImageResource(R.mipmap.ic_launcher);
        }
        iv.setTag(imgUrl);
	}
}
