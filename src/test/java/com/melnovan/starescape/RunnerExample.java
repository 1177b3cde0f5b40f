package com.melnovan.starescape;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game runner's part, with Robolectric as the Android host: starts RunnerActivity,
 * creates the extensions by class name and makes the calls of the file named by -Dcalls, one a
 * line, "function|argument|…", on a runner thread. The sign-in screen answers as the player named
 * by -Daccount, or is cancelled when none is given. Kept out of "mvn test"; see README.
 */
@RunWith(RobolectricTestRunner.class)
public class RunnerExample {

    static final String[] EXTENSIONS = {
        "com.melnovan.starescape.gmdevbloggamemakerfirebaseanalytics",
        "com.melnovan.starescape.gmdevbloggamemakerfirebasecrashlytics",
        "com.melnovan.starescape.GooglePlayIdentityExtension",
    };

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(RunnerActivity.class).setup().get();
        Object[] extensions = new Object[EXTENSIONS.length];
        for (int i = 0; i < extensions.length; i++) {
            extensions[i] = Class.forName(EXTENSIONS[i]).getDeclaredConstructor().newInstance();
        }
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            if (!callOnRunnerThread(extensions, line.split("\\|", -1))) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
            if (screen != null) {
                answerSignInScreen(extensions, screen);
            }
        }
    }

    /** Runs the call on a runner thread; false when it threw, which ends the run as a crash does. */
    static boolean callOnRunnerThread(Object[] extensions, String[] call) throws InterruptedException {
        boolean[] returned = {false};
        Thread runner = new Thread(() -> {
            call(extensions, call);
            returned[0] = true;
        }, "GameMaker runner");
        runner.start();
        runner.join();
        return returned[0];
    }

    /** Finds the function by name on the extension that has it and calls it with converted arguments. */
    static void call(Object[] extensions, String[] call) {
        for (Object extension : extensions) {
            for (Method method : extension.getClass().getMethods()) {
                if (method.getName().equals(call[0]) && method.getParameterCount() == call.length - 1) {
                    Object[] arguments = new Object[call.length - 1];
                    for (int i = 0; i < arguments.length; i++) {
                        boolean real = method.getParameterTypes()[i] == double.class;
                        arguments[i] = real ? (Object) Double.parseDouble(call[i + 1]) : call[i + 1];
                    }
                    try {
                        method.invoke(extension, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof RuntimeException
                                ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                    return;
                }
            }
        }
        throw new IllegalArgumentException("No extension has the function " + call[0]);
    }

    /** Answers as the player and forwards the result to the extensions, as the runner does. */
    static void answerSignInScreen(Object[] extensions, ShadowActivity.IntentForResult screen) {
        String account = System.getProperty("account");
        int resultCode = account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        Intent data = account == null ? null : new Intent(screen.intent).putExtra(AccountManager.KEY_ACCOUNT_NAME, account);
        System.out.println("> sign-in screen answered: " + (account == null ? "cancelled" : account));
        for (Object extension : extensions) {
            if (extension instanceof RunnerSocial) {
                ((RunnerSocial) extension).onActivityResult(screen.requestCode, resultCode, data);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
