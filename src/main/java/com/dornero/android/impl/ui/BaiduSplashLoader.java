/*
 * The same splash flow as CtSplashLoader, showing its own drawable instead of the default one.
 */
package com.dornero.android.impl.ui;

import android.widget.ImageView;

import com.tencent.tmgp.swsw.R;

final class BaiduSplashLoader extends CtSplashLoader {
	BaiduSplashLoader(SkynetSplashActivity activity, ImageView imageView) {
		super(activity, imageView);
	}

	@Override
	int imageResource() {
		return R.drawable.baidu_splash;
	}
}
