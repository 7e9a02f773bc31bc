/*
 * Shows one recommended-goods floor as a grid of goods with a "more" link. The Floor travels as a
 * Parceler-wrapped fragment argument and is unwrapped in onCreate. Tapping a goods item opens that
 * item's own target URL, and tapping "more" opens the floor's URL. App-scheme URLs switch
 * MainActivity tabs or go to the system, and other URLs open in WebViewActivity.
 */
package com.telralor.android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telralor.android.R;
import com.telralor.android.activity.MainActivity;
import com.telralor.android.activity.WebViewActivity;
import com.telralor.android.adapter.RecommendedGoodsAdapter;
import com.telralor.android.model.Floor;
import com.telralor.android.utils.DialogUtil;

import org.parceler.Parcels;

/**
 * 推荐商品楼层
 */
public class Type50000Fragment extends Fragment {

    /**
     * Argument key under which newInstance stores the wrapped Floor and onCreate reads it back.
     */
    private static final String ARG_PAGE = "ARG_PAGE";
    private Floor floor;

    private RecommendedGoodsAdapter mRecommendedGoodsAdapter;
    private GridView mRecommendedGridView;

    public static Type50000Fragment newInstance(Floor floor) {
        Bundle args = new Bundle();
        // Parcels.wrap turns the Floor into a Parcelable so it fits in the argument Bundle, which
        // Android keeps when it re-creates the fragment.
        args.putParcelable(ARG_PAGE, Parcels.wrap(floor));

        Type50000Fragment pageFragment = new Type50000Fragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance. If the parcel is missing, floor
        // stays null, yet onCreateView dereferences it.
        Parcelable parcelable = getArguments().getParcelable(ARG_PAGE);
        if (parcelable != null) {
            floor = Parcels.unwrap(parcelable);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_50000, container, false);

        mRecommendedGridView = (GridView) view.findViewById(R.id.recommendedGridView);
        mRecommendedGoodsAdapter = new RecommendedGoodsAdapter();
        mRecommendedGridView.setAdapter(mRecommendedGoodsAdapter);

        mRecommendedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each grid item is itself a Floor, so its own target URL is followed. A null item
                // is ignored.
                Floor goods = mRecommendedGoodsAdapter.getItem(i);
                if (goods != null) {
                    onFloorClickListener(goods);
                }
            }
        });

        // The grid is filled once, when the view is created, from the goods list of the unwrapped
        // floor.
        mRecommendedGoodsAdapter.addData(floor.getGoodsList());

        AppCompatTextView more = (AppCompatTextView) view.findViewById(R.id.moreProduct);

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" link follows the target URL of the whole floor rather than of a
                // single item.
                onFloorClickListener(floor);
            }
        });

        mRecommendedGridView.setFocusable(false);

        return view;
    }

    /**
     * 楼层点击事件
     */
    private void onFloorClickListener(Floor floor) {
        // A null floor or an empty URL does nothing. The scheme test uses contains, not
        // startsWith, so any URL containing the app scheme takes the in-app branch.
        if (floor != null) {
            String targetUrl = floor.getTargetUrl();
            if (!TextUtils.isEmpty(targetUrl)) {
                // URLs containing the app scheme are handled inside the app. Four exact values
                // switch MainActivity's three tabs (home 0, messages 1, mine 2; the shop link
                // selects 1, as MainActivity maps it), and the cast requires the host activity to
                // be MainActivity. Any other value goes to the system.
                if (targetUrl.contains("telralor://")){
                    if (targetUrl.equals("telralor://page_home")) {
                        // 首页
                        ((MainActivity)getActivity()).getTabHostHelper().getTabHost().setCurrentTab(0);
                    } else if (targetUrl.equals("telralor://page_shop")) {
                        // 商城首页
                        ((MainActivity)getActivity()).getTabHostHelper().getTabHost().setCurrentTab(1);
                    } else if (targetUrl.equals("telralor://page_message_center")) {
                        // 我的消息
                        ((MainActivity)getActivity()).getTabHostHelper().getTabHost().setCurrentTab(1);
                    } else if (targetUrl.equals("telralor://page_user_center")) {
                        // 我的
                        ((MainActivity)getActivity()).getTabHostHelper().getTabHost().setCurrentTab(2);
                    } else {
                        try {
                            // For example, an app-scheme URL that matches none of the four pages
                            // lands here. If no activity can handle it, startActivity throws, and
                            // the exception is caught and reported with the unknown-URL dialog.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            startActivity(intent);
                        } catch(Exception e) {
                            e.printStackTrace();
                            DialogUtil.showUnknownUrl(getContext());
                        }
                    }
                } else {
                    // URLs without the app scheme, such as web links, open in the in-app
                    // WebViewActivity, which is passed the loading string resource.
                    WebViewActivity.startActivity(getContext(), targetUrl, R.string.loading);
                }
            }
        }
    }


}
