package com.obvora.youwillfounder;

import android.support.v7.app.ActionBarActivity;

/**
 * Base of the screens that keep the plain action bar, such as Search.
 */
public class BaseActivity extends ActionBarActivity {
}
