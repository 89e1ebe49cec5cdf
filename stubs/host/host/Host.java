package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.security.Permission;

/**
 * The host's part of a device, for the start and the tests: the SDK-server stand-in, the Play
 * Store's billing service binding, media data sources, and a main looper run until the SDK's
 * background work has answered.
 */
public final class Host {
	private static SdkServer server;

	/** The SDK-server stand-in, started once, with the SDK's settings pointed at it. */
	public static synchronized SdkServer server() throws IOException {
		if (server == null) {
			server = new SdkServer();
		}
		server.pointSdkHere();
		return server;
	}

	/** Runs the main looper until no request or download of the SDK is under way (10 s at most). */
	public static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!busy()) {
				shadowOf(Looper.getMainLooper()).idle();
				if (!busy()) {
					return;
				}
			}
			Thread.sleep(10);
		}
	}

	private static boolean busy() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.isAlive() && thread.getName().startsWith("skynet-")) {
				return true;
			}
		}
		return false;
	}

	/** Binds the Play Store's billing service as the device would. */
	public static void bindPlayStore(Application application, IInAppBillingService.Stub store) {
		shadowOf(application).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), store);
	}

	/** Every media data source plays for half a second. */
	public static void provideMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/**
	 * Runs the action with System.exit throwing instead of ending the host; returns the exit that
	 * was asked for, or null.
	 */
	public static String exitDuring(Runnable action) {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("System.exit(" + status + ")");
			}
		});
		try {
			action.run();
			return null;
		} catch (SecurityException e) {
			return e.getMessage();
		} finally {
			System.setSecurityManager(null);
		}
	}
}
