/*
 * Robolectric tests of the login and registration screens. They run against the manager server
 * that the Manager rule starts before each test. Each test starts MainActivity through
 * StartTest.start and takes the activity it started for a result, then builds LoginActivity from
 * that captured intent, so the screen gets exactly the extras MainActivity gave it. The helpers
 * fill EditText fields, click a button and pump the main looper. The tests then read field errors,
 * the latest dialog's message, or whether the screen is finishing. Stopping the server part-way,
 * then clearing the active network, lets the same screen show the unreachable and then the offline
 * message.
 */
package cz.syrerio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import cz.syrerio.app.service.register.RegisterRequiredData;
import cz.syrerio.app.utils.SharedPreferencesManager;
import cz.syrerio.app.view.activity.LoginActivity;
import cz.syrerio.app.view.activity.RegisterActivity;
import cz.syrerio.smartnetwork.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Before each test the rule starts a server and points ApiClient's URL property at it, and
     * after the test it stops the server. A test can call mManager.stop() to cut the server off
     * early.
     */
    @Rule
    public final TestSupport.Manager mManager = new TestSupport.Manager();
    private MainActivity mMain;
    /**
     * This is set in start(). If MainActivity started nothing for a result, it is null and each
     * test fails on first use.
     */
    private ShadowActivity.IntentForResult mLoginIntent;

    @Before
    public void start() throws Exception {
        mMain = StartTest.start();
        mLoginIntent = shadowOf(mMain).getNextStartedActivityForResult();
    }

    /**
     * Returns the text set by setError on the field, or null when the field has no error. The cast
     * throws if fieldId is not an EditText in this layout.
     */
    private static String error(Activity activity, int fieldId) {
        CharSequence error = ((EditText) activity.findViewById(fieldId)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * values pair with fieldIds by index, so there must be at least as many values as ids or the
     * loop throws ArrayIndexOutOfBoundsException.
     */
    private static void submit(Activity activity, int buttonId, int[] fieldIds, String... values) throws Exception {
        // Clearing the dialog record keeps a dialog from an earlier submit from being read as the
        // answer to this one.
        ShadowDialog.reset();
        for (int i = 0; i < fieldIds.length; i++) ((EditText) activity.findViewById(fieldIds[i])).setText(values[i]);
        activity.findViewById(buttonId).performClick();
        // The button already exists, so this returns after a single idle of the main looper. It
        // does not wait for a server answer; dialogAfter or a finishing check does that.
        TestSupport.waitFor(() -> activity.findViewById(buttonId) != null);
    }

    private static void login(LoginActivity activity, String email, String password) throws Exception {
        submit(activity, R.id.login_button, new int[]{R.id.login_email, R.id.login_password}, email, password);
    }

    /**
     * Waits up to 15 seconds for any dialog. Because submit reset the record first, this dialog
     * belongs to the latest submit.
     */
    private static String dialogAfter(Activity activity) throws Exception {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return StartTest.dialogMessage();
    }

    @Test
    public void loginScreenShowsFirstAndItsRules() throws Exception {
        // Checks that the captured launch carries the request code the test expects before the
        // screen is built from it.
        assertEquals(19, mLoginIntent.requestCode);
        // setup() drives the activity through create, start and resume, so the fields and buttons
        // exist before they are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, mLoginIntent.intent).setup().get();

        // Empty input fails locally: both fields get an error and no request is sent.
        login(login, "", "");
        assertEquals("Enter your email.", error(login, R.id.login_email));
        assertEquals("Enter your password.", error(login, R.id.login_password));
        // Only the email is malformed, so only that field is flagged and the password field has no
        // error.
        login(login, "jana.example.com", "secret1");
        assertEquals("Enter a valid email.", error(login, R.id.login_email));
        assertNull(error(login, R.id.login_password));

        // A well-formed pair goes to the server, and its refusal comes back as a dialog instead of
        // a field error.
        login(login, "jana@example.com", "wrong");
        assertEquals("Wrong email or password.", dialogAfter(login));

        // The server is gone but the network still counts as connected, so the failed request
        // gives the unreachable message.
        mManager.stop();
        login(login, "jana@example.com", "secret1");
        assertEquals("The server could not be reached. Try again later.", dialogAfter(login));
        // With no active network info the app reports being offline, a message distinct from the
        // unreachable one above.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login(login, "jana@example.com", "secret1");
        assertEquals("You are offline. Connect to the internet and try again.", dialogAfter(login));
    }

    @Test
    public void seedUserLogsInAndTheMenuChanges() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, mLoginIntent.intent).setup().get();
        login(login, "jana@example.com", "secret1");
        // A successful login finishes the screen and stores the email in SharedPreferencesManager.
        TestSupport.waitFor(login::isFinishing);
        assertEquals("jana@example.com", SharedPreferencesManager.getInstance(login).getLoggedInEmail());

        // The login activity was built on its own, not by mMain, so its result is handed to
        // MainActivity here to make it rebuild the drawer.
        shadowOf(mMain).receiveResult(mLoginIntent.intent, Activity.RESULT_OK, null);
        // The drawer is rebuilt after the result is handled, so the test waits for the account
        // item and then checks that "Join us" is gone and Settings is present.
        TestSupport.waitFor(() -> StartTest.drawerNames(mMain).contains("My account"));
        assertFalse(StartTest.drawerNames(mMain).contains("Join us"));
        assertTrue(StartTest.drawerNames(mMain).contains("Settings"));
    }

    @Test
    public void registrationRulesThenANewAccountLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, mLoginIntent.intent).setup().get();
        // The login screen starts registration for a result, and the next line checks that request
        // code.
        login.findViewById(R.id.register_button).performClick();
        ShadowActivity.IntentForResult registerIntent = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(20, registerIntent.requestCode);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, registerIntent.intent).setup().get();
        // The order must match the values passed to submit: email, password, repeated password,
        // name.
        int[] fields = {R.id.register_email, R.id.register_password, R.id.register_password_again, R.id.register_name};

        // Each invalid case breaks one rule, so each field message is checked alone.
        submit(register, R.id.register_button, fields, "petr@example.com", "secret2", "secret3", "Petr");
        assertEquals("The passwords differ.", error(register, R.id.register_password));
        submit(register, R.id.register_button, fields, "petr@example.com", "abc", "abc", "Petr");
        assertEquals("The password needs at least six characters.", error(register, R.id.register_password));
        submit(register, R.id.register_button, fields, "petr@example.com", "secret2", "secret2", "");
        assertEquals("Enter your name.", error(register, R.id.register_name));

        // A valid form creates the account on the server. Confirming the dialog then finishes the
        // registration screen.
        submit(register, R.id.register_button, fields, "petr@example.com", "secret2", "secret2", "Petr");
        assertEquals("Your account was made. You can log in now.", dialogAfter(register));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(register::isFinishing);

        // The same, already finishing, activity submits again, and the server now refuses the
        // email as taken.
        submit(register, R.id.register_button, fields, "petr@example.com", "secret2", "secret2", "Petr");
        assertEquals("This email is registered already.", dialogAfter(register));

        // The new account works on the login screen built at the start, which finishes with
        // RESULT_OK.
        login(login, "petr@example.com", "secret2");
        TestSupport.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void emptyRegistrationMarksEveryRequiredField() throws Exception {
        // The activity is built straight from this extra rather than from the login screen, so the
        // required fields come only from the flags given here.
        Intent intent = new Intent().putExtra(RegisterActivity.EXTRA_REGISTER_REQUIRED_DATA, new RegisterRequiredData(true, true, true));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // No waiting is needed: the click sets every field error before the asserts run.
        register.findViewById(R.id.register_button).performClick();
        assertEquals("Enter your email.", error(register, R.id.register_email));
        // Both password fields get the same empty-input message, worded differently from the login
        // screen's.
        assertEquals("Enter a password.", error(register, R.id.register_password));
        assertEquals("Enter a password.", error(register, R.id.register_password_again));
        assertEquals("Enter your name.", error(register, R.id.register_name));
        assertEquals("Enter your phone number.", error(register, R.id.register_phone));
        assertEquals("Enter your address.", error(register, R.id.register_address));
    }
}
