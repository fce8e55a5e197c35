package com.dradador.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Drives the app from its screens as a user would: opens screens, follows the Intents they start (and the results
 * they finish with), and taps, types, slides, drags and presses back on the window on top (a dialog or popup before
 * the screen below it). After each step it prints the screens started, the toasts shown and the windows opened.
 */
public class UserDriver {
    /** Its onDestroy ends the process (System.exit): a finished home screen is stopped, not destroyed. */
    private static final String HOME = "com.dradador.ZetlightMainActivity";

    /** One screen on the back stack, with the Intent and request code that started it and the screen that asked. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        final Activity asker;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Activity asker) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
            this.asker = asker;
        }
    }

    private final List<Screen> stack = new ArrayList<>();
    /** Screens opened by earlier runs in this JVM: their timers still run, so a new run pauses them first. */
    private static final List<Screen> EARLIER = new ArrayList<>();
    private final Set<View> windowsSeen = new HashSet<>();
    private Activity current;
    private File pick;
    private int toastsSeen;
    private Sensor accelerometer;

    public Activity current() {
        return current;
    }

    /** Opens a screen, lets its timers run, and follows every screen it starts on its own. */
    public Activity open(Intent intent, Class<? extends Activity> cls) throws Exception {
        if (accelerometer == null) {
            accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
            shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                    .addSensor(accelerometer);
            // and a back camera (CameraScene hands over its shots)
            Camera.CameraInfo back = new Camera.CameraInfo();
            back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            back.orientation = 90;
            ShadowCamera.addCameraInfo(0, back);
            rawSounds(RuntimeEnvironment.getApplication());
        }
        push(intent, cls, -1);
        settle();
        return current;
    }

    /**
     * The phone plays the app's raw sounds: Robolectric's player knows each one by its resource Uri
     * (MediaPlayer.create) and by its place in the resources file (setDataSource of openRawResourceFd's descriptor).
     */
    public static void rawSounds(Context context) throws Exception {
        Field number = java.io.FileDescriptor.class.getDeclaredField("fd");
        number.setAccessible(true);
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                return Files.readSymbolicLink(new File("/proc/self/fd/" + number.getInt(fd)).toPath()) + "@" + offset;
            } catch (IOException | IllegalAccessException e) {
                return fd + "@" + offset;
            }
        });
        for (Field raw : com.dradador.R.raw.class.getFields()) {
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + raw.getInt(null));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo());
            try (android.content.res.AssetFileDescriptor file = context.getResources().openRawResourceFd(raw.getInt(null))) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength()), new ShadowMediaPlayer.MediaInfo());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, Class<? extends Activity> cls, int requestCode) {
        if (stack.isEmpty()) {
            for (Screen earlier : EARLIER) {
                try {
                    earlier.controller.pause();
                } catch (RuntimeException alreadyPaused) {
                    // finished or paused before
                }
            }
            EARLIER.clear();
        }
        if (!stack.isEmpty() && !current.isFinishing()) {
            stack.get(stack.size() - 1).controller.pause();
        }
        // as between processes on a phone, the started screen gets its own copy of the extras
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(cls, Intent.CREATOR.createFromParcel(parcel)).setup();
        parcel.recycle();
        controller.windowFocusChanged(true);
        if (!stack.isEmpty() && !current.isFinishing()) {
            stack.get(stack.size() - 1).controller.stop();
        }
        stack.add(new Screen(controller, intent, requestCode, current));
        EARLIER.add(stack.get(stack.size() - 1));
        current = controller.get();
        System.out.println("screen " + cls.getName());
    }

    /** Idles the main looper (3 s of app time per round), follows started and finished screens until the app rests. */
    public void settle() throws Exception {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            report();
            boolean changed = false;
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(current).getNextStartedActivityForResult()) != null) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                changed |= start(next.intent, next.requestCode);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().isFinishing()) {
                    finish(i);
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private boolean start(Intent intent, int requestCode) throws Exception {
        if (intent.getComponent() == null) {
            return answer(intent, requestCode);
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("intent to " + intent.getComponent().getClassName() + " (not in this app)");
            return false;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass() == cls) {
                    while (stack.size() > i + 1) {
                        stack.get(stack.size() - 1).controller.get().finish();
                        finish(stack.size() - 1);
                    }
                    stack.get(i).controller.newIntent(intent);
                    System.out.println("screen " + cls.getName() + " (brought back)");
                    return true;
                }
            }
        }
        push(intent, cls, requestCode);
        return true;
    }

    /** A gallery, camera or file request gets the file named by pick:, any other outside Intent is only shown. */
    private boolean answer(Intent intent, int requestCode) throws IOException {
        String action = String.valueOf(intent.getAction());
        boolean media = action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT)
                || action.equals(Intent.ACTION_OPEN_DOCUMENT) || action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent chosen = action.equals(Intent.ACTION_CHOOSER) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : null;
        System.out.println("intent " + action + (intent.getData() == null ? "" : " " + intent.getData())
                + (media && pick != null ? " answered with " + pick : "")
                + (chosen == null ? "" : " of " + chosen.getAction() + " " + chosen.getType() + " " + chosen.getExtras()));
        if (!media || pick == null || requestCode < 0) {
            return false;
        }
        Intent result = new Intent();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (OutputStream out = current.getContentResolver().openOutputStream(output)) {
                out.write(Files.readAllBytes(pick.toPath()));
            }
        } else if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
            // a camera app asked for no file hands back a small picture of its shot
            Bitmap shot = BitmapFactory.decodeFile(pick.getPath());
            float k = Math.min(1f, 160f / Math.max(shot.getWidth(), shot.getHeight()));
            result.putExtra("data", Bitmap.createScaledBitmap(shot, Math.round(shot.getWidth() * k), Math.round(shot.getHeight() * k), true));
        } else {
            result.setData(Uri.fromFile(pick));
        }
        pick = null;
        shadowOf(current).receiveResult(intent, Activity.RESULT_OK, result);
        return true;
    }

    /** The screen at i ends: the one below it comes back on top, and gets its result if it asked for it (a finished asker's is dropped). */
    private void finish(int i) {
        Screen done = stack.remove(i);
        Activity activity = done.controller.get();
        System.out.println("screen " + activity.getClass().getName() + " finished");
        if (i == stack.size()) {
            done.controller.pause();
            if (!stack.isEmpty()) {
                Screen below = stack.get(stack.size() - 1);
                below.controller.restart();
                if (done.requestCode >= 0 && done.asker == below.controller.get()) {
                    shadowOf(below.controller.get()).receiveResult(done.intent,
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                below.controller.resume().windowFocusChanged(true);
                current = below.controller.get();
                System.out.println("screen " + current.getClass().getName() + " (back on top)");
            }
        }
        done.controller.stop();
        if (!HOME.equals(activity.getClass().getName())) {
            done.controller.destroy();
        }
    }

    /** Prints the toasts shown and the dialogs or popups opened since the last step. */
    private void report() throws Exception {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            ShadowToast shadow = Shadow.extract(toasts.get(toastsSeen));
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            Object words = text.get(shadow);
            View view = toasts.get(toastsSeen).getView();
            System.out.println("toast \"" + (words != null ? words : view == null ? "" : texts(view)) + "\"");
        }
        List<View> windows = windows();
        for (View w : windows.subList(1, windows.size())) {
            if (windowsSeen.add(w)) {
                System.out.println("window " + w.getClass().getSimpleName() + " opened: " + texts(w));
            }
        }
        if (windowsSeen.retainAll(windows)) {
            System.out.println("window closed");
        }
    }

    /** The current screen's window, then the dialogs and popups shown over it, top last. */
    @SuppressWarnings("unchecked")
    public List<View> windows() throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> out = new ArrayList<>();
        View decor = current.getWindow().getDecorView();
        out.add(decor);
        for (View v : new ArrayList<>((List<View>) views.get(global))) {
            if (v != decor && v.getVisibility() == View.VISIBLE && v.isAttachedToWindow()
                    && activityOf(v.getContext()) == current) {
                out.add(v);
            }
        }
        return out;
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /**
     * One step: an id name ("experience"), "text:Label", "item:N" (row N of the list; "item:listId:N" names the
     * list), "id@N" (that view in row N, or in the first row showing the word N), "type:id=text", "seek:id=n", "long:target", "up:id", "drag:item:A>B", "pull:id", "back",
     * "wait:seconds", "pick:file", "unplug:ID", "plug:ID", "sensor:x,y,z", "allow", "deny", "target*n" (n quick taps).
     */
    public void tap(String step) throws Exception {
        System.out.println("step " + step);
        String arg = step.substring(step.indexOf(':') + 1);
        if (step.startsWith("type:")) {
            EditText field = (EditText) find(arg.substring(0, arg.indexOf('=')));
            field.requestFocus();
            field.setText(arg.substring(arg.indexOf('=') + 1));
        } else if (step.startsWith("seek:")) {
            View slider = find(arg.substring(0, arg.indexOf('=')));
            if (slider.isEnabled()) {
                seek(slider, Float.parseFloat(arg.substring(arg.indexOf('=') + 1)));
            } else { // a disabled slider takes no drag, as on a phone
                System.out.println(step + ": the view is disabled");
            }
        } else if (step.startsWith("long:")) {
            if (arg.startsWith("item:")) {
                View row = row(arg);
                AdapterView<?> list = row.getParent() instanceof AdapterView ? (AdapterView<?>) row.getParent() : null;
                if (list != null && list.getOnItemLongClickListener() != null) {
                    int position = list.getPositionForView(row);
                    list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
                } else {
                    row.performLongClick();
                }
            } else {
                // the finger goes down and stays (the view is pressed); the long press fires as the looper idles
                View v = find(arg);
                long now = SystemClock.uptimeMillis();
                v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
            }
        } else if (step.startsWith("up:")) {
            // the finger held down since long:<id> lifts
            View v = find(arg);
            long now = SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        } else if (step.startsWith("drag:")) {
            drag(arg);
        } else if (step.startsWith("pull:")) {
            // a finger drawn down the whole view from its top, as pull to refresh is done
            View v = find(arg);
            long t = SystemClock.uptimeMillis();
            for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 1}, {MotionEvent.ACTION_MOVE, v.getHeight() / 2},
                    {MotionEvent.ACTION_MOVE, v.getHeight() - 1}, {MotionEvent.ACTION_UP, v.getHeight() - 1}}) {
                v.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], v.getWidth() / 2f, e[1], 0));
            }
        } else if (step.equals("back")) {
            back();
        } else if (step.startsWith("wait:")) {
            for (long end = System.currentTimeMillis() + (long) (Double.parseDouble(arg) * 1000);
                 System.currentTimeMillis() < end; ) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        } else if (step.startsWith("pick:")) {
            pick = new File(arg).getAbsoluteFile();
            if (!pick.isFile()) {
                throw new IllegalArgumentException("pick: no file " + pick);
            }
            CameraScene.next = pick;
        } else if (step.equals("allow") || step.equals("deny")) {
            // the answer to the permission request of the screen on top, as its system dialog gives it
            ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
            int[] results = new int[asked.requestedPermissions.length];
            if (step.equals("allow")) {
                shadowOf(current.getApplication()).grantPermissions(asked.requestedPermissions);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        } else if (step.startsWith("unplug:") || step.startsWith("plug:")) {
            // the device stand-in runs outside Robolectric's class loader in a start, inside it in a test
            for (Class<?> standIn : new Class<?>[]{standin.DeviceStandIn.class,
                    ClassLoader.getSystemClassLoader().loadClass("standin.DeviceStandIn")}) {
                standIn.getMethod("plug", String.class, boolean.class).invoke(null, arg, step.startsWith("plug:"));
            }
        } else if (step.startsWith("sensor:")) {
            String[] xyz = arg.split(";|,");
            SensorManager manager = (SensorManager) current.getSystemService(Context.SENSOR_SERVICE);
            shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setTimestamp(SystemClock.elapsedRealtimeNanos()).setValues(new float[]{
                            Float.parseFloat(xyz[0]), Float.parseFloat(xyz[1]), Float.parseFloat(xyz[2])}).build());
        } else if (step.matches(".+\\*\\d+")) {
            // quick taps, a fifth of a second of app time and real time apart, as a finger does
            for (int n = Integer.parseInt(step.substring(step.lastIndexOf('*') + 1)); n > 0; n--) {
                press(step.substring(0, step.lastIndexOf('*')));
                if (n > 1) {
                    Thread.sleep(200);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                }
            }
        } else {
            press(step);
        }
        settle();
    }

    /** A tap on a view or a row, as a finger's. */
    private void press(String step) throws Exception {
        // a row (item:N, or a view found by its text that is a row) is tapped as a row of its list
        View v = step.startsWith("item:") ? row(step) : find(step);
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            // as a touch: a view that takes no clicks passes it to its nearest parent that does; a disabled one keeps it
            View target = v;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target = target.isClickable() ? target : v;
            if (target.isEnabled()) {
                target.performClick();
            } else {
                System.out.println(step + ": the view is disabled");
            }
        }
    }

    /** Moves a SeekBar or one of the app's sliders, arcs or wheels to value as the end of a finger drag does. */
    private void seek(View v, float value) throws Exception {
        int n = Math.round(value);
        if (v instanceof AbsSeekBar) {
            SeekBar.OnSeekBarChangeListener l = (SeekBar.OnSeekBarChangeListener) field(v, "mOnSeekBarChangeListener");
            if (l != null) {
                l.onStartTrackingTouch((SeekBar) v);
            }
            Method set = ProgressBar.class.getDeclaredMethod("setProgressInternal", int.class, boolean.class, boolean.class);
            set.setAccessible(true);
            set.invoke(v, n, true, false);
            if (l != null) {
                l.onStopTrackingTouch((SeekBar) v);
            }
        } else if (v instanceof com.dradador.view.wheelpicker.WheelPicker) {
            ((com.dradador.view.wheelpicker.WheelPicker) v).setSelectedItemPosition(n);
            Method notify = com.dradador.view.wheelpicker.WheelPicker.class.getDeclaredMethod("notifySelected", int.class);
            notify.setAccessible(true);
            notify.invoke(v, ((com.dradador.view.wheelpicker.WheelPicker) v).getCurrentItemPosition());
        } else if (v instanceof com.dradador.dcPump.view.shaderSeekArc.ShaderSeekArc) {
            com.dradador.dcPump.view.shaderSeekArc.ShaderSeekArc arc = (com.dradador.dcPump.view.shaderSeekArc.ShaderSeekArc) v;
            com.dradador.dcPump.view.shaderSeekArc.ShaderSeekArc.OnSeekArcChangeListener l =
                    (com.dradador.dcPump.view.shaderSeekArc.ShaderSeekArc.OnSeekArcChangeListener) field(v, "listener");
            Field progress = arc.getClass().getDeclaredField("progress");
            progress.setAccessible(true);
            progress.set(arc, value);
            arc.invalidate();
            if (l != null) {
                l.onStartTrackingTouch(arc);
                l.onProgressChanged(arc, value);
                l.onStopTrackingTouch(arc);
            }
        } else if (v instanceof com.litao.slider.NiftySlider) {
            com.litao.slider.NiftySlider slider = (com.litao.slider.NiftySlider) v;
            com.litao.slider.NiftySlider.OnIntValueChangeListener l =
                    (com.litao.slider.NiftySlider.OnIntValueChangeListener) field(v, "listener");
            slider.setValue(n, false);
            if (l != null) {
                l.onValueChange(slider, n, true);
                l.onValueChange(slider, n, false);
            }
        } else if (v instanceof com.dradador.aquarium.view.ColorPickerView.ColorPickView) {
            // a colour wheel: the finger put down and lifted on its rim at n degrees (the hue)
            float x = v.getWidth() / 2f * (1 + (float) Math.cos(Math.toRadians(n)));
            float y = v.getHeight() / 2f * (1 + (float) Math.sin(Math.toRadians(n)));
            long now = SystemClock.uptimeMillis();
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
        } else {
            throw new IllegalArgumentException("seek: " + v.getClass().getName() + " is no slider");
        }
    }

    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Moves row A of the list to B through the list's ItemTouchHelper callback, a row at a time, then drops it. */
    private void drag(String arg) throws Exception {
        String[] ab = arg.substring(arg.lastIndexOf(':') + 1).split(">");
        int from = Integer.parseInt(ab[0]);
        int to = Integer.parseInt(ab[1]);
        RecyclerView list = (RecyclerView) row(arg.substring(0, arg.lastIndexOf(':') + 1) + from).getParent();
        ItemTouchHelper.Callback callback = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                callback = (ItemTouchHelper.Callback) field(list.getItemDecorationAt(i), "mCallback");
            }
        }
        if (callback == null) {
            throw new IllegalArgumentException("drag: the list has no ItemTouchHelper");
        }
        RecyclerView.ViewHolder held = list.findViewHolderForAdapterPosition(from);
        callback.onSelectedChanged(held, ItemTouchHelper.ACTION_STATE_DRAG);
        for (int at = from; at != to; at += Integer.signum(to - at)) {
            RecyclerView.ViewHolder target = holder(list, at + Integer.signum(to - at));
            if (!callback.onMove(list, held, target)) {
                break;
            }
            layout(list);
        }
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        callback.clearView(list, held);
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        if (h == null) {
            list.scrollToPosition(position);
            layout(list);
            h = list.findViewHolderForAdapterPosition(position);
        }
        if (h == null) {
            throw new IllegalArgumentException("no row " + position + " (the list has "
                    + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()) + ")");
        }
        return h;
    }

    private static void layout(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    /** The back key on the dialog or popup on top, or on the screen. */
    private void back() throws Exception {
        List<View> windows = windows();
        View top = windows.get(windows.size() - 1);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        if (windows.size() > 1) {
            top.dispatchKeyEvent(down);
            top.dispatchKeyEvent(up);
        } else {
            current.dispatchKeyEvent(down);
            current.dispatchKeyEvent(up);
        }
    }

    /** "item:N", "item:listId:N": row N's view in the top window's first (or named) list or grid. */
    private View row(String target) throws Exception {
        String[] parts = target.split(":");
        int position = Integer.parseInt(parts[parts.length - 1]);
        View list = parts.length > 2 ? find(parts[1]) : null;
        List<View> windows = windows();
        for (int w = windows.size() - 1; list == null && w >= 0; w--) {
            list = first(windows.get(w), null, null, true);
        }
        if (list instanceof RecyclerView) {
            return holder((RecyclerView) list, position).itemView;
        }
        if (!(list instanceof AdapterView)) {
            throw missing(target);
        }
        AdapterView<?> adapterView = (AdapterView<?>) list;
        if (position >= adapterView.getCount()) {
            throw new IllegalArgumentException("no row " + position + " (the list has " + adapterView.getCount() + ")");
        }
        adapterView.setSelection(position);
        layout(adapterView);
        return adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
    }

    /** A view by id name or "text:Label", in the top window first, then the windows below; "id@N" in row N. */
    public View find(String target) throws Exception {
        if (target.contains("@")) {
            String at = target.substring(target.indexOf('@') + 1);
            View row = null;
            for (int i = 0; row == null; i++) {
                // a number is the row's position, a word the first row showing it
                View r = row("item:" + (at.matches("\\d+") ? at : String.valueOf(i)));
                row = at.matches("\\d+") || shows(r, at) ? r : null;
            }
            View v = first(row, target.substring(0, target.indexOf('@')), null, false);
            if (v == null) {
                throw missing(target);
            }
            return v;
        }
        List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            View v = target.startsWith("text:") ? first(windows.get(w), null, target.substring(5), false)
                    : first(windows.get(w), target, null, false);
            if (v != null) {
                return v;
            }
        }
        throw missing(target);
    }

    private IllegalArgumentException missing(String target) throws Exception {
        List<View> windows = windows();
        View top = windows.get(windows.size() - 1);
        StringBuilder ids = new StringBuilder();
        collect(top, ids, true);
        return new IllegalArgumentException("no view " + target + " on " + current.getClass().getSimpleName()
                + (windows.size() > 1 ? " (a " + top.getClass().getSimpleName() + " is on top)" : "")
                + "; its ids: " + ids + "; its texts: " + texts(top));
    }

    /** The first shown view with that id name, or showing that text, or (list) the first list or grid. */
    private static View first(View v, String id, String text, boolean list) {
        if (!v.isShown()) {
            return null;
        }
        if (list ? v instanceof AdapterView || v instanceof RecyclerView
                : id != null ? id.equals(idName(v))
                : v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = first(g.getChildAt(i), id, text, list);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(View v, String word) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(word)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), word)) {
                return true;
            }
        }
        return false;
    }

    private static String idName(View v) {
        if (v.getId() > 0) {
            try {
                return v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // a framework or generated id
            }
        }
        return null;
    }

    private static void collect(View v, StringBuilder out, boolean ids) {
        if (!v.isShown()) {
            return;
        }
        if (ids && idName(v) != null) {
            out.append(out.length() == 0 ? "" : ", ").append(idName(v));
        } else if (!ids && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(out.length() == 0 ? "\"" : " | \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out, ids);
            }
        }
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb, false);
        return sb.toString();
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
        if (idName(v) != null) {
            sb.append(" #").append(idName(v));
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof android.widget.Checkable && ((android.widget.Checkable) v).isChecked()) {
            sb.append(" checked");
        } else if (v instanceof com.dradador.view.SwitchView.SwitchView) {
            sb.append(((com.dradador.view.SwitchView.SwitchView) v).isOpened() ? " on" : " off");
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
        List<View> one = new ArrayList<>();
        one.add(view);
        return screenshot(one, name);
    }

    /** Draws the screen and the dialogs and popups over it (dimmed behind where theirs asks) into one PNG. */
    @SuppressWarnings("unchecked")
    public static File screenshot(List<View> windows, String name) throws IOException {
        View screen = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        for (View w : windows.subList(1, windows.size())) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.START : lp.gravity, w.getWidth(), w.getHeight(),
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            w.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
