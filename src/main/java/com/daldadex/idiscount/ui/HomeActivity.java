package com.daldadex.idiscount.ui;

import android.app.Activity;

/**
 * Home screen, opened after registration.
 */
public class HomeActivity extends Activity {
}
