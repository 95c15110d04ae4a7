package com.braratra.cloud.safety;

import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
	@Test
	public void probe() {
		Device device = new Device();
		MainActivity main = device.login();
		main.findViewById(R.id.indicator_safe).performClick();
		device.run(4000);
		System.out.println("PROBE " + Device.texts(main.getWindow().getDecorView()));
	}
}
