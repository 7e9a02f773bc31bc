package com.telralor.android;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost run (named in robolectric.properties). Robolectric's default
 * TabHost shadow keeps the tabs in a list of its own and adds their indicators to the TabHost
 * frame instead of the TabWidget, so they lie on top of each other and a tap on one does nothing.
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {

    /** The framework's own TabSpec, which the framework TabHost reads. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
