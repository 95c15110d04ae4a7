package com.braratra.cloud.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.braratra.cloud.Device;
import com.braratra.cloud.alarm.service.AlarmService;
import com.braratra.cloud.alarm.service.ChannelService;
import com.braratra.cloud.business.R;
import com.braratra.cloud.entity.Function;
import com.braratra.cloud.login.util.LoginUtil;
import com.braratra.cloud.main.ui.MainActivity;
import com.braratra.cloud.maintenance.ui.DashBoardActivity;
import com.braratra.cloud.maintenance.ui.MaintenanceVehicleAnalysisActivity;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.organization.service.CarUpdateService;
import com.braratra.cloud.organization.util.OrganizationManage;
import com.braratra.cloud.system.ui.AlarmSettingActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Data;
import standin.FleetServer;

/** The services MainActivity starts after login: alarm push (AlarmService) and vehicle online status (CarUpdateService). */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	private final Device device = new Device();
	private final List<ServiceController<? extends Service>> running = new ArrayList<>();
	/**
	 * JUnit makes a new instance for each test, so the alarm rows are copied before every test.
	 * The alarm service uses those rows up.
	 */
	private final Runnable restoreAlarms = AlarmSettingTest.keep("alarms");

	@After
	public void stopServices() {
		// Destroys the services so their threads and connections end with the test.
		running.forEach(ServiceController::destroy);
		restoreAlarms.run();
	}

	/** Runs the service the app asked to start, with the intent it passed, as Android would. */
	private void run(Class<? extends Service> type) {
		Intent intent;
		// Started-service intents are consumed from the queue. Those of other services met on the
		// way are dropped.
		do {
			intent = shadowOf(device.app).getNextStartedService();
		} while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
		assertTrue(type + " was not started", intent != null);
		running.add(Robolectric.buildService(type, intent).create().startCommand(0, 1));
	}

	/** Ends each service the app stopped, as Android does. */
	private void endStopped() {
		// Iterates over a copy because matching controllers are removed from running inside the
		// loop.
		for (Intent stopped; (stopped = shadowOf(device.app).getNextStoppedService()) != null; ) {
			String name = stopped.getComponent().getClassName();
			for (ServiceController<? extends Service> c : new ArrayList<>(running)) {
				if (c.get().getClass().getName().equals(name)) {
					c.destroy();
					running.remove(c);
				}
			}
		}
	}

	private ActivityManager am() {
		return (ActivityManager) device.app.getSystemService(Context.ACTIVITY_SERVICE);
	}

	private static ActivityManager.RunningServiceInfo info(Class<?> type) {
		ActivityManager.RunningServiceInfo i = new ActivityManager.RunningServiceInfo();
		i.service = new ComponentName("com.braratra.cloud.business", type.getName());
		return i;
	}

	/** The alarm service after login, its keep-alive partner running, the app in the foreground. */
	private void alarmService(MainActivity main) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = main.getComponentName();
		// A task whose top activity is main, so the app counts as in the foreground.
		shadowOf(am()).setTasks(Arrays.asList(task));
		run(AlarmService.class);
		// Waits until AlarmService has started ChannelService, then reports both as running.
		assertTrue(device.waitFor(() -> {
			Intent next = shadowOf(device.app).getNextStartedService();
			return next != null && next.getComponent().getClassName().equals(ChannelService.class.getName());
		}, 5000));
		shadowOf(am()).setServices(Arrays.asList(info(AlarmService.class), info(ChannelService.class)));
		// the server sends the user's alarms once the service has logged in on the alarm socket with the user's id, name and password
		assertTrue(device.waitFor(() -> Data.where(Data.rows("alarms"), "userId", "U0001").isEmpty(), 10000));
		device.run(300);
	}

	/** The service shows what it collected once a minute: lets that minute pass. */
	private static void minutePasses() {
		// startsWith also matches AlarmService's nested and anonymous classes. Every thread
		// running their code is interrupted to cut its wait short.
		Thread.getAllStackTraces().forEach((thread, stack) -> {
			for (StackTraceElement e : stack) {
				if (e.getClassName().startsWith(AlarmService.class.getName())) {
					thread.interrupt();
				}
			}
		});
	}

	private Notification alarm() {
		return shadowOf((NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	/** Taps the home grid's entry of the activity. */
	private static void tapHome(MainActivity main, Class<?> type) {
		GridView grid = main.findViewById(R.id.main_home_functionView);
		for (int i = 0; i < grid.getCount(); i++) {
			if (type.getName().equals(((Function) grid.getItemAtPosition(i)).getActivityName())) {
				grid.performItemClick(null, i, i);
			}
		}
	}

	@Test
	public void alarmPush() throws InterruptedException {
		MainActivity main = device.login();
		run(CarUpdateService.class);
		alarmService(main);
		// The interrupt is repeated on every poll until the notification shows.
		assertTrue(device.waitFor(() -> {
			minutePasses();
			return alarm() != null;
		}, 5000));
		assertEquals("您有一条新的报警消息，请注意查收！", alarm().extras.getString(Notification.EXTRA_TEXT));

		// closing a monitor screen keeps the alarm and online-status connections; logout closes both
		FleetServer server = Device.startServer();
		// Holding Data's lock makes the first reply to the dashboard's request block.
		synchronized (Data.class) {
			tapHome(main, DashBoardActivity.class);
			assertTrue(device.waitFor(() -> server.open("/ws") == 1, 10000));
			// the screen sends its request; the stand-in's first reply waits for Data
			device.run(300);
		}
		// the screen is closed while that reply waits on the main thread
		Thread.sleep(300);
		// Runs after the lock is released, so the blocked reply completes with the screen already
		// gone.
		device.top(DashBoardActivity.class).finish();
		device.top();
		assertTrue(device.waitFor(() -> server.open("/ws") == 0, 5000));
		assertEquals(1, server.open("/alarm"));
		assertEquals(1, server.open("/organ"));
		LoginUtil.getInstance().loginOut(device.top());
		assertTrue(device.waitFor(() -> {
			// loginOut only asks for the services to stop. Destroying them here is what closes
			// their connections.
			endStopped();
			return server.open("/alarm") + server.open("/organ") == 0;
		}, 5000));
	}

	@Test
	public void alarmPushWithNotificationsOff() {
		MainActivity main = SystemTest.systemTab(device);
		SystemTest.item(main, 1);
		// The notification switch is turned off before the service starts. No notification may
		// appear within three seconds.
		device.top(AlarmSettingActivity.class).findViewById(R.id.imgbtn_notification).performClick();
		alarmService(main);
		assertFalse(device.waitFor(() -> {
			minutePasses();
			return alarm() != null;
		}, 3000));
	}

	@Test
	public void vehicleStatus() {
		MainActivity main = device.login();
		JsonObject car = Data.byId("organs", "CAR0101");
		String status = Data.str(car, "status");
		// The status is restored right after the service has read it, and OrganizationManage keeps
		// the "0".
		car.addProperty("status", "0");
		try {
			run(CarUpdateService.class);
			assertTrue(device.waitFor(() -> "0".equals(OrganizationManage.getCarById("CAR0101").getStatus()), 10000));
		} finally {
			car.addProperty("status", status);
		}
		// the car picker of the vehicle analysis (home function grid) shows it grey
		tapHome(main, MaintenanceVehicleAnalysisActivity.class);
		device.top(MaintenanceVehicleAnalysisActivity.class).findViewById(R.id.nav_right_img).performClick();
		device.run(300);
		ListView picker = device.top().getFragmentManager().findFragmentByTag("OrganTimeDialog").getView().findViewById(R.id.result_list);
		List<String> colours = new ArrayList<>();
		for (int i = 0; i < picker.getChildCount(); i++) {
			int colour = ((TextView) picker.getChildAt(i).findViewById(R.id.txv_name)).getCurrentTextColor();
			// Each entry is the car's id, with " grey" when its name has the offline colour.
			colours.add(((OrganizationEntity) picker.getItemAtPosition(i)).getId() + (colour == main.getColor(R.color.organ_offline_car_color) ? " grey" : ""));
		}
		// CAR0101 is grey from the forced status. CAR0103 is grey from its own data.
		assertEquals(Arrays.asList("CAR0101 grey", "CAR0102", "CAR0103 grey"), colours);
	}
}
