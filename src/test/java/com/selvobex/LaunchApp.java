package com.selvobex;

import android.app.Activity;
import android.content.Intent;

import com.selvobex.home.New_MainActivityA;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command: opens the launcher against a running stub server (-Dselvobex.api)
 * and prints the texts on screen, then those of each screen it opens. Not part of the test run.
 */
public class LaunchApp extends AppTestBase {
    @Override
    public void startServer() {
    }

    @Test
    public void launch() throws Exception {
        Activity screen = Robolectric.buildActivity(New_MainActivityA.class).setup().get();
        for (int i = 0; screen != null && i < 3; i++) {
            long until = System.currentTimeMillis() + 3000;
            waitFor(() -> System.currentTimeMillis() > until);
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
            Intent next = nextStarted();
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }
}
