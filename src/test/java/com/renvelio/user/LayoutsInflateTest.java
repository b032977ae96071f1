/*
 * Inflates each layout whose XML file sits in the app's own layout folder, using the application
 * context wrapped in the app theme. Every failure is collected into one list, so a single run
 * reports all broken layouts instead of stopping at the first one.
 */
package com.renvelio.user;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every layout of the app (src/main/res/layout; R.layout also holds the libraries' layouts) inflates
 * with the app theme: its view classes, drawables, colours and strings resolve.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        // File.list returns bare file names with their extension, so each R.layout field name gets
        // ".xml" appended before it is matched against this list.
        List<String> own = Arrays.asList(new File("src/main/res/layout").list());
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            if (!own.contains(field.getName() + ".xml")) continue;
            count++;
            try {
                // A throwaway FrameLayout parent lets the root's layout params resolve, and
                // attachToRoot false leaves the inflated view unattached.
                inflater.inflate(field.getInt(null), new FrameLayout(context), false);
            } catch (Throwable e) {
                // Inflation errors wrap the real failure, so the innermost cause is appended after
                // the outer exception.
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add(field.getName() + ": " + e + (cause != e ? " <- " + cause : ""));
            }
        }
        // Guards against a run where no field matched any file, which would otherwise pass with
        // nothing checked.
        assertTrue(count > 0);
        assertTrue(failed.size() + " of " + count + " layouts do not inflate:\n" + String.join("\n", failed), failed.isEmpty());
    }
}
