/*
 * Drives the app in Robolectric: each test starts the main screen through StartTest, picks a
 * drawer section, builds the activity that the pick started from its captured intent, then clicks
 * through its dialogs. ShadowDialog is cleared before each click that opens a new dialog, so
 * dialog() waits for that one. The expected texts match ManagerStandIn's answers, so the results
 * depend on the order of the calls.
 */
package cz.syrerio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import cz.syrerio.app.presenter.MainPresenter;
import cz.syrerio.app.service.repository.remote.appmanager.AppManagerRemoteRepo;
import cz.syrerio.app.utils.SharedPreferencesManager;
import cz.syrerio.app.view.activity.SettingsActivity;
import cz.syrerio.app.view.activity.VouchersActivity;
import cz.syrerio.smartnetwork.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VouchersTest {
    @Rule
    public final TestSupport.Manager mManager = new TestSupport.Manager();

    /**
     * Waits until a dialog is on screen. getLatestDialog keeps returning the last dialog made, so
     * callers reset ShadowDialog first, or an older dialog would pass the wait. The cast fails if
     * that dialog is not an androidx AlertDialog.
     */
    private static AlertDialog dialog() throws Exception {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks position 0, so every call targets the first voucher in the list. It types the code
     * into the prompt and returns the message of the dialog that the positive button brings up.
     */
    private static String useVoucher(ListView list, String code) throws Exception {
        ShadowDialog.reset();
        list.performItemClick(null, 0, 0);
        AlertDialog input = dialog();
        ((EditText) input.findViewById(R.id.input)).setText(code);
        // Cleared again so the wait below catches the answer dialog, not the prompt that is still
        // showing.
        ShadowDialog.reset();
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialog();
        return StartTest.dialogMessage();
    }

    @Test
    public void vouchersAreListedAndUsedOnceWithTheirCode() throws Exception {
        MainActivity main = StartTest.start();
        main.getDrawer().setSelection(MainPresenter.VOUCHERS_SECTION_ID, true);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric records started activities without running them, so the test builds the
        // vouchers screen itself from the intent; setup takes it through create, start and resume.
        VouchersActivity vouchers = Robolectric.buildActivity(VouchersActivity.class, intent).setup().get();
        ListView list = vouchers.findViewById(R.id.list);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());

        assertEquals("Wrong verification code.", useVoucher(list, "0000"));
        assertEquals("The voucher was used.", useVoucher(list, "1111"));
        assertEquals("The voucher was used already.", useVoucher(list, "1111"));
    }

    @Test
    public void settingsDeletesTheAccountAfterConfirmation() throws Exception {
        // Stores a wrong password for the logged-in user before start, so the first confirmed
        // deletion is refused.
        SharedPreferencesManager.getInstance(Robolectric.buildActivity(Activity.class).get())
                .setLoggedIn("jana@example.com", "wrong", 7, "Jana", null, null);
        MainActivity main = StartTest.start();
        main.getDrawer().setSelection(MainPresenter.SETTINGS_SECTION_ID, true);
        ShadowActivity.IntentForResult intent = shadowOf(main).getNextStartedActivityForResult();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent.intent).setup().get();

        settings.findViewById(R.id.settings_delete_account).performClick();
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(settings.isFinishing());

        ShadowDialog.reset();
        settings.findViewById(R.id.settings_delete_account).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowDialog.reset();
        dialog();
        assertEquals("Wrong email or password.", StartTest.dialogMessage());

        SharedPreferencesManager.getInstance(settings).setLoggedIn("jana@example.com", "secret1", 7, "Jana", null, null);
        ShadowDialog.reset();
        settings.findViewById(R.id.settings_delete_account).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(settings::isFinishing);
        assertFalse(SharedPreferencesManager.getInstance(settings).isLoggedIn());
        assertFalse(new AppManagerRemoteRepo().login(589, "jana@example.com", "secret1").blockingFirst().success);

        shadowOf(main).receiveResult(intent.intent, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> StartTest.drawerNames(main).contains("Join us"));
        assertTrue(shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName().endsWith("LoginActivity"));
    }
}
