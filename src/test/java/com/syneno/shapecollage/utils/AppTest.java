/*
 * Checks that Robolectric created the app's own App class and that its start-up initialised the
 * image loader singleton.
 */
package com.syneno.shapecollage.utils;

import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** The application class starts with the image loader set up. */
    @Test
    public void startsImageLoader() {
        // Robolectric builds the application class named in the manifest.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
