/*
 * Runs the app under Robolectric from the command line: main runs the launch test through
 * JUnitCore and exits with its result. launch starts the local server first, then picks an intent
 * from system properties and builds that activity. It accepts the agreement dialog, clicks views
 * by id name and follows each activity those steps start. Finally it prints every visible text and
 * draws the window into a PNG file.
 */
package com.privovel.yoga;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.selnovel.common.base.MGroupActivity;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the local server and the app under Robolectric, as a person would from the launcher: prints
 * the texts on screen and saves target/launch.png. -Dactivity=FQN starts another activity,
 * -Dpage=FQN opens a fragment as a group page, -Dclick=id,id clicks views, -Daccept=false leaves the
 * agreement dialog unanswered.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    public static void main(String[] args) {
        // Exit status 0 on success and 1 on failure lets scripts check the run.
        System.exit(JUnitCore.runClasses(Launch.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // Runs before any activity is built, so the server's system properties are already set
        // when the app first reads its address.
        TestSupport.startServer();
        android.app.Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        String page = System.getProperty("page", "");
        // An empty activity property falls back to the launcher intent, which can be null. A class
        // name builds an explicit intent.
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        // A page overrides both choices. Class.forName throws if the fragment class does not
        // exist.
        if (!page.isEmpty()) {
            intent = new Intent(app, MGroupActivity.class).putExtra("fragment_class", Class.forName(page));
        }
        // Only the launcher lookup can give null here, because the other branches always build an
        // intent.
        if (intent == null) {
            System.out.println("== the manifest has no LAUNCHER activity yet");
            return;
        }
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Runs the work the start posted to the main looper, such as showing the agreement dialog.
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The property defaults to "true". parseBoolean treats any value other than "true" (in any
        // case) as false, which leaves the dialog open.
        if (dialog != null && dialog.isShowing() && Boolean.parseBoolean(System.getProperty("accept", "true"))) {
            System.out.println("agreement dialog: accept");
            dialog.findViewById(R.id.btn_ok).performClick();
        }
        TestSupport.idleFor(10_000);
        // Splitting an empty property gives one empty string, and "a,,b" gives "a", "", "b"; the
        // skip below drops those empty entries.
        for (String id : System.getProperty("click", "").split(",")) {
            if (id.isEmpty()) continue;
            Activity top = current(activity);
            // getIdentifier resolves the id name in the app's own package. An unknown name or a
            // missing view prints "not on screen" and is not clicked.
            View v = top.findViewById(top.getResources().getIdentifier(id, "id", app.getPackageName()));
            System.out.println("click #" + id + (v == null ? ": not on screen" : ""));
            if (v != null) v.performClick();
            TestSupport.idleFor(3_000);
        }
        Activity top = current(activity);
        View root = top.getWindow().getDecorView();
        System.out.println("== " + top.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        print(root);
        Dialog shown = ShadowDialog.getLatestDialog();
        if (shown != null && shown.isShowing()) {
            System.out.println("== dialog over it");
            print(shown.getWindow().getDecorView());
        }
        // createBitmap rejects a width or height of zero, so an unmeasured decor view still yields
        // a 1x1 bitmap.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The relative path resolves against the working directory, whose target folder must
        // already exist for the stream to open.
        File out = new File("target/launch.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /** The activity on top: the one the last step started, or the first. */
    private static Activity current(Activity first) {
        // getNextStartedActivity removes each intent it returns. A later call therefore sees only
        // activities started since the previous call.
        Intent next = shadowOf(first.getApplication()).getNextStartedActivity();
        Activity top = first;
        while (next != null) {
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Each intent is built and set up in turn, and the last one built becomes the
                // result.
                top = Robolectric.buildActivity(cls, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // Lets the new activity finish starting, and possibly start another, before the queue
            // is checked again.
            TestSupport.idleFor(3_000);
            next = shadowOf(first.getApplication()).getNextStartedActivity();
        }
        return top;
    }

    private static void print(View v) {
        // isShown requires every ancestor to be visible, and getGlobalVisibleRect is false when
        // the view is clipped entirely; both hide off-screen text.
        if (v instanceof TextView && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
            String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
            System.out.println(v.getClass().getSimpleName() + id + " \"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Recurses depth-first, so texts print in layout order.
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
        }
    }
}
