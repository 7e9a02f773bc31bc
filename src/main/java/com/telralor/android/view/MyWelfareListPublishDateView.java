/*
 * Shows a date-range filter panel with begin and end date fields plus reset and OK buttons,
 * inflated into this FrameLayout by initExpandView. One shared click listener serves every
 * clickable child. It first reports the clicked id to the MenuCallback, then opens a
 * DatePickerDialog for a date field, clears both fields on reset, hands both texts to
 * OKButtonClickCallback on OK, and collapses for anything else. expand and collapse flip the
 * mIsExpand flag: expand plays the expand animation, whose end makes the view visible, while
 * collapse hides it at once. setContentView rebuilds the children and all their wiring from
 * scratch.
 */
package com.telralor.android.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import com.telralor.android.R;
import com.telralor.android.interfaces.MenuCallback;

import java.util.Calendar;

public class MyWelfareListPublishDateView extends FrameLayout {

    private AppCompatTextView publishBeginDate;
    private AppCompatTextView publishEndDate;
    private AppCompatTextView btnReset;
    private AppCompatTextView btnOK;

    /**
     * Open state, changed only by expand and collapse, so repeated calls in the same direction do
     * nothing; setContentView leaves it untouched.
     */
    private boolean mIsExpand;
    private Animation mCollapseAnimation;
    private Animation mExpandAnimation;
    private ViewGroup rootView;
    private MenuCallback mMenuCallback;
    private OKButtonClickCallback mOkButtonClickCallback;

    public void setOkButtonClickCallback(OKButtonClickCallback okButtonClickCallback) {
        mOkButtonClickCallback = okButtonClickCallback;
    }

    public void setMenuCallback(MenuCallback menuCallback) {
        mMenuCallback = menuCallback;
    }

    /**
     * Builds the view's bounds from its top-left screen position and its size; a 100x50 view at
     * screen point (10, 200) gives RectF(10, 200, 110, 250).
     */
    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    public MyWelfareListPublishDateView(Context context) {
        this(context, null);
    }

    public MyWelfareListPublishDateView(Context context,
                                        AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWelfareListPublishDateView(Context context,
                                        AttributeSet attrs,
                                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initExpandView();
    }

    /**
     * Shared by the root, both date fields and both buttons, so the switch below tells them apart
     * by view id; the MenuCallback hears of every click, date fields included, before the switch
     * runs.
     */
    private final View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mMenuCallback != null) {
                mMenuCallback.onMenuItemClick(view.getId());
            }

            // Today's date is read on each click but used only by the two date branches as the
            // dialog's initial selection; Calendar.MONTH is zero-based, as DatePickerDialog
            // expects.
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);//获取年
            int month = cal.get(Calendar.MONTH);//获取月
            int day = cal.get(Calendar.DAY_OF_MONTH);//获取日
            switch (view.getId()) {
                // Reached for the root view and any other id not listed, so a click on the
                // background only collapses the panel.
                default:
                    collapse();
                    break;
                case R.id.publishBeginDate:
                    DatePickerDialog.OnDateSetListener beginListener = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // monthOfYear is zero-based, hence the +1; month and day are not
                            // zero-padded, so the first month's seventh day is written as -1-7
                            // after the year.
                            MyWelfareListPublishDateView.this.publishBeginDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);//修改日期显示
                        }
                    };
                    //日期选择器对话框
                    DatePickerDialog dialog = new DatePickerDialog(getContext(), 0, beginListener, year, month, day);
                    dialog.show();//显示日期选择框
                    break;
                case R.id.publishEndDate:
                    DatePickerDialog.OnDateSetListener endListener = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            MyWelfareListPublishDateView.this.publishEndDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);//修改日期显示
                        }
                    };
                    //日期选择器对话框
                    DatePickerDialog endDialog = new DatePickerDialog(getContext(), 0, endListener, year, month, day);
                    endDialog.show();//显示日期选择框
                    break;
                case R.id.btnReset:
                    // setText(null) leaves the text empty, so a later OK passes two empty strings
                    // to the callback.
                    MyWelfareListPublishDateView.this.publishBeginDate.setText(null);//修改日期显示
                    MyWelfareListPublishDateView.this.publishEndDate.setText(null);
                    break;
                case R.id.btnOK:
                    if (mOkButtonClickCallback != null) {
                        // Both strings are passed exactly as shown, either empty or in
                        // year-month-day form; nothing here parses them or checks that begin comes
                        // before end.
                        mOkButtonClickCallback.onClick(publishBeginDate.getText().toString(), publishEndDate.getText().toString());
                    }
                    // Collapses whether or not a callback is set.
                    collapse();
                    break;
            }
        }
    };

    /**
     * Inflates the layout with this view as its attached parent, looks up the children by id,
     * wires the shared listener and loads both animations. It runs from the constructor and again
     * from setContentView, so every id lookup must succeed against the layout.
     */
    private void initExpandView() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.view_my_welfare_list_publish_date, this, true);
        this.publishBeginDate = (AppCompatTextView) view.findViewById(R.id.publishBeginDate);
        this.publishEndDate = (AppCompatTextView) view.findViewById(R.id.publishEndDate);
        this.btnReset = (AppCompatTextView) view.findViewById(R.id.btnReset);
        this.btnOK = (AppCompatTextView) view.findViewById(R.id.btnOK);
        this.rootView = (ViewGroup) view.findViewById(R.id.rootView);
        this.rootView.setOnClickListener(clickListener);
        this.btnReset.setOnClickListener(clickListener);
        this.btnOK.setOnClickListener(clickListener);
        this.publishBeginDate.setOnClickListener(clickListener);
        this.publishEndDate.setOnClickListener(clickListener);

        // When the expand animation finishes, the panel is made visible so it stays shown after
        // the animation's transformation ends.
        mExpandAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.goods_list_order_view_expand);
        mExpandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(VISIBLE);
            }
        });
        mCollapseAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.goods_list_order_view_collpase);
        mCollapseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(INVISIBLE);
            }
        });
    }

    /**
     * Hides the panel immediately without playing an animation, after cancelling any expand
     * animation still running.
     */
    public void collapse() {
        if (mIsExpand) {
            mIsExpand = false;
            clearAnimation();
            setVisibility(INVISIBLE);
        }
    }

    /**
     * Clears any running animation before starting the expand one, so repeated toggles do not
     * stack; visibility is set by the expand animation's end listener.
     */
    public void expand() {
        if (!mIsExpand) {
            mIsExpand = true;
            clearAnimation();
            startAnimation(mExpandAnimation);
        }

    }

    public boolean isExpand() {
        return mIsExpand;
    }

    /**
     * Discards every child and rebuilds the layout, fields, listeners and animations, so any
     * chosen dates are lost while mIsExpand keeps its value.
     */
    public void setContentView() {
        removeAllViews();
        initExpandView();
    }


    /**
     * Interface definition for a callback to be invoked
     * when the OK button is clicked.
     */
    public interface OKButtonClickCallback {

        /**
         * Receives the begin and end field texts as displayed, possibly empty.
         */
        void onClick(String beginString, String endString);
    }
}
