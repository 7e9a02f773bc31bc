package com.telralor.android.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telralor.android.R;

/**
 * 生日祝福的标签列，两列分放在头像两边：左列的标签靠右，右列的标签靠左
 */
public class BirthdayTagAdapter extends BaseListAdapter<String> {

    public enum Position {
        LEFT, RIGHT
    }

    private Position mPosition = Position.LEFT;

    public void setPosition(Position position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_birthday_tag, null);
        }
        ((LinearLayout) convertView).setGravity(mPosition == Position.LEFT ? Gravity.RIGHT : Gravity.LEFT);
        AppCompatTextView tag = (AppCompatTextView) convertView.findViewById(R.id.tag);
        tag.setText(getItem(position));
        return convertView;
    }
}
