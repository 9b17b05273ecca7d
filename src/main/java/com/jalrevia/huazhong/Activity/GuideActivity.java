/*
 * Only shows the guide layout. init is empty, and no views are looked up and no listeners are set.
 */
package com.jalrevia.huazhong.Activity;

import android.os.Bundle;

import com.jalrevia.huazhong.R;

public class GuideActivity extends BaseActivity{

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }

}
