/*
 * Binds a goods item to a list row: a name, a price with a smaller fractional part, promotion tags
 * added after the price, a supplier name and a cover image. The price container is expected to
 * hold two fixed children from the layout. Tag views from earlier binds are removed beyond those
 * two, and the current promotions are then appended, so a reused row shows only the current tags.
 */
package com.telralor.android.adapter.viewholder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telralor.android.R;
import com.telralor.android.model.Goods;
import com.telralor.android.model.GoodsPromotion;
import com.telralor.android.utils.DensityUtil;
import com.telralor.android.utils.ImageLoaderUtil;
import com.telralor.android.utils.StringUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class GoodsViewHolder extends BaseViewHolder<Goods> {
    private AppCompatTextView name = $(R.id.name);
    private AppCompatTextView shopPrice = $(R.id.shopPrice);
    private AppCompatImageView coverFileUrl = $(R.id.coverFileUrl);
    private AppCompatTextView companyBriefName = $(R.id.companyBriefName);
    private ViewGroup shopPriceContainer = $(R.id.shopPriceContainer);

    /**
     * Created once per holder and reused on every bind to inflate the promotion tag views.
     */
    private LayoutInflater inflater;

    @SuppressWarnings("unchecked")
    public GoodsViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_goods);
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public void setData(Goods goods) {
        name.setText(goods.getName());
        String price = goods.getShopCredit();
        // Prices without a dot are set as plain text. With a dot, the dot and the digits after it
        // are drawn at 80% size.
        if (!TextUtils.isEmpty(price) && price.contains(".")) {
            try {
                Spannable span = new SpannableString(price);
                // For example, "128.50" has its dot at index 3, so the span covers indexes 3 to 6,
                // which is ".50".
                int dotIndex = price.indexOf(".");
                // A leading dot such as ".5" gives index 0. In that case no span is applied and
                // the text stays full size.
                if (dotIndex > 0) {
                    span.setSpan(new RelativeSizeSpan(0.8f), dotIndex, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                shopPrice.setText(span);
            } catch (Exception e) {
                e.printStackTrace();
                shopPrice.setText(goods.getShopCredit());
            }
        } else {
            shopPrice.setText(goods.getShopCredit());
        }
        // Children from index 2 onward are tags and spacers from the previous bind. For example,
        // with 5 children, removeViews(2, 3) leaves only the two layout children.
        int childCount = shopPriceContainer.getChildCount();
        if (childCount > 2) {
            shopPriceContainer.removeViews(2, childCount - 2);
        }

        List<GoodsPromotion> promotionList = goods.getPromotion();
        if (promotionList != null && promotionList.size() > 0) {
            for (int i = 0; i < promotionList.size(); i++) {
                GoodsPromotion promotion = promotionList.get(i);
                if (promotion != null) {
                    // Each non-null promotion gets a freshly inflated tag view, with its title
                    // shown in the tag's title field.
                    View view = inflater.inflate(R.layout.view_goods_activity, null);
                    AppCompatTextView textView = (AppCompatTextView) view.findViewById(R.id.title);
                    textView.setText(promotion.getTitle());
                    shopPriceContainer.addView(view);
                }
                // A 2dp by 1px spacer follows every entry except the last. The check uses the list
                // index, so it also adds one after a null promotion. For example, three promotions
                // give tag, space, tag, space, tag.
                if (i != promotionList.size() - 1) {
                    View space = new View(getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(getContext(), 2), 1);
                    space.setLayoutParams(lp);
                    shopPriceContainer.addView(space);
                }
            }
        }
        companyBriefName.setText(goods.getSupplierPlatformName());

        // With no cover URL the default square image is set directly instead of going through
        // ImageLoaderUtil.
        if (!StringUtil.isEmpty(goods.getCoverUrl())) {
            ImageLoaderUtil.displayImage(getContext(), coverFileUrl, goods.getCoverUrl(), R.mipmap.ic_default_750_750);
        } else {
            coverFileUrl.setImageResource(R.mipmap.ic_default_750_750);
        }
    }
}
