/*
 * Robolectric test: after the app launches, FontManager must hold the expected big and small font
 * formats, and the surface's JNI manager must expose the expected services.
 */
package com.zf.font;

import static org.junit.Assert.*;

import com.zf.AppStart;
import com.zf.ZJNIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontsTest
{
	@Test
	public void fontSetsAfterLaunch() throws Exception
	{
		// FontManager.fonts is static, so it is emptied first; otherwise entries left by an
		// earlier launch in the same process could satisfy the asserts.
		FontManager.fonts.clear();
		ZJNIManager services = AppStart.launch().surface.getJNIManager();
		FontFormat[] big = FontManager.fonts.get(FontSize.BIG).formats, small = FontManager.fonts.get(FontSize.SMALL).formats;
		assertEquals(65.5f, big[2].blurRadius, 0f);
		assertEquals(2.1f, big[0].shadowSize, 0f);
		assertEquals(17.5f, small[0].blurRadius, 0f);
		assertEquals(0, small[1].shadowColor);
		assertTrue(services.get("fontGeneratorFactory") instanceof ZFontGeneratorFactory);
		// the interstitial holds no ad, so it is not exposed
		assertNull(services.get("adInterstitial"));
	}
}
