/*
 * A generic click callback that carries the clicked item of type T and its position.
 */
package com.telralor.android.interfaces;

public interface OnSomethingClickListener<T> {

    void onClick(T t, int postion);

}
