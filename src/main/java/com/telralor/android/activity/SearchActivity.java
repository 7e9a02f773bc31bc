package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.adapter.BaseRecyclerViewAdapter;
import com.telralor.android.adapter.SearchHistoryAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseRecyclerViewActivity;
import com.telralor.android.biz.GoodsManager;
import com.telralor.android.biz.SearchHistoryManager;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.GoodsCategory;
import com.telralor.android.model.SearchHistory;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Adds SearchHistory rows to the list base class, and handles clicks on the bound buttons and
 * editor actions from the search field.
 */
public class SearchActivity extends BaseRecyclerViewActivity<SearchHistory> implements
        View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Plain launcher with no extras, because the screen needs no arguments.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Search input. getSearchText reads it, and clearing history empties it.
     */
    @BindView(R.id.searchText)
    AppCompatEditText mEtSearchText;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Holds one tag per hot category. Each refreshCategory call replaces its adapter and tag
     * listener.
     */
    @BindView(R.id.hotCategoryTagFlowLayout)
    TagFlowLayout tagFlowLayout;


    @Override
    protected void initView() {
        super.initView();
        // Sends the keyboard action to onEditorAction, so the search key submits without the
        // on-screen button.
        mEtSearchText.setOnEditorActionListener(this);
    }

    @Override
    protected BaseRecyclerViewAdapter<SearchHistory> initListViewAdapter() {
        SearchHistoryAdapter adapter = new SearchHistoryAdapter(this, isSupportPaging());
        // This listener removes the row from the adapter. Opening a search from a row goes through
        // onListItemClick instead.
        adapter.setOnItemClickListener(new OnSomethingClickListener<SearchHistory>() {
            @Override
            public void onClick(SearchHistory object, int position) {
                getListAdapter().removeItemAtPosition(position);
            }
        });
        return adapter;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected void requestData() {
        // Local history fills the list right away. The hot categories arrive later through
        // mGetHotGoodsCategoryListHttpHandler, which calls refreshCategory.
        List<SearchHistory> list = SearchHistoryManager.getInstance().getSearchHistory();
        getListAdapter().addItems(list);
        GoodsManager.getInstance().apiGetHotGoodsCategoryList(this, mGetHotGoodsCategoryListHttpHandler);

    }


    /**
     * A null list leaves the tags as they were. Null categories are skipped, so data holds only
     * names and tag positions index data directly.
     */
    private void refreshCategory(List<GoodsCategory> list) {
        if (list != null) {
            final List<String> data = new ArrayList<>();
            for (GoodsCategory goodsCategory : list) {
                if (goodsCategory != null) {
                    data.add(goodsCategory.getName());
                }
            }
            tagFlowLayout.setAdapter(new TagAdapter<String>(data) {

                @Override
                public View getView(FlowLayout parent, int position, String text) {
                    View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_hot_category, tagFlowLayout, false);
                    AppCompatTextView nameView = (AppCompatTextView)view.findViewById(R.id.name);
                    nameView.setText(text);
                    return view;
                }
            });
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    try {
                        // Builds the same goods-list URI as startSearch, using the tapped name.
                        // Any failure is printed, and the tap still returns true as handled.
                        String uri = "telralor://page_goods_list?goodsName=" + data.get(position) + "&sort=totalView";
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivity(intent);
                        finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Both requestData and the refresh button use this handler. The data field is parsed as a JSON
     * object whose list string holds the categories. A parse error is printed and the tags stay
     * unchanged, a non-success response shows a prompt dialog, and a transport failure shows a
     * toast.
     */
    private final JsonHttpResponseHandler mGetHotGoodsCategoryListHttpHandler =new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            if (response.isSuccess()) {
                try{
                    List<GoodsCategory> list = JsonUtil.getObjectList(new JSONObject(response.getData()).optString("list"), GoodsCategory.class);
                    refreshCategory(list);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                DialogUtil.showPromptDialog(SearchActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };




    /**
     * History rows are loaded in requestData, so no response string is parsed here.
     */
    @Override
    protected List<SearchHistory> getListFromResponse(String responseString) {
        return null;
    }

    @Override
    protected void onListItemClick(int position, SearchHistory data) {
        // Closes the keyboard first. Empty history text opens no search.
        hideSoftInput();
        String searchText = data.getSearchText();
        if (!StringUtil.isEmpty(searchText)) {
            startSearch(searchText);
        }
    }

    /**
     * Non-empty text is passed to addSearchHistory, and the new entry appears at the top of the
     * list only when that returns a positive result. The text is then escaped with Uri.encode, so
     * "red shoes" becomes goodsName=red%20shoes. The goods-list screen is opened by its URI, and
     * this one finishes.
     */
    private void startSearch(String searchText) {
        if (!StringUtil.isEmpty(searchText)) {
            SearchHistory searchHistory = new SearchHistory(searchText);
            long result = SearchHistoryManager.getInstance().addSearchHistory(searchHistory);
            if (result > 0) {
                getListAdapter().addItemAtPosition(0, searchHistory);
            }
        }

        String uri = "telralor://page_goods_list?goodsName=" + Uri.encode(searchText) + "&sort=totalView";
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(intent);
        finish();
    }

    private String getSearchText() {
        return mEtSearchText.getText().toString();
    }

    /**
     * Butter Knife binds all four ids here. The refresh id requests hot categories again. Clearing
     * history empties the manager, the adapter and the search field together.
     */
    @OnClick({R.id.menuBack, R.id.menuSearch, R.id.huanyihuan, R.id.clearSearchHistory})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menuBack:
                onBackPressed();
                break;
            case R.id.menuSearch:
                hideSoftInput();
                String searchText = getSearchText();
                startSearch(searchText);
                break;
            case R.id.huanyihuan:
                GoodsManager.getInstance().apiGetHotGoodsCategoryList(this, mGetHotGoodsCategoryListHttpHandler);
                break;
            case R.id.clearSearchHistory:
                SearchHistoryManager.getInstance().clearAll();
                getListAdapter().clear();
                mEtSearchText.setText(null);
                break;
        }
    }

    /**
     * A failure from the input method service is printed, and the caller goes on with its search.
     */
    private void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEtSearchText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideSoftInput();
            String searchText = getSearchText();
            startSearch(searchText);
            return true;
        }
        return false;
    }

}
