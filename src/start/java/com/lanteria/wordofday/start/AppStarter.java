package com.lanteria.wordofday.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanteria.wordofday.R;
import com.lanteria.wordofday.ultils.TinyDB;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as Android does, with Robolectric as the host: the launcher intent opens the
 * splash, its delay passes, Home opens and prepares the word data, and what the Today tab then
 * shows is printed. Run it with: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class AppStarter {

    public static void main(String[] args) {
        // Running the class through JUnit gives it the Robolectric runner, which a plain main call
        // would not have.
        Result result = new JUnitCore().run(AppStarter.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code tells the build whether the start went through: 0 on success, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry decides which activity the run begins with.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        System.out.println("Launched " + splash.getLocalClassName());

        // the splash waits 4 s on the first open, then starts Home
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Robolectric records the intent the splash started but does not open it, so Home is built
        // here from that intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(activityClass(next), next).setup().get();
        System.out.println("Opened " + home.getLocalClassName());

        // first use: the word data is copied in the background behind a waiting dialog
        TinyDB tinyDB = new TinyDB(app);
        // At most 200 rounds of 100 ms looper time plus a 50 ms real sleep, about 10 s of real
        // time, for the background copy to set the flag.
        for (int i = 0; i < 200 && !tinyDB.getBoolean("WORD_DATA_CREATED"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives the background thread time to work; idling the looper only
            // moves the simulated clock.
            Thread.sleep(50);
        }
        // Runs whatever was posted since the last round, before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println();
        System.out.println("== " + text(home, R.id.menu_today_word) + " ==");
        System.out.println(text(home, R.id.tv_word_day_name) + "  (" + text(home, R.id.tv_word_day_type) + ")  "
                + text(home, R.id.tv_word_day_pronun));
        System.out.println(text(home, R.id.tv_word_day_definition));
        System.out.println(text(home, R.id.tv_word_day_example));
        System.out.println();
        System.out.println("\u201c" + text(home, R.id.tv_quote_content) + "\u201d \u2014 " + text(home, R.id.tv_quote_author));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Only the class name is taken from the intent; the intent itself goes in through
        // buildActivity.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
