/*
 * Launcher splash screen that picks how the game starts from the channel's "pay" setting. One
 * value hands off to a payment SDK's opening activity found by reflection. Two others show a
 * full-screen image in a sliding view animator and start a loader for it. One shows a notice with
 * a result callback, and any other value launches the game at once. The game activity is found by
 * the class name in the string resource g_class_name within this package. SkynetConfig is
 * initialized once when the class loads, and its environment is applied at the start of onCreate.
 */
package com.dornero.android.impl.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.s1.stats.source.StartSource;
import com.s1.lib.internal.ChannelConfig;

public class SkynetSplashActivity extends Activity
{
	/**
	 * Set only in the "ct" and "baidu_dk" branches, so it stays null for every other channel
	 * value.
	 */
	ViewAnimator animator;
	Runnable delayedStart = new StartGameRunnable(this);

	/**
	 * Runs once per process when the class is first loaded, so configuration exists before
	 * onCreate calls applyEnv.
	 */
	static
	{
		com.s1.lib.config.SkynetConfig.init();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		com.s1.lib.config.SkynetConfig.applyEnv();
		checkStartMeSource();
		// The channel value must be non-null because equalsIgnoreCase is called on it; case is
		// ignored, so "CM" and "cm" take the same branch.
		String pay = ChannelConfig.getInstance(this).getValue("pay");
		if (pay.equalsIgnoreCase("cm"))
		{
			Class gameOpenActivity;
			try
			{
				gameOpenActivity = Class.forName("cn.cmgame.billing.ui.GameOpenActivity");
			}
			catch (Exception e)
			{
				// Failing to load the class ends startup with an unchecked exception instead of
				// falling through to the default game launch.
				throw new RuntimeException("cm jar not found");
			}
			Intent intent = new Intent(this, gameOpenActivity);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			// Finishing right after the hand-off removes the splash from the back stack.
			finish();
		}
		else if (pay.equalsIgnoreCase("ct"))
		{
			ViewAnimator viewAnimator = new ViewAnimator(this);
			this.animator = viewAnimator;
			setContentView(viewAnimator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			viewAnimator.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
			viewAnimator.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
			// With this set, the first child slides in as well instead of appearing without
			// animation.
			viewAnimator.setAnimateFirstView(true);
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			viewAnimator.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			// The image view is added empty and handed, together with this activity, to the
			// loader.
			new CtSplashLoader(this, imageView).start();
		}
		else if (pay.equalsIgnoreCase("baidu_dk"))
		{
			ViewAnimator viewAnimator = new ViewAnimator(this);
			this.animator = viewAnimator;
			setContentView(viewAnimator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			viewAnimator.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
			viewAnimator.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
			viewAnimator.setAnimateFirstView(true);
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			viewAnimator.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			new BaiduSplashLoader(this, imageView).start();
		}
		else if (pay.equalsIgnoreCase("miit_gov"))
		{
			new com.dornero.android.game.MiitNotice().show(this, new MiitResultCallback(this));
		}
		else
		{
			// Every other value, including an empty string, goes straight to the game activity.
			startGameAndFinish();
		}
	}

	/**
	 * getQueryParameterNames exists only from API level 11, which is what the NewApi suppression
	 * covers here.
	 */
	@SuppressLint({"NewApi"})
	private void checkStartMeSource()
	{
		new StartSource();
		Intent intent = getIntent();
		// A launch with no intent, or with an intent that has no data URI, skips the parameter
		// loop.
		if (intent != null)
		{
			Uri uri = intent.getData();
			if (uri != null)
			{
				for (String name : uri.getQueryParameterNames())
					uri.getQueryParameter(name);
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Intent intent = getIntent();
		if (intent != null)
		{
			Uri uri = intent.getData();
			if (uri != null)
			{
				for (String name : uri.getQueryParameterNames())
					uri.getQueryParameter(name);
			}
		}
	}

	/**
	 * Looks up g_class_name through getIdentifier first; a result of 0 means no such resource, and
	 * the field of the generated R$string class is then read by reflection. Example: package p
	 * with g_class_name set to "p.MainActivity" starts the component (p, p.MainActivity) in a new
	 * task and finishes the splash.
	 */
	final void startGameAndFinish()
	{
		try
		{
			int identifier = getResources().getIdentifier("g_class_name", "string", getPackageName());
			// fall back to the generated R class when the resource lookup finds nothing
			int stringId = identifier == 0
					? Class.forName(getPackageName() + ".R$string").getField("g_class_name").getInt(null) : identifier;
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(getPackageName(), getString(stringId)));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			// Any failure, whether a missing resource, a missing field or an activity that cannot
			// be started, is rethrown as one unchecked exception naming the g_strings.xml resource
			// file.
			throw new RuntimeException("does your package include file res/values/g_strings.xml?");
		}
	}
}
