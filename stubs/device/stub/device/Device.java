/*
 * 手机的替身 (stand-in for the phone): runs the app inside Robolectric, launches its launcher
 * activity, grants its permission requests, follows the activities it starts (delivering results
 * back), lets the main looper and running HTTP calls finish, and prints the screen as text.
 */
package stub.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import android.os.Environment;

import com.library.okhttp.OkHttpUtils;
import com.library.wheel.WheelView;
import com.library.wheel.adapter.WheelViewAdapter;

import org.robolectric.shadows.ShadowEnvironment;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class Device {

    private static final long HTTP_WAIT_MS = 15000;
    private static final Duration MIN_STEP = Duration.ofMillis(100);

    /** one activity on the back stack */
    private static class Entry {
        ActivityController<? extends Activity> mController;
        Activity mActivity;
        Entry mCaller;          // the activity that started it for a result
        Intent mIntent;
        boolean mStopped;
    }

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final List<Entry> mStack = new ArrayList<>();
    private final Set<Object> mHandledPermissions = Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<String> mNotes = new ArrayList<>();
    private int mToastCount;
    private long mLastCommand;
    private final boolean mWallClock;

    public Device() {
        this(true);
    }

    /** wallClock: before each command the phone's clock catches up with the real time passed (tests pass false and use advance) */
    public Device(boolean wallClock) {
        mWallClock = wallClock;
        // the phone has its storage mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        freshProcess();
        mToastCount = shadowOf(mApp).getShownToasts().size();
        Intent intent = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        push(intent, -1, null);
        settle();
        mLastCommand = System.currentTimeMillis();
    }

    /**
     * A new phone runs a new process, but Robolectric keeps the libraries' static state from the
     * last test: FileProvider's roots would still be the last test's app directories.
     */
    private static void freshProcess() {
        ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
    }

    /** the top activity, null when the app has closed */
    public Activity current() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).mActivity;
    }

    /** runs one command line and returns the printed screen */
    public String command(String line) {
        long now = System.currentTimeMillis();
        if (mWallClock && !mStack.isEmpty()) {
            advance(Duration.ofMillis(Math.max(0, now - mLastCommand)));
        }
        String message = mStack.isEmpty() ? null : run(line.trim());
        settle();
        mLastCommand = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        if (message != null) {
            sb.append(message).append('\n');
        }
        return sb.append(screen()).toString();
    }

    /** lets time pass on the phone's clock, running what falls due, and settles */
    public void advance(Duration time) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + time.toMillis();
        while (!mStack.isEmpty()) {
            long now = SystemClock.uptimeMillis();
            if (now >= end) {
                break;
            }
            long next = looper.getNextScheduledTaskTime().toMillis();
            long step = next == 0 ? end - now : Math.max(next - now, MIN_STEP.toMillis());
            looper.idleFor(Duration.ofMillis(Math.min(step, end - now)));
            settle();
        }
    }

    // ---------------------------------------------------------------- commands

    private String run(String line) {
        String[] parts = line.split("\\s+", 3);
        String cmd = parts[0];
        if (cmd.isEmpty() || cmd.equals("screen")) {
            return null;
        }
        if (cmd.equals("back")) {
            back();
            return null;
        }
        if (cmd.equals("shot")) {
            return parts.length < 2 ? "usage: shot FILE" : shot(line.substring(cmd.length()).trim());
        }
        boolean known = cmd.equals("click") || cmd.equals("type") || cmd.equals("ime")
                || cmd.equals("item") || cmd.equals("refresh") || cmd.equals("more");
        if (!known) {
            return "unknown command: " + line;
        }
        if (parts.length < 2) {
            return "usage: " + cmd + " ID" + (cmd.equals("type") ? " TEXT" : cmd.equals("item") ? " N" : "");
        }
        String id = parts[1];
        View view = find(id);
        if (view == null) {
            return (mHidden ? "not shown: " : "no view: ") + id;
        }
        switch (cmd) {
            case "click":
                if (!view.isEnabled()) {
                    return "disabled: " + id;
                }
                view.performClick();
                return null;
            case "type":
                if (!(view instanceof EditText)) {
                    return "not a text field: " + id;
                }
                EditText edit = (EditText) view;
                edit.requestFocus();
                edit.setText(parts.length > 2 ? parts[2] : "");
                edit.setSelection(edit.getText().length());
                return null;
            case "ime":
                if (!(view instanceof TextView)) {
                    return "not a text field: " + id;
                }
                int action = ((TextView) view).getImeOptions() & EditorInfo.IME_MASK_ACTION;
                ((TextView) view).onEditorAction(action != EditorInfo.IME_ACTION_UNSPECIFIED
                        ? action : EditorInfo.IME_ACTION_SEARCH);
                return null;
            case "item":
                int n;
                try {
                    n = Integer.parseInt(parts.length > 2 ? parts[2].trim() : "");
                } catch (NumberFormatException e) {
                    return "usage: item ID N";
                }
                return item(id, view, n);
            case "refresh":
                try {
                    Method m = view.getClass().getMethod("setRefreshing", boolean.class);
                    m.invoke(view, true);
                } catch (NoSuchMethodException e) {
                    // 不能下拉的控件: nothing happens
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                }
                return null;
            default: // more
                return more(id, view);
        }
    }

    private String item(String id, View view, int n) {
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            if (n < 0 || n >= list.getCount()) {
                return "no item " + n + " in " + id;
            }
            View row = rowOf(list, n);
            if (row == null) {
                list.setSelection(n);
                layout();
                row = rowOf(list, n);
            }
            Adapter adapter = list.getAdapter();
            list.performItemClick(row, n, adapter.getItemId(n));
            return null;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            if (n < 0 || n >= count) {
                return "no item " + n + " in " + id;
            }
            list.scrollToPosition(n);
            layout();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(n);
            if (holder == null) {
                return "item " + n + " of " + id + " is not laid out";
            }
            holder.itemView.performClick();
            return null;
        }
        if (view instanceof WheelView) {
            WheelView wheel = (WheelView) view;
            if (n < 0 || n >= rows(wheel)) {
                return "no item " + n + " in " + id;
            }
            // a tap on a row makes it the current one
            wheel.setCurrentItem(n);
            return null;
        }
        return "not a list: " + id;
    }

    private static View rowOf(AdapterView<?> list, int n) {
        return list.getChildAt(n - list.getFirstVisiblePosition());
    }

    private String more(String id, View view) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            if (count > 0) {
                list.scrollToPosition(count - 1);
                layout();
            }
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            return null;
        }
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            if (list.getCount() > 0) {
                list.setSelection(list.getCount() - 1);
                layout();
            }
            return null;
        }
        return "not a list: " + id;
    }

    private void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
            return;
        }
        Activity activity = current();
        long t = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        activity.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    private String shot(String file) {
        View decor = current().getWindow().getDecorView();
        int w = Math.max(1, decor.getWidth());
        int h = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(((int) (lp.dimAmount * 255) << 24));
            }
            Rect place = new Rect();
            Gravity.apply(lp.gravity == 0 ? Gravity.CENTER : lp.gravity, top.getWidth(), top.getHeight(),
                    new Rect(0, 0, w, h), lp.x, lp.y, place);
            canvas.save();
            canvas.translate(place.left, place.top);
            top.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return "cannot write " + file + ": " + e.getMessage();
        }
        return "shot " + file + " (" + w + "x" + h + ")";
    }

    // ---------------------------------------------------------------- settling

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** lays out the windows (a layout pass runs on the looper) */
    private void layout() {
        idle();
    }

    private void settle() {
        for (int round = 0; round < 1000; round++) {
            idle();
            // a call that ends between idle() and waitHttp() has already posted its answer
            if (waitHttp() || !shadowOf(Looper.getMainLooper()).isIdle() || grantPermissions() || followStarted() || popFinished()) {
                continue;
            }
            return;
        }
    }

    /** a call of the app's shared okhttp client is queued or running */
    private static boolean httpBusy() {
        okhttp3.Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0;
    }

    private boolean waitHttp() {
        if (!httpBusy()) {
            return false;
        }
        long end = System.currentTimeMillis() + HTTP_WAIT_MS;
        while (httpBusy() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return true;
    }

    /** the user taps Allow on every runtime-permission request of the top activity */
    private boolean grantPermissions() {
        Activity top = current();
        if (top == null) {
            return false;
        }
        // Every request is granted at once, with no prompt, and the activity gets
        // PERMISSION_GRANTED for each one. On Android the user is asked and may deny.
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request == null || !mHandledPermissions.add(request)) {
            return false;
        }
        String[] perms = request.requestedPermissions;
        shadowOf(mApp).grantPermissions(perms);
        int[] grants = new int[perms.length];
        java.util.Arrays.fill(grants, PackageManager.PERMISSION_GRANTED);
        top.onRequestPermissionsResult(request.requestCode, perms, grants);
        return true;
    }

    /** opens every activity the app has started since the last look */
    private boolean followStarted() {
        ShadowApplication app = shadowOf(mApp);
        ShadowActivity.IntentForResult started = app.getNextStartedActivityForResult();
        if (started == null) {
            return false;
        }
        app.getNextStartedActivity();
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
            return true; // the permission prompt: answered in grantPermissions()
        }
        Entry caller = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
        push(started.intent, started.requestCode, caller);
        return true;
    }

    /**
     * The phone's camera and gallery: the camera writes a photo where the app asked, the gallery
     * hands back a picture from the phone; other outside screens return null.
     */
    private Intent takePhoto(Intent intent) {
        String action = intent.getAction();
        try {
            // The camera writes a plain one-colour 320x240 JPEG to EXTRA_OUTPUT and returns an
            // empty intent. Both gallery actions write a picture of another colour to the cache
            // directory and return its file Uri, whatever type the app asked for.
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
                Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                try (java.io.OutputStream out = mApp.getContentResolver().openOutputStream(output)) {
                    photoBitmap(Color.rgb(70, 130, 180)).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                mNotes.add("camera: took a photo");
                return new Intent();
            }
            if (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)) {
                java.io.File file = new java.io.File(mApp.getCacheDir(), "gallery_" + System.nanoTime() + ".jpg");
                try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                    photoBitmap(Color.rgb(205, 92, 92)).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                mNotes.add("gallery: picked a photo");
                return new Intent().setData(Uri.fromFile(file));
            }
        } catch (java.io.IOException | RuntimeException e) {
            mNotes.add("photo failed: " + e);
        }
        return null;
    }

    private static Bitmap photoBitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private void push(Intent intent, int requestCode, Entry caller) {
        ActivityInfo info = resolve(intent);
        if (info == null) {
            Intent photo = requestCode >= 0 && caller != null ? takePhoto(intent) : null;
            if (photo != null) {
                shadowOf(caller.mActivity).receiveResult(intent, Activity.RESULT_OK, photo);
                return;
            }
            // An intent that matches no activity of this app is noted and not opened, and a caller
            // that wanted a result gets RESULT_CANCELED at once. Android would start the other
            // app, or throw ActivityNotFoundException when nothing matches.
            mNotes.add("opened outside the app: " + intent);
            if (requestCode >= 0 && caller != null) {
                shadowOf(caller.mActivity).receiveResult(intent, Activity.RESULT_CANCELED, null);
            }
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(info.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("activity class missing: " + info.name, e);
        }
        int flags = intent.getFlags();
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        // Every activity is finished here even without FLAG_ACTIVITY_NEW_TASK, which Android needs
        // before CLEAR_TASK takes effect. There is only one back stack, so NEW_TASK, task affinity
        // and singleInstance change nothing, and singleTask acts as clear-top plus single-top
        // within that stack.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry e : mStack) {
                e.mActivity.finish();
            }
        } else if (clearTop || singleTop) {
            int found = -1;
            for (int i = mStack.size() - 1; i >= 0; i--) {
                if (mStack.get(i).mActivity.getClass() == cls && !mStack.get(i).mActivity.isFinishing()) {
                    found = i;
                    break;
                }
            }
            boolean reuse = found >= 0 && (found == mStack.size() - 1 || clearTop);
            if (reuse) {
                for (int i = found + 1; i < mStack.size(); i++) {
                    mStack.get(i).mActivity.finish();
                }
                if (singleTop) {
                    popFinished();
                    Entry target = mStack.get(mStack.size() - 1);
                    target.mController.newIntent(intent);
                    return;
                }
                mStack.get(found).mActivity.finish();
            }
        }
        Entry below = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
        if (below != null) {
            below.mController.pause();
        }
        Entry entry = new Entry();
        entry.mIntent = intent;
        entry.mCaller = requestCode >= 0 ? caller : null;
        Intent launch = new Intent(intent).setComponent(new ComponentName(mApp.getPackageName(), info.name));
        entry.mController = Robolectric.buildActivity(cls, launch);
        entry.mActivity = entry.mController.get();
        mStack.add(entry);
        entry.mController.setup();
        if (below != null) {
            below.mController.stop();
            below.mStopped = true;
        }
    }

    private ActivityInfo resolve(Intent intent) {
        PackageManager pm = mApp.getPackageManager();
        ComponentName component = intent.getComponent();
        try {
            if (component != null) {
                return component.getPackageName().equals(mApp.getPackageName())
                        ? pm.getActivityInfo(component, 0) : null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        ResolveInfo ri = pm.resolveActivity(intent, 0);
        return ri != null && ri.activityInfo != null
                && mApp.getPackageName().equals(ri.activityInfo.packageName) ? ri.activityInfo : null;
    }

    /** closes the finishing activities, delivering their results, and resumes the new top */
    private boolean popFinished() {
        List<Entry> finished = new ArrayList<>();
        for (int i = mStack.size() - 1; i >= 0; i--) {
            Entry e = mStack.get(i);
            if (e.mActivity.isFinishing()) {
                if (!e.mStopped) {
                    e.mController.pause();
                }
                mStack.remove(i);
                finished.add(e);
            }
        }
        if (finished.isEmpty()) {
            return false;
        }
        Entry top = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
        boolean resume = top != null && top.mStopped;
        if (resume) {
            top.mController.restart();
        }
        for (Entry e : finished) {
            if (e.mCaller != null && mStack.contains(e.mCaller)) {
                ShadowActivity shadow = shadowOf(e.mActivity);
                shadowOf(e.mCaller.mActivity).receiveResult(e.mIntent, shadow.getResultCode(),
                        shadow.getResultIntent());
            }
        }
        if (resume) {
            top.mController.resume();
            top.mStopped = false;
        }
        for (Entry e : finished) {
            if (!e.mStopped) {
                e.mController.stop();
            }
            e.mController.destroy();
        }
        return true;
    }

    // ---------------------------------------------------------------- screen

    /** the open dialog of the top activity, if any */
    private Dialog dialog() {
        Activity top = current();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && activityOf(d.getContext()) == top) {
                return d;
            }
        }
        return null;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private boolean mHidden;

    /** the first shown view with this id name: the open dialog first, then the top activity */
    private View find(String id) {
        mHidden = false;
        int res = current().getResources().getIdentifier(id, "id", mApp.getPackageName());
        if (res == 0) {
            return null;
        }
        Dialog dialog = dialog();
        View v = dialog == null ? null : findShown(dialog.getWindow().getDecorView(), res);
        if (v == null) {
            v = findShown(current().getWindow().getDecorView(), res);
        }
        if (v == null) {
            mHidden = current().getWindow().getDecorView().findViewById(res) != null;
        }
        return v;
    }

    private static View findShown(View view, int res) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == res) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), res);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String screen() {
        StringBuilder sb = new StringBuilder();
        for (String note : mNotes) {
            sb.append(note).append('\n');
        }
        mNotes.clear();
        Activity top = current();
        if (top == null) {
            sb.append("app closed\n");
        } else {
            sb.append("activity: ").append(top.getClass().getSimpleName()).append('\n');
            Dialog dialog = dialog();
            if (dialog != null) {
                sb.append("dialog:\n");
                views(dialog.getWindow().getDecorView(), "    ", sb);
            }
            views(top.getWindow().getDecorView(), "  ", sb);
        }
        List<Toast> toasts = shadowOf(mApp).getShownToasts();
        for (int i = mToastCount; i < toasts.size(); i++) {
            sb.append("toast: ").append(toastText(toasts.get(i))).append('\n');
        }
        mToastCount = toasts.size();
        return sb.toString();
    }

    private void views(View view, String indent, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = idName(view);
        if (view instanceof AdapterView || view instanceof RecyclerView) {
            list(view, name, indent, sb);
            return;
        }
        if (view instanceof WheelView) {
            wheel((WheelView) view, name, indent, sb);
            return;
        }
        String text = describe(view);
        if ((name != null && !name.startsWith("android:")) || text != null) {
            sb.append(indent);
            if (name != null) {
                sb.append(name).append(' ');
            }
            sb.append('[').append(view.getClass().getSimpleName()).append(']');
            if (text != null) {
                sb.append(' ').append(text);
            }
            sb.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                views(group.getChildAt(i), indent, sb);
            }
        }
    }

    private void list(View view, String name, String indent, StringBuilder sb) {
        ViewGroup group = (ViewGroup) view;
        int count;
        int first;
        if (view instanceof AdapterView) {
            count = ((AdapterView<?>) view).getCount();
            first = ((AdapterView<?>) view).getFirstVisiblePosition();
        } else {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            count = adapter == null ? 0 : adapter.getItemCount();
            first = 0;
        }
        sb.append(indent).append(name == null ? "[" + view.getClass().getSimpleName() + "]" : name)
                .append(" list ").append(count).append(" items\n");
        for (int i = 0; i < group.getChildCount(); i++) {
            View row = group.getChildAt(i);
            if (row.getVisibility() != View.VISIBLE || row.getHeight() == 0) {
                continue;
            }
            int position = view instanceof AdapterView ? first + i
                    : ((RecyclerView) view).getChildAdapterPosition(row);
            if (position < 0) {
                continue;
            }
            List<String> texts = new ArrayList<>();
            rowTexts(row, texts);
            sb.append(indent).append("  [").append(position).append("] ")
                    .append(String.join(" | ", texts)).append('\n');
        }
    }

    /** a wheel: its current row, then the rows it shows around that one */
    private static void wheel(WheelView wheel, String name, String indent, StringBuilder sb) {
        WheelViewAdapter adapter = ReflectionHelpers.getField(wheel, "mAdapter");
        int count = rows(wheel);
        int current = wheel.getCurrentItem();
        sb.append(indent).append(name == null ? "" : name + " ").append("[WheelView] ")
                .append(count == 0 ? "\"\"" : quote(adapter.getItemText(current)))
                .append(" row ").append(current).append(" of ").append(count).append('\n');
        int half = ReflectionHelpers.<Integer>getField(wheel, "mVisibleItems") / 2;
        for (int i = Math.max(0, current - half); i <= Math.min(count - 1, current + half); i++) {
            sb.append(indent).append("  [").append(i).append("] ").append(flat(adapter.getItemText(i))).append('\n');
        }
    }

    private static int rows(WheelView wheel) {
        WheelViewAdapter adapter = ReflectionHelpers.getField(wheel, "mAdapter");
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private static void rowTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                texts.add(flat(t));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                rowTexts(group.getChildAt(i), texts);
            }
        }
    }

    private String idName(View view) {
        int id = view.getId();
        if (id == View.NO_ID) {
            return null;
        }
        try {
            String pkg = view.getResources().getResourcePackageName(id);
            String name = view.getResources().getResourceEntryName(id);
            return mApp.getPackageName().equals(pkg) ? name : "android".equals(pkg) ? "android:" + name : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** the text part of a view's line, null for a view without text */
    private static String describe(View view) {
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            if (edit.getText().length() > 0 || edit.getHint() == null) {
                return quote(edit.getText());
            }
            return "hint: " + quote(edit.getHint());
        }
        if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            return quote(button.getText()) + (button.isChecked() ? " checked" : " unchecked");
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            return t == null || t.length() == 0 ? null : quote(t);
        }
        return null;
    }

    private static String toastText(Toast toast) {
        String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
        if (text != null) {
            return flat(text);
        }
        List<String> texts = new ArrayList<>();
        if (toast.getView() != null) {
            rowTexts(toast.getView(), texts);
        }
        return String.join(" | ", texts);
    }

    private static String quote(CharSequence t) {
        return "\"" + flat(t == null ? "" : t) + "\"";
    }

    private static String flat(CharSequence t) {
        return t.toString().replace("\r", "").replace("\n", "\\n");
    }
}
