package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.quadania.android.ICallback;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the game in its host, Robolectric. It launches the manifest's launcher activity,
 * then carries out each line of the file named by -Dstart (what Unity's scripts and the user do
 * next) and prints what came back. The lines:
 * <pre>
 * call METHOD [ARG]            a public method of the current activity
 * static CLASS.METHOD [ARG]    a public static method of a com.quadania.android class
 * back                         press Back
 * dialog positive|negative     tap a button of the open dialog
 * intent KEY=VALUE ...         deliver an intent with extras to the current activity
 * open CLASS [KEY=VALUE ...]   start an activity with extras (KEY=12 is an int, KEY="12" a string)
 * type ID TEXT | click ID      type into, or tap, a view of the current activity (by id or text)
 * lifecycle pause|resume|stop|restart
 * wait MILLIS                  let time pass
 * account weixin|qq OPEN_ID    the account that can sign in to MSDK
 * installed [weixin] [qq]      the clients that count as installed
 * update VERSION_CODE install|download   the SDK server offers a newer version
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<? extends Activity> controller;
	private int toasts;
	private Dialog dialog;

	@Test
	public void start() throws Exception {
		Host.provideMedia();
		SdkServer server = Host.server();
		Host.bindPlayStore(app, new IInAppBillingService.Stub());
		launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		report();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("start", "stubs/start.txt")))) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			String exit = Host.exitDuring(() -> {
				try {
					run(line.trim().split(" ", 2), server);
					Host.settle();
				} catch (InvocationTargetException e) {
					System.out.println("  threw " + e.getCause());
				} catch (RuntimeException e) {
					throw e;
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			if (exit != null) {
				System.out.println("  " + exit);
			}
			report();
		}
	}

	private void run(String[] command, SdkServer server) throws Exception {
		String arg = command.length > 1 ? command[1] : null;
		Activity activity = controller.get();
		switch (command[0]) {
		case "call":
			invoke(activity.getClass(), activity, arg);
			break;
		case "static":
			int dot = arg.split(" ")[0].lastIndexOf('.');
			invoke(Class.forName("com.quadania.android." + arg.substring(0, dot)), null, arg.substring(dot + 1));
			break;
		case "back":
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			break;
		case "dialog":
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton("positive".equals(arg)
					? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
			break;
		case "intent":
			controller.newIntent(extras(new Intent(), arg.split(" ")));
			break;
		case "open":
			String[] words = arg.split(" ");
			activity.startActivity(extras(new Intent().setClassName(app, words[0]), Arrays.copyOfRange(words, 1, words.length)));
			break;
		case "type":
			((EditText) view(arg.split(" ", 2)[0])).setText(arg.split(" ", 2)[1]);
			break;
		case "click":
			view(arg).performClick();
			break;
		case "lifecycle":
			Method step = ActivityController.class.getMethod(arg);
			step.invoke(controller);
			break;
		case "wait":
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
			break;
		case "account":
			String[] account = arg.split(" ");
			WGPlatform.signInAs("qq".equals(account[0]) ? WeGame.QQPLATID : WeGame.WXPLATID, account[1],
					"access-" + account[1], "pay-" + account[1]);
			break;
		case "installed":
			WGPlatform.installed.clear();
			for (String client : arg == null ? new String[0] : arg.split(" ")) {
				WGPlatform.installed.add("qq".equals(client) ? EPlatform.ePlatform_QQ : EPlatform.ePlatform_Weixin);
			}
			break;
		case "update":
			server.newerVersionCode = Integer.parseInt(arg.split(" ")[0]);
			server.installUpdate = arg.endsWith("install");
			break;
		default:
			System.out.println("  unknown line");
		}
	}

	/** Calls the named public method; a String parameter takes the argument, an ICallback prints. */
	private void invoke(Class<?> type, Object target, String call) throws Exception {
		String name = call.split(" ", 2)[0];
		String arg = call.contains(" ") ? call.split(" ", 2)[1] : null;
		for (Method method : type.getMethods()) {
			if (!method.getName().equals(name) || (target == null) != Modifier.isStatic(method.getModifiers())) {
				continue;
			}
			Object[] args = new Object[method.getParameterCount()];
			for (int i = 0; i < args.length; i++) {
				args[i] = method.getParameterTypes()[i] == ICallback.class
						? (ICallback) result -> System.out.println("  OnCallback " + result) : arg;
			}
			Object result = method.invoke(target, args);
			if (method.getReturnType() != void.class) {
				System.out.println("  returned " + result);
			}
			return;
		}
		System.out.println("  no method " + name);
	}

	/** KEY=12 is an int extra, KEY="12" and KEY=text are strings. */
	private Intent extras(Intent intent, String[] pairs) {
		for (String pair : pairs) {
			String[] kv = pair.split("=", 2);
			if (kv[1].matches("-?\\d+")) {
				intent.putExtra(kv[0], Integer.parseInt(kv[1]));
			} else {
				intent.putExtra(kv[0], kv[1].replaceAll("^\"(.*)\"$", "$1"));
			}
		}
		return intent;
	}

	private View view(String name) {
		View root = controller.get().getWindow().getDecorView();
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		return id != 0 ? root.findViewById(id) : withText(root, name);
	}

	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void launch(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(type, intent).setup();
		System.out.println("  on screen: " + type.getSimpleName());
	}

	/** Prints the toasts, dialogs and started activities that came since the last report. */
	private void report() throws Exception {
		Host.settle();
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		Dialog latest = ShadowDialog.getLatestDialog();
		if (latest != null && latest != dialog) {
			dialog = latest;
			System.out.println("  dialog: " + (latest instanceof AlertDialog ? shadowOf((AlertDialog) latest).getMessage() : latest));
		}
		boolean launched = false;
		for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null;) {
			System.out.println("  started activity: " + intent);
			if (intent.getComponent() != null) {
				launch(intent);
				launched = true;
			}
		}
		if (launched) {
			report();
			return;
		}
		if (controller.get().isFinishing()) {
			System.out.println("  finished: " + controller.get().getClass().getSimpleName());
		}
	}
}
