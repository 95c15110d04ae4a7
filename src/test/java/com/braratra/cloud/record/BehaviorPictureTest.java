/*
 * Checks that the picture of a behaviour record opens full screen. It taps the abnormal-behaviour
 * home tile, opens the first list item's detail and taps its visible picture link. The image
 * browser must then receive a photos list whose first entry ends in /pic/behavior.png and show a
 * 320 by 240 drawable.
 */
package com.braratra.cloud.record;

import static org.junit.Assert.*;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.braratra.cloud.Device;
import com.braratra.cloud.business.R;
import com.braratra.cloud.safty.ui.BehaviorActivity;
import com.braratra.cloud.safty.ui.BehaviorDetailActivity;
import com.quavotro.album.activity.ImageBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BehaviorPictureTest {

	@Test
	public void behaviourPictureShowsFullScreen() {
		Device device = new Device();
		device.login().findViewById(R.id.main_home_index_behaviorAbnormal).performClick();
		// The item is waited for before it is tapped, because linear_item is looked up on
		// whichever activity is on top.
		assertTrue(device.waitFor(() -> device.top() instanceof BehaviorActivity
				&& device.top().findViewById(R.id.linear_item) != null, 10000));
		device.top().findViewById(R.id.linear_item).performClick();
		BehaviorDetailActivity detail = device.top(BehaviorDetailActivity.class);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_view_pic).getVisibility());
		detail.findViewById(R.id.linear_view_pic).performClick();
		ImageBrowserActivity browser = device.top(ImageBrowserActivity.class);
		assertTrue(browser.getIntent().getStringArrayListExtra("photos").get(0).endsWith("/pic/behavior.png"));
		ImageView image = browser.findViewById(com.quavotro.album.R.id.img_browser);
		// image is taken before the wait, so the condition rereads the same ImageView until
		// getDrawable stops returning null.
		assertTrue(device.waitFor(() -> image.getDrawable() != null, 10000));
		Drawable picture = image.getDrawable();
		// These are the intrinsic sizes of the drawable the browser loaded, so a different picture
		// fails here.
		assertEquals(320, picture.getIntrinsicWidth());
		assertEquals(240, picture.getIntrinsicHeight());
	}
}
