package com.braratra.cloud.login;

import static org.junit.Assert.*;

import com.braratra.cloud.Device;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void first() {
		Device device = new Device();
		MainActivity main = device.login();
		assertEquals(Device.USER, CacheManage.getUserName());
	}

	@Test
	public void second() {
		Device device = new Device();
		MainActivity main = device.login();
		assertEquals(Device.USER, CacheManage.getUserName());
	}
}
