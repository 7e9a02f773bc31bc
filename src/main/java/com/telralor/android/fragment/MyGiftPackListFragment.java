package com.telralor.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.telralor.android.R;
import com.telralor.android.activity.MainActivity;
import com.telralor.android.activity.WebViewActivity;
import com.telralor.android.adapter.BaseRecyclerViewAdapter;
import com.telralor.android.adapter.GiftPackAdapter;
import com.telralor.android.base.BaseRecyclerViewFragment;
import com.telralor.android.biz.GiftPackManager;
import com.telralor.android.model.GiftPack;
import com.telralor.android.model.GiftPackListResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;

import java.util.List;

public class MyGiftPackListFragment extends BaseRecyclerViewFragment<GiftPack> {

    /**
     * Read once from the fragment arguments and then passed with every data request.
     */
    private boolean isAll;

    @Override
    protected void getBundleData(Bundle bundle) {
        // Reads the fragment's own arguments rather than the bundle parameter; if the key is
        // missing, the value is false.
        Bundle arguments = getArguments();
        isAll = arguments.getBoolean("isAll", false);
    }

    @Override
    protected BaseRecyclerViewAdapter<GiftPack> initListViewAdapter() {
        return new GiftPackAdapter(getContext(), false);
    }

    @Override
    protected void requestData() {
        GiftPackManager.getInstance().apiGiftPackList(getContext(), isAll, getDefaultHttpHandler());
    }

    @Override
    protected List<GiftPack> getListFromResponse(String responseString) {
        // The whole JSON response is parsed as a GiftPackListResponse, and only its items are
        // handed back to the list.
        GiftPackListResponse orderListResponse = JsonUtil.getObject(responseString, GiftPackListResponse.class);
        return orderListResponse.getItems();
    }

    @Override
    protected void onListItemClick(int position, GiftPack data) {
        // A null item is ignored, so tapping it does nothing.
        if (data != null) {
            onFloorClickListener(getContext(), data.getTargetUrl());
        }
    }

    private void onFloorClickListener(Context context, String url) {
        // A null or empty URL ends the method at once.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // native app
        if (url.startsWith("telralor://")) {
            // home pages
            if (url.startsWith("telralor://page_main")) {
                Uri uri = Uri.parse(url);
                String tab = uri.getQueryParameter("tab");
                if (!TextUtils.isEmpty(tab) && context instanceof MainActivity) {
                    if (tab.equals("tab_home") || tab.equals("0")) {
                        ((MainActivity) context).getTabHostHelper().getTabHost().setCurrentTab(0);
                    } else if (tab.equals("tab_shop") || tab.equals("1")) {
                        ((MainActivity) context).getTabHostHelper().getTabHost().setCurrentTab(1);
                    } else if (tab.equals("tab_message_center") || tab.equals("2")) {
                        ((MainActivity) context).getTabHostHelper().getTabHost().setCurrentTab(2);
                    } else if (tab.equals("tab_user_center") || tab.equals("3")) {
                        ((MainActivity) context).getTabHostHelper().getTabHost().setCurrentTab(3);
                    }
                }
            } else { // other native scheme uri
                try {
                    // Asks the system to open the custom-scheme URI with whatever activity handles
                    // it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // The new-task flag lets the launch work even when the context is not an
                    // activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.showUnknownUrl(context);
                }
            }
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            // webview
            WebViewActivity.startActivity(context, url, R.string.loading);
        }
    }
}
