/*
 * Declares two hooks each screen implements. The no-argument findViewById() overloads Activity's
 * findViewById(int); it does not override it.
 */
package com.daldadex.idiscount.ui.base;

import android.app.Activity;

/**
 * Base of the app's screens: each looks up its views, then wires them.
 */
public abstract class BaseActivity extends Activity {

    protected abstract void findViewById();

    protected abstract void initView();
}
