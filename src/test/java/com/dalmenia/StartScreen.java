/*
 * Builds the Intent for the named Activity from system properties, starts it through Robolectric,
 * then performs each tap in turn, waiting with settle before every tap and once more at the end.
 * It then asks WindowManagerGlobal for all window roots, skips hidden or unlaid ones, prints each
 * root's texts via collectTexts and draws it into a bitmap. tap and the window loop share
 * windows() and find, so both see the same set of root views in the same order.
 */
package com.dalmenia;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts one screen as the app starts it, prints the visible texts of every window (the screen
 * and any dialog) and writes a PNG of each window to target/screens/.
 * mvn -q test -Dtest=StartScreen -Dscreen=&lt;Activity class&gt; [-Dextras=key=value,key=enum:Class.CONSTANT,key=gson:Class:{json}]
 * [-Dtap=label,label,hint=text] (clicks the views with those texts or descriptions in turn, or
 * types text into the field with that hint)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1280dp")
public class StartScreen {

    @Test
    public void start() throws Exception {
        // Without -Dscreen, Class.forName gets null and throws NullPointerException; a class that
        // is not an Activity fails asSubclass with ClassCastException.
        Class<? extends Activity> screen = Class.forName(System.getProperty("screen")).asSubclass(Activity.class);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        String extras = System.getProperty("extras", "");
        // Pairs split on commas and each at its first '=', so a value may contain '=' but not a
        // comma; an empty -Dextras gives one empty string, which has no '=' and is skipped.
        for (String pair : extras.split(",")) {
            if (pair.contains("=")) {
                putExtra(intent, pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        // setup() drives the activity through create, start, resume and visible; the idle then
        // runs what those posted to the main looper.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        // Taps run in the order given, each after settle, so the first load or the previous tap's
        // result can arrive first.
        for (String label : System.getProperty("tap", "").split(",")) {
            if (!label.isEmpty()) {
                settle();
                tap(label);
            }
        }
        settle();
        File dir = new File("target/screens");
        dir.mkdirs();
        int index = 0;
        for (View root : windows()) {
            // Hidden roots and roots never laid out are skipped; a zero width would make
            // Bitmap.createBitmap throw.
            if (root.getVisibility() != View.VISIBLE || root.getWidth() == 0) {
                continue;
            }
            System.out.println("== window " + index + " of " + activity.getClass().getSimpleName());
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            for (String text : texts) {
                System.out.println(text);
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The first written window gets the bare class name and later ones -1, -2 and so on,
            // for example X.png and X-1.png for a screen with one dialog; index counts only
            // written windows, so skipped roots leave no gap.
            File png = new File(dir, screen.getSimpleName() + (index == 0 ? "" : "-" + index) + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== wrote " + png);
            index++;
        }
    }

    /**
     * Lets the service's answers arrive, as a user waits for the screen before tapping on.
     */
    private static void settle() throws InterruptedException {
        // 20 rounds of 50 ms allow about one second for background work, idling the main looper
        // after each round so posted results are handled.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private static void putExtra(Intent intent, String key, String value) throws Exception {
        // The part after "enum:" splits at its last dot, so a nested enum needs its binary name,
        // as in pkg.Outer$Type.CONSTANT.
        if (value.startsWith("enum:")) {
            String name = value.substring(5);
            Class<? extends Enum> type = (Class<? extends Enum>) Class.forName(name.substring(0, name.lastIndexOf('.')));
            intent.putExtra(key, Enum.valueOf(type, name.substring(name.lastIndexOf('.') + 1)));
        } else if (value.startsWith("gson:")) {
            // The spec is a class name, a colon, then JSON, split at the first colon, so the JSON
            // may hold colons but the class name may not; the object must implement Parcelable or
            // the cast throws.
            String spec = value.substring(5);
            Object object = new com.google.gson.Gson().fromJson(spec.substring(spec.indexOf(':') + 1),
                    Class.forName(spec.substring(0, spec.indexOf(':'))));
            intent.putExtra(key, (android.os.Parcelable) object);
        } else {
            // Any other value is put as a plain String extra.
            intent.putExtra(key, value);
        }
    }

    /**
     * Clicks the visible view whose text is label, in the topmost window that has one, waiting up
     * to 10 s for it (screens load from the service): the view itself or the nearest row or
     * clickable view that holds it, as a finger would. "hint=text" types text into that field.
     */
    private static void tap(String label) throws InterruptedException {
        // "hint=text" splits at the first '='; the left part is matched like any label, and the
        // right part is typed instead of clicking.
        String typed = label.contains("=") ? label.substring(label.indexOf('=') + 1) : null;
        label = typed != null ? label.substring(0, label.indexOf('=')) : label;
        // 200 attempts of 50 ms give the view about 10 s to appear, with the main looper idled
        // between attempts.
        for (int attempt = 0; attempt < 200; attempt++) {
            List<View> roots = windows();
            // Roots are tried from last to first, so a later-listed window such as a dialog wins
            // over the screen beneath it.
            for (int i = roots.size() - 1; i >= 0; i--) {
                View view = find(roots.get(i), label);
                if (view != null && typed != null) {
                    ((TextView) view).setText(typed);
                    shadowOf(getMainLooper()).idle();
                    return;
                }
                // Climbs to the nearest clickable ancestor, but stops at a direct child of an
                // AdapterView, since list rows are clicked through the list.
                while (view != null && !view.isClickable() && view.getParent() instanceof View
                        && !(view.getParent() instanceof android.widget.AdapterView)) {
                    view = (View) view.getParent();
                }
                if (view != null) {
                    // A row is clicked through its AdapterView, so the list's item-click handling
                    // receives the row's position and id.
                    if (view.getParent() instanceof android.widget.AdapterView) {
                        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                        int position = list.getPositionForView(view);
                        list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    } else {
                        view.performClick();
                    }
                    shadowOf(getMainLooper()).idle();
                    return;
                }
            }
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // After about 10 s with no match in any window, the test fails with the label it looked
        // for.
        throw new AssertionError("nothing to tap reads " + label);
    }

    /**
     * Returns the first match in depth-first order, checking a view before its children; a view
     * that is not VISIBLE hides its whole subtree.
     */
    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (label.equals(String.valueOf(view.getContentDescription())) || view instanceof TextView
                && (label.equals(String.valueOf(((TextView) view).getText())) || label.equals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * getViewRootNames and getRootView are called by reflection; the returned list keeps the order
     * of the names.
     */
    static List<View> windows() {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        String[] names = ReflectionHelpers.callInstanceMethod(global, "getViewRootNames");
        List<View> roots = new ArrayList<>();
        for (String name : names) {
            roots.add(ReflectionHelpers.callInstanceMethod(global, "getRootView",
                    ReflectionHelpers.ClassParameter.from(String.class, name)));
        }
        return roots;
    }

    /**
     * Appends non-empty texts of visible TextViews, buttons included, in depth-first order; hints
     * are not collected, and a hidden parent skips all of its children.
     */
    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
