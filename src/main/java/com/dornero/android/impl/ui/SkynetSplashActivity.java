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
	ViewAnimator animator;
	Runnable delayedStart = new StartGameRunnable(this);

	/**
	 * Runs once when the class loads, before any instance's onCreate can call applyEnv.
	 */
	static
	{
		com.s1.lib.config.SkynetConfig.init();
	}

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		com.s1.lib.config.SkynetConfig.applyEnv();
		checkStartMeSource();
		// The channel config must supply a "pay" value. It is compared ignoring case and picks
		// which startup path runs.
		String str = ChannelConfig.getInstance(this).getValue("pay");
		// The "cm" path needs the billing library on the classpath. If it is absent, startup fails
		// with a RuntimeException.
		if (str.equalsIgnoreCase("cm"))
		{
			Class localClass;
			try
			{
				localClass = Class.forName("cn.cmgame.billing.ui.GameOpenActivity");
			}
			catch (Exception localException2)
			{
				throw new RuntimeException("cm jar not found");
			}
			Intent localIntent = new Intent(this, localClass);
			// FLAG_ACTIVITY_NEW_TASK (0x10000000).
			localIntent.setFlags(268435456);
			startActivity(localIntent);
			// The splash closes so Back does not return to it.
			finish();
		}
		else if (str.equalsIgnoreCase("ct"))
		{
			ViewAnimator localViewAnimator3 = new ViewAnimator(this);
			// Kept in a field so code outside onCreate can reach the animator.
			this.animator = localViewAnimator3;
			setContentView(localViewAnimator3, new ViewGroup.LayoutParams(-1, -1));
			localViewAnimator3.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
			localViewAnimator3.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
			// The single image view also slides in when it is first shown.
			localViewAnimator3.setAnimateFirstView(true);
			ImageView localImageView = new ImageView(this);
			localImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			localViewAnimator3.addView(localImageView, new FrameLayout.LayoutParams(-1, -1));
			new CtSplashLoader(this, localImageView).start();
		}
		else if (str.equalsIgnoreCase("baidu_dk"))
		{
			ViewAnimator localViewAnimator2 = new ViewAnimator(this);
			this.animator = localViewAnimator2;
			setContentView(localViewAnimator2, new ViewGroup.LayoutParams(-1, -1));
			localViewAnimator2.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
			localViewAnimator2.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
			localViewAnimator2.setAnimateFirstView(true);
			ImageView localImageView = new ImageView(this);
			localImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			localViewAnimator2.addView(localImageView, new FrameLayout.LayoutParams(-1, -1));
			new BaiduSplashLoader(this, localImageView).start();
		}
		else if (str.equalsIgnoreCase("miit_gov"))
		{
			// The game start is left to the notice callback instead of happening here.
			new com.dornero.android.game.MiitNotice().show(this, new MiitResultCallback(this));
		}
		else
		{
			// Any other channel value starts the game immediately.
			startGameAndFinish();
		}
	}

	@SuppressLint({"NewApi"})
	private void checkStartMeSource()
	{
		new StartSource();
		Intent localIntent = getIntent();
		if (localIntent != null)
		{
			Uri localUri = localIntent.getData();
			if (localUri != null)
			{
				for (String str : localUri.getQueryParameterNames())
					localUri.getQueryParameter(str);
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Intent localIntent = getIntent();
		if (localIntent != null)
		{
			Uri localUri = localIntent.getData();
			if (localUri != null)
			{
				for (String str : localUri.getQueryParameterNames())
					localUri.getQueryParameter(str);
			}
		}
	}

	/**
	 * Starts the activity named by the string resource g_class_name in this package, then closes
	 * the splash.
	 */
	final void startGameAndFinish()
	{
		try
		{
			// getIdentifier returns 0 when the resource is not found by name.
			int identifier = getResources().getIdentifier("g_class_name", "string", getPackageName());
			// fall back to the generated R class when the resource lookup finds nothing
			int i = identifier == 0
					? Class.forName(getPackageName() + ".R$string").getField("g_class_name").getInt(null) : identifier;
			Intent localIntent = new Intent();
			// The resource value is used as the component's class name, so it must be fully
			// qualified.
			localIntent.setComponent(new ComponentName(getPackageName(), getString(i)));
			localIntent.setFlags(268435456);
			startActivity(localIntent);
			finish();
		}
		catch (Throwable localThrowable)
		{
			localThrowable.printStackTrace();
			throw new RuntimeException("does your package include file res/values/g_strings.xml?");
		}
	}
}
