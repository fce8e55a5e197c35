package com.dradador.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Drives the app from its screens as a user would: opens screens, follows the Intents they start, taps views. */
public class UserDriver {
    private Activity current;

    public Activity current() {
        return current;
    }

    /** Opens a screen, lets its timers run, and follows every screen it starts on its own. */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent, Class<? extends Activity> cls) throws Exception {
        current = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("screen " + cls.getName());
        settle();
        return current;
    }

    /** Idles the main looper (3 s of app time per round) and follows started Intents until the app rests. */
    public void settle() throws Exception {
        for (int round = 0; round < 10; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                return;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            current = Robolectric.buildActivity(cls, next).setup().get();
            System.out.println("screen " + cls.getName());
        }
    }

    /** id name, "text:Label" or "item:N". */
    public void tap(String tap) throws Exception {
        View root = current.getWindow().getDecorView();
        System.out.println("tap " + tap);
        if (tap.startsWith("item:")) {
            AdapterView<?> list = find(root, AdapterView.class, null);
            int position = Integer.parseInt(tap.substring(5));
            list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        } else if (tap.startsWith("text:")) {
            find(root, TextView.class, tap.substring(5)).performClick();
        } else {
            int id = current.getResources().getIdentifier(tap, "id", "com.dradador");
            View v = root.findViewById(id);
            if (v == null) {
                throw new IllegalArgumentException("no view " + tap + " on " + current.getClass().getSimpleName());
            }
            v.performClick();
        }
        settle();
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(v.getClass().getSimpleName()).append(' ').append(v.getWidth()).append('x').append(v.getHeight());
        if (v.getId() > 0) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // a framework or generated id
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1);
            }
        }
    }

    /** Draws a laid-out view into a bitmap and writes target/screenshots/NAME.png. */
    public static File screenshot(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
