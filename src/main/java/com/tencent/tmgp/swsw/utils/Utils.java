/*
 * Static helpers that show a short toast or a one-button alert dialog, posting the work to the
 * given activity's UI thread so callers may use any thread.
 */
package com.tencent.tmgp.swsw.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

public class Utils{
	
	public static void showTip(final Activity context,final String msg){
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WindowManager wm = context.getWindowManager();
				int height = wm.getDefaultDisplay().getHeight();
				Toast toast = Toast.makeText(context,
						msg,
						Toast.LENGTH_SHORT);
				// Shifts the toast a quarter of the display height below center, e.g. 480 pixels
				// on a 1920-pixel display.
				toast.setGravity(Gravity.CENTER, 0, height/4);						
				toast.show();
			}
		});		
	}
	
	public static void showDialog(final Activity context,final String msg){
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setPositiveButton("确认", null);
				builder.setMessage(msg);
				// Any exception from showing is swallowed, so no dialog and no error reach the
				// caller.
				try {
					builder.show();
				} catch (Exception e) {
					
				}				
			}
		});		
	}
	

}
