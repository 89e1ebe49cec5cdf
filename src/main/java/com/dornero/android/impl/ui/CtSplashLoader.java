package com.dornero.android.impl.ui;

import android.widget.ImageView;

import com.tencent.tmgp.swsw.R;

/**
 * Shows the channel's splash image in the splash's animator, then starts the game after a pause.
 */
class CtSplashLoader {
	static final long SHOW_MILLIS = 2000L;
	final SkynetSplashActivity activity;
	final ImageView imageView;

	CtSplashLoader(SkynetSplashActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	int imageResource() {
		return R.drawable.ct_splash;
	}

	void start() {
		imageView.setImageResource(imageResource());
		activity.animator.setDisplayedChild(activity.animator.indexOfChild(imageView));
		activity.animator.postDelayed(activity.delayedStart, SHOW_MILLIS);
	}
}
