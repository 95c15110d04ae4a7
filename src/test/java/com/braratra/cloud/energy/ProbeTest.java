package com.braratra.cloud.energy;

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
		System.out.println("PROBE home " + Device.texts(main.getWindow().getDecorView()));
		main.findViewById(R.id.indicator_energy).performClick();
		device.run(4000);
		System.out.println("PROBE energy " + Device.texts(main.getWindow().getDecorView()));
	}
}
