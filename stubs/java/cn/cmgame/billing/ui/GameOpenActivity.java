package cn.cmgame.billing.ui;

import android.app.Activity;

/**
 * Stand-in for China Mobile's billing jar's opening screen, which the splash starts for the "cm"
 * channel; that jar can't be had.
 */
public class GameOpenActivity extends Activity {
}
