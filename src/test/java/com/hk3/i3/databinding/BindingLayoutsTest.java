/*
 * Loads, by name, every view-binding class whose source file sits in the app's or the gateway
 * SDK's databinding folder. It calls each static inflate(LayoutInflater, ViewGroup, boolean), then
 * measures and lays out the root at 1080 by 1920. A class that fails to load, or whose inflation
 * fails on a missing class, is let through only when pom.xml holds an exclude entry for that
 * class's source file. Any other failure is an assertion error, and the test fails if nothing
 * inflated. pom.xml and the source folders are read by relative path, so the working directory
 * must be the module directory.
 */
package com.hk3.i3.databinding;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each ViewBinding class inflates its layout through its own inflate(LayoutInflater, ViewGroup,
 * boolean), so bind finds every view it names, with the type it casts to, and the layout measures
 * and lays out in a screen's room. A binding that does not
 * load yet, or whose layout names a view class that does not load yet, is passed over only while
 * the missing class is on the pom's compiler exclude list.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /**
     * Matches dotted or slashed names such as a.b.C or a/b/C$D in an exception message. At least
     * one separator is required, so a bare word never matches.
     */
    private static final Pattern CLASS_NAME = Pattern.compile("([a-zA-Z_][\\w$]*(?:[./][a-zA-Z_][\\w$]*)+)");

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The whole pom is read as one string, because exclusion is a plain substring test.
        String pom = new String(Files.readAllBytes(new File("pom.xml").toPath()), StandardCharsets.UTF_8);
        Context app = RuntimeEnvironment.getApplication();
        // Drawee views need Fresco started, as the application does before any screen shows.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app);
        // The application's theme without AppCompat's inflater factory, so that each tag must
        // name the class its binding casts to (the factory would turn a TextView into an
        // AppCompatTextView).
        Context context = new ContextThemeWrapper(app, app.getApplicationInfo().theme);
        // One inflater and one parent serve every binding. With attachToParent false the parent
        // only supplies layout params, so roots never pile up in it.
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup parent = new FrameLayout(context);
        int inflated = 0;
        for (String dir : new String[] {"com/hk3/i3/databinding", "com/sylatix/gateway/android/sdk/databinding"}) {
            // Names come from the source files, not from compiled output, so a source whose class
            // does not load is still visited.
            String[] files = new File("src/main/java/" + dir).list();
            // File.list promises no order, so sorting keeps the visiting order, and so any
            // failure, the same from run to run.
            Arrays.sort(files);
            for (String file : files) {
                // For example, HomeBinding.java in com/hk3/i3/databinding becomes
                // com.hk3.i3.databinding.HomeBinding.
                String name = (dir + "/" + file.replace(".java", "")).replace('/', '.');
                Class<?> binding;
                try {
                    binding = Class.forName(name);
                } catch (ClassNotFoundException | NoClassDefFoundError e) {
                    // Passes when the binding itself is excluded or when any class named in the
                    // failure's cause chain is excluded.
                    assertTrue(name + " does not load and is not excluded", excluded(pom, name) || excluded(pom, e));
                    continue;
                }
                try {
                    // Each binding is a separate class with a static inflate, so reflection finds
                    // it by signature and invokes it with a null receiver.
                    Object b = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                            .invoke(null, inflater, parent, false);
                    View root = ((ViewBinding) b).getRoot();
                    // With attachToParent false, inflate must return a root that was not added to
                    // the parent.
                    assertTrue(name, root.getParent() == null);
                    // A screen's worth of room: the layout must also measure and lay out (no
                    // circular rules, no second drawer on one edge).
                    root.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
                    root.layout(0, 0, 1080, 1920);
                    // Counted only after measure and layout both succeed.
                    inflated++;
                } catch (InvocationTargetException e) {
                    if (excluded(pom, e.getCause())) continue;
                    throw new AssertionError(name + " fails to inflate its layout", e.getCause());
                } catch (RuntimeException e) {
                    throw new AssertionError(name + " fails to lay out its layout", e);
                }
            }
        }
        // A run that visited classes but inflated none fails as well, for example when every
        // binding is excluded.
        if (inflated == 0) fail("no binding inflated");
    }

    /** Whether the cause chain holds a class that is missing because its file is excluded. */
    private static boolean excluded(String pom, Throwable t) {
        // Walks the whole cause chain, so an exclusion found at any depth counts.
        for (; t != null; t = t.getCause()) {
            if ((t instanceof ClassNotFoundException || t instanceof NoClassDefFoundError) && t.getMessage() != null) {
                // A message can name several classes, and any one that is excluded is enough.
                Matcher m = CLASS_NAME.matcher(t.getMessage());
                while (m.find()) {
                    if (excluded(pom, m.group(1))) return true;
                }
            }
        }
        return false;
    }

    private static boolean excluded(String pom, String className) {
        // Turns a class name into its source path: com.a.Outer$Inner becomes com/a/Outer, because
        // a nested class lives in its outer class's file. Slashed names from error messages pass
        // through unchanged.
        String path = className.replace('.', '/').replaceAll("\\$.*", "");
        // For example, com/hk3/i3/View/Foo is sought as
        // <exclude>com/hk3/i3/View/Foo.java</exclude>, matched exactly, so entries with wildcards
        // or other spacing are not found.
        return pom.contains("<exclude>" + path + ".java</exclude>");
    }
}
