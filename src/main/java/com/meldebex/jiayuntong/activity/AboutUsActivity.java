package com.meldebex.jiayuntong.activity;

import com.meldebex.jiayuntong.R;

import org.xutils.view.annotation.ContentView;

/**
 * Static screen: xUtils applies the about_us layout, and BaseActivity supplies all behaviour.
 */
@ContentView(R.layout.about_us)
public class AboutUsActivity extends BaseActivity {

}
