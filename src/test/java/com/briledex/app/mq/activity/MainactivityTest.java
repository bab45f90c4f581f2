/*
 * Uses Robolectric to check three things. The launcher intent opens Mainactivity with the first
 * tab checked and its frame, bar and add button shown. Destroying the activity unbinds its views.
 * An opened or shared PDF that reaches FileActivity is forwarded with its action, data and stream
 * to Mainactivity, and FileActivity then finishes.
 */
package com.briledex.app.mq.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainactivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void openAppShowsTheBottomBarAndLeavingClearsIt() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Mainactivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create through resume and makes the window visible, which isShown needs
        // before it can return true.
        ActivityController<Mainactivity> controller = Robolectric.buildActivity(Mainactivity.class, launch).setup();
        Mainactivity main = controller.get();
        assertTrue(main.fl.isShown() && main.rdbt1.isChecked() && main.rdbt4.isShown() && main.addMore.isShown());

        // Destroy runs onDestroy, whose unbind sets the bound fields back to null.
        controller.pause().stop().destroy();
        assertNull(main.fl);
        assertNull(main.addMore);
        // A new binding binds the views again, so its first unbind succeeds and the second must
        // throw IllegalStateException.
        Mainactivity_ViewBinding binding = new Mainactivity_ViewBinding(main);
        binding.unbind();
        assertThrows(IllegalStateException.class, binding::unbind);
    }

    @Test
    public void anOpenedOrSharedFileIsForwardedToMainactivity() {
        Uri file = Uri.parse("content://files/report.pdf");
        for (Intent intent : new Intent[]{new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, file),
                new Intent(Intent.ACTION_VIEW).setDataAndType(file, "application/pdf")}) {
            // Takes the component the package manager resolves for this action and type, as the
            // system would do for another app's intent; if nothing matches, resolveActivity gives
            // null and this line throws NullPointerException.
            intent.setComponent(context.getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName());
            FileActivity activity = Robolectric.buildActivity(FileActivity.class, intent).setup().get();
            Intent forwarded = shadowOf(activity).getNextStartedActivity();
            assertEquals(Mainactivity.class.getName(), forwarded.getComponent().getClassName());
            assertEquals(intent.getAction(), forwarded.getAction());
            assertEquals(intent.getData(), forwarded.getData());
            assertEquals(intent.getParcelableExtra(Intent.EXTRA_STREAM), forwarded.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue(activity.isFinishing());
        }
    }
}
