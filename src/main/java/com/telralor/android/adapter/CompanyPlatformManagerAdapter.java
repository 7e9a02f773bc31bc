/*
 * Renders the rows of a platform list, where each row shows a status label with a coloured fill, a
 * name and either an arrow or an on/off switch. The adapter-wide mode and isShow flags are set
 * through setters and read on every getRealView, so a change only reaches rows bound after it. A
 * user's tap on a switch goes one of two ways. When isShow is set, hiding a platform goes through
 * a confirmation dialog, or through a notice when the list holds only one row. Otherwise the tap
 * goes straight to the callback. The callback receives the item and the new checked state.
 */
package com.telralor.android.adapter;

import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telralor.android.R;
import com.telralor.android.interfaces.OnCompanyPlatformManagerCallback;
import com.telralor.android.model.CompanyPlatformManagerItem;
import com.telralor.android.model.ShoppingCartListMode;
import com.telralor.android.view.IOSAlertDialog;
import com.telralor.android.view.ShapeTextView;

public class CompanyPlatformManagerAdapter extends BaseListAdapter<CompanyPlatformManagerItem> {

    /**
     * Can stay null. Every call site checks it first, so without a callback the switches still
     * move but nothing is reported.
     */
    private OnCompanyPlatformManagerCallback<CompanyPlatformManagerItem> nCompanyPlatformManagerCallback;

    public void setOnCompanyPlatformManagerCallback(OnCompanyPlatformManagerCallback<CompanyPlatformManagerItem> onSomethingClickListener) {
        this.nCompanyPlatformManagerCallback = onSomethingClickListener;
    }

    /**
     * Only NORMAL shows the arrow. Any other value, including null before setMode is called, shows
     * the switch instead.
     */
    private ShoppingCartListMode mShoppingCartListMode;

    public void setMode(ShoppingCartListMode mode) {
        this.mShoppingCartListMode = mode;
    }

    /**
     * Applies to every row at once. When true, all switches are checked with white backgrounds.
     * When false, all are unchecked on the window background, so the whole list is treated as
     * either shown or hidden platforms.
     */
    private boolean isShow;

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled view without a ViewHolder tag is inflated again, which keeps the cast in the
        // else branch safe.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_company_platform_manager, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final CompanyPlatformManagerItem item = getItem(position);
        vh.type.setText(item.getType());
        // Color.parseColor throws on a null or unrecognised colour string. The catch lets the row
        // still bind, but the label keeps the fill it already had.
        try {
            vh.type.setSolidColor(Color.parseColor(item.getStatusColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        vh.type.setTextColor(getContext().getResources().getColor(R.color.font_white));
        vh.name.setText(item.getName());
        // A name of 13 or more characters is drawn at 12sp, and 12 or fewer at 16sp. Both branches
        // set a size, so a recycled row never keeps the previous item's size.
        if (item.getName().length() > 12) vh.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        else vh.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (mShoppingCartListMode == ShoppingCartListMode.NORMAL) {
            vh.arrowHead.setVisibility(View.VISIBLE);
            vh.switchButton.setVisibility(View.GONE);
        } else {
            vh.arrowHead.setVisibility(View.GONE);
            vh.switchButton.setVisibility(View.VISIBLE);
        }
        if (isShow) {
            vh.rootView.setBackgroundResource(R.color.white);
            vh.switchButton.setChecked(true);
        } else {
            vh.rootView.setBackgroundResource(R.color.windowBackground);
            vh.switchButton.setChecked(false);
        }
        // With getCount() of 5, only position 4 hides its divider.
        if (position == (getCount() - 1)) vh.line.setVisibility(View.GONE);
        else vh.line.setVisibility(View.VISIBLE);
        // The listener is replaced on each bind so that it captures this row's item. The
        // setChecked calls above run while the previous listener is still attached.
        vh.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only for a user's touch, so the programmatic setChecked calls
                // made while binding, and the dialog's revert, are ignored here.
                if (buttonView.isPressed()) {
                    if (isShow) {
                        // getCount() covers the whole list, so hiding is refused when this is the
                        // only platform. The switch is flipped back before the notice appears.
                        if (getCount() == 1) {
                            // 该平台不能隐藏
                            buttonView.setChecked(!isChecked);
                            showNoticeDialog();
                        } else {
                            // When hiding, the callback is delayed until the dialog confirms it.
                            showHideDialog(item, (SwitchCompat) buttonView, isChecked);
                        }
                    } else {
                        // When not hiding, the tap is reported at once without a dialog.
                        if (nCompanyPlatformManagerCallback != null) {
                            nCompanyPlatformManagerCallback.onClick(item, isChecked);
                        }
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * The positive button reports the checked state the user chose, and the negative button flips
     * the switch back. The dialog cannot be cancelled, so one of the two must be pressed and the
     * switch never stays changed without a report.
     */
    private void showHideDialog(final CompanyPlatformManagerItem item, final SwitchCompat view, final boolean isChecked) {
        new IOSAlertDialog(getContext()).builder().setTitle(R.string.system_prompt)
                .setMessage("隐藏的平台将不会在登录首页显示，您可随时恢复显示已隐藏的平台")
                .setPositiveButton("隐藏", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (nCompanyPlatformManagerCallback != null) {
                            nCompanyPlatformManagerCallback.onClick(item, isChecked);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This programmatic change is not pressed, so the switch listener does not
                        // call back again.
                        view.setChecked(!isChecked);
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void showNoticeDialog() {
        new IOSAlertDialog(getContext()).builder().setTitle(R.string.system_prompt)
                .setMessage("您当前仅有一个平台，该平台不能隐藏")
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Its package-private fields are assigned by the generated ViewBinding class when
     * ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.type)
        ShapeTextView type;
        @BindView(R.id.name)
        AppCompatTextView name;
        @BindView(R.id.arrowHead)
        AppCompatImageView arrowHead;
        @BindView(R.id.switchButton)
        SwitchCompat switchButton;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.rootView)
        ViewGroup rootView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
