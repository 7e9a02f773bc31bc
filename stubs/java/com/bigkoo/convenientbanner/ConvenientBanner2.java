/*
 * Stand-in for the app's second banner class in its ConvenientBanner 2.0 variant
 * (com.bigkoo.convenientbanner), which no registry serves. The same banner as ConvenientBanner,
 * declared in layouts under its own name.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;

public class ConvenientBanner2<T> extends ConvenientBanner<T> {

    public ConvenientBanner2(Context context) {
        super(context);
    }

    public ConvenientBanner2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
