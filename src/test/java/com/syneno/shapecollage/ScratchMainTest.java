package com.syneno.shapecollage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class ScratchMainTest {
    @Test public void t() {
        android.content.res.TypedArray a = RuntimeEnvironment.getApplication().getResources().obtainTypedArray(R.array.nav_drawer_icons);
        for (int i = 0; i < a.length(); i++) System.out.println("ICON " + Integer.toHexString(a.getResourceId(i, -1)));
        System.out.println("START");
        org.robolectric.Robolectric.setupActivity(MainActivity.class);
        System.out.println("END");
    }
}
