/*
 * Binds the add-address button of AddressManagerActivity on top of the views bound by the base
 * class's binding. The one-argument constructor uses the window's decor view as the root.
 * findRequiredViewAsType fails when R.id.addAddress is missing or has another type. unbind clears
 * the field and then lets the base binding clear its own, and a second call throws.
 */
package com.telralor.android.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.internal.Utils;

import com.telralor.android.R;
import com.telralor.android.base.BaseRecyclerViewActivity_ViewBinding;

public class AddressManagerActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
    private AddressManagerActivity target;

    @UiThread
    public AddressManagerActivity_ViewBinding(AddressManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressManagerActivity_ViewBinding(AddressManagerActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mBtnAddAddress = Utils.findRequiredViewAsType(source, R.id.addAddress, "field 'mBtnAddAddress'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        AddressManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnAddAddress = null;

        super.unbind();
    }
}
