package com.renvelio.user;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import backend.Backend;

/**
 * The start command (build-tools/start.sh): runs the app under Robolectric from the manifest's
 * launcher intent against the backend stand-in, plays the user's taps from a script
 * (-Drenvelio.script), and saves a screenshot of each screen it reaches under target/screens,
 * printing the texts on it.
 *
 * Script lines: "tap ID", "type ID TEXT", "sms PHONE ID" (types the code the backend issued for
 * PHONE), "wait ID" (until the view shows), "back"; "#" starts a comment.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private AppDriver driver;
    private List<String> shown;
    private int count;

    @Test
    public void run() throws Exception {
        driver = new AppDriver();
        System.out.println("backend stand-in on 127.0.0.1:" + AppDriver.backend().getPort());
        driver.launch();
        show();
        String script = System.getProperty("renvelio.script");
        List<String> lines = script == null ? Collections.emptyList()
                : Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8);
        for (String line : lines) {
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            switch (words[0]) {
                case "tap":
                    driver.tap(words[1]);
                    break;
                case "type":
                    driver.type(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "sms":
                    driver.waitUntil(() -> Backend.smsCode(words[1]) != null);
                    driver.type(words[2], Backend.smsCode(words[1]));
                    break;
                case "wait":
                    driver.waitUntil(() -> driver.has(words[1]) && driver.view(words[1]).isShown());
                    break;
                case "back":
                    driver.back();
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            if (!words[0].equals("type") && !words[0].equals("sms")) {
                show();
            }
        }
        driver.close();
    }

    /** Saves and prints the top window when it shows other texts than the last one shown. */
    private void show() throws Exception {
        Activity activity = driver.current();
        if (activity == null || driver.texts().equals(shown)) {
            return;
        }
        Object top = driver.window();
        shown = driver.texts();
        String name = String.format("%02d-%s", ++count, activity.getClass().getSimpleName()
                + (top == activity.getWindow().getDecorView() ? "" : "-dialog"));
        File file = driver.screenshot(new File("target/screens/" + name + ".png"));
        System.out.println("== screen " + name + " (" + file + ")");
        for (String text : shown) {
            System.out.println("   " + text);
        }
    }
}
