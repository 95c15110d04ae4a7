package com.braratra.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.view.progress.CustomProgressDialog;
import com.braratra.cloud.login.ui.LoginFirstActivity;
import com.braratra.cloud.login.ui.WelcomeActivity;
import com.braratra.cloud.main.ui.MainActivity;
import com.braratra.cloud.organization.util.OrganizationManage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.FleetServer;

/**
 * Plays the part of the device for tests and the launcher: the fleet platform stand-in on the ports of
 * assets/server.xml, the permissions a user grants, activities started the way Android starts them
 * (an activity started by the app is created and shown, a finished one is destroyed and its result handed
 * back), and a main looper that runs in real time.
 */
public class Device {
	public static final int PORT = 8090;
	public static final String USER = "admin";
	public static final String PASSWORD = "123456";
	private static FleetServer server;

	public final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** Activities under another one: paused and stopped until they are on top again. */
	private final java.util.Set<ActivityController<? extends Activity>> covered = new java.util.HashSet<>();

	/** What a new process starts without: the app's static caches, which Robolectric keeps between tests. */
	private static final String[][] PROCESS_STATE = {
			{"com.braratra.cloud.common.base.ServerManage", "accessor"},
			{"com.braratra.cloud.common.base.CacheManage", "accessor"},
			{"com.braratra.cloud.common.base.FunctionManage", "accessor"},
			{"com.braratra.cloud.common.base.ActivityManager", "instance"},
			{"com.braratra.cloud.common.view.dialog.InfoDialog", "instance"},
			{"com.braratra.cloud.common.view.dialog.InfoDialog", "infoDialogFragment"},
			{"com.braratra.cloud.common.utils.CommonUtil", "commonListViewNoDataFooter"},
			{"com.braratra.cloud.login.util.LoginUtil", "instance"},
			{"com.braratra.cloud.organization.util.CloudTime", "instance"}};

	public Device() {
		for (String[] field : PROCESS_STATE) {
			try {
				java.lang.reflect.Field f = Class.forName(field[0]).getDeclaredField(field[1]);
				f.setAccessible(true);
				f.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		OrganizationManage.init(new ArrayList<>());
		startServer();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
	}

	/** One stand-in server for the whole run; each Robolectric sandbox loads this class anew, so the flag is global. */
	public static synchronized FleetServer startServer() {
		if (System.getProperty("standin.port") == null) {
			try {
				server = FleetServer.start(PORT);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("standin.port", String.valueOf(PORT));
		}
		return server;
	}

	public <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(app, type));
	}

	public <T extends Activity> T start(Class<T> type, Intent intent) {
		if (!stack.isEmpty() && !covered.contains(stack.get(stack.size() - 1))) {
			covered.add(stack.get(stack.size() - 1).pause().stop());
		}
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		stack.add(controller);
		return controller.get();
	}

	/**
	 * From the program's start to the main screen, as a first-time user: the launcher activity, the guide's
	 * last page, the login screen with the stand-in's user; then the organisation tree is loaded.
	 * Like a fresh install, it starts with no activities, no stored login data or addresses and no tree
	 * (a test may log in more than once).
	 */
	public MainActivity login() {
		for (ActivityController<? extends Activity> c : stack) {
			if (!covered.contains(c)) {
				c.pause().stop();
			}
			c.destroy();
		}
		stack.clear();
		covered.clear();
		CacheManage.clean();
		ServerManage.clean();
		OrganizationManage.init(null);
		start(WelcomeActivity.class);
		if (!waitFor(() -> top().findViewById(R.id.welcome_button) != null, 15000)) {
			throw new AssertionError("the guide did not show");
		}
		top().findViewById(R.id.welcome_button).performClick();
		LoginFirstActivity login = top(LoginFirstActivity.class);
		((EditText) login.findViewById(R.id.login_first_user_name)).setText(USER);
		((EditText) login.findViewById(R.id.login_first_user_password)).setText(PASSWORD);
		login.findViewById(R.id.login_first_login_button).performClick();
		// the tree's reply, then the home screen's first loads: a screen left while they are out gets their replies
		if (!waitFor(() -> top() instanceof MainActivity && OrganizationManage.getTopOrgan() != null && loaded(top()), 15000)) {
			throw new AssertionError("login did not reach the main screen: " + top());
		}
		return (MainActivity) top();
	}

	/** Whether the activity shows no loading dialog: each reply it showed one for has been handled. */
	public static boolean loaded(Activity activity) {
		activity.getFragmentManager().executePendingTransactions();
		return activity.getFragmentManager().findFragmentByTag(CustomProgressDialog.TAG) == null;
	}

	/** The activity on top, after following what the app started and finished. */
	public Activity top() {
		follow();
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T top(Class<T> type) {
		Activity top = top();
		return type.isInstance(top) ? (T) top : null;
	}

	private void follow() {
		boolean changed = true;
		while (changed) {
			changed = false;
			for (int i = stack.size() - 1; i >= 0; i--) {
				ActivityController<? extends Activity> c = stack.get(i);
				if (c.get().isFinishing()) {
					stack.remove(i);
					Activity finished = c.get();
					if (i > 0) {
						Activity caller = stack.get(i - 1).get();
						Intent request = finished.getIntent();
						try {
							shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(),
									shadowOf(finished).getResultIntent());
						} catch (RuntimeException notForResult) {
							// started without a result: nothing to hand back
						}
					}
					if (!covered.remove(c)) {
						c.pause().stop();
					}
					c.destroy();
					if (i == stack.size() && i > 0 && !stack.get(i - 1).get().isFinishing()
							&& covered.remove(stack.get(i - 1))) {
						stack.get(i - 1).restart().start().resume();
					}
					changed = true;
				}
			}
			Intent next;
			while ((next = shadowOf(app).getNextStartedActivity()) != null) {
				if (next.getComponent() == null) {
					continue;
				}
				try {
					start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				changed = true;
			}
		}
	}

	/** Recreates the activity on top, as a rotation does, and returns the new instance. */
	public Activity recreate() {
		top();
		return stack.get(stack.size() - 1).recreate().get();
	}

	/** The background colour of the row cell made for row 1 and bound to row 0, as a scrolling list recycles cells. */
	public static int recycledRowColor(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return ((ColorDrawable) adapter.getView(0, adapter.getView(1, null, list), list).getBackground()).getColor();
	}

	/** Lets the main looper run in real time for the given milliseconds. */
	public void run(long millis) {
		waitFor(() -> false, millis);
	}

	/** Runs the main looper in real time until the condition holds; false when time runs out. */
	public boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			top();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}

	/** The texts that are visible in a view tree, in drawing order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				out.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
