/*
 * Calls AppManagerRemoteRepo directly against the server the rule starts for each test, and checks
 * each ApiResponse's success flag, data and error text. Each call returns an RxJava stream, and
 * blockingFirst holds the test thread until the first response arrives. Tests that change data,
 * such as registration, deletion, voucher use and the install and form counters, depend on the
 * server's state at the start of each test; "Installs: 1" is expected first. The last test covers
 * LoginInteractor, whose listener is called on the main looper and so needs waitFor to pump it.
 */
package cz.syrerio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cz.syrerio.app.service.login.LoginInteractor;
import cz.syrerio.app.service.model.ApiResponse;
import cz.syrerio.app.service.model.AppUser;
import cz.syrerio.app.service.model.appdata.AppData;
import cz.syrerio.app.service.repository.remote.appmanager.AppManagerRemoteRepo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManagerApiTest {
    @Rule
    public final TestSupport.Manager mManager = new TestSupport.Manager();
    /**
     * JUnit makes a new test instance for each test, so each test has its own repo.
     */
    private final AppManagerRemoteRepo mRepo = new AppManagerRemoteRepo();

    /**
     * A refusal needs success false and an error that matches exactly, including the final full
     * stop.
     */
    private static void assertRefused(ApiResponse<?> response, String error) {
        assertFalse(response.success);
        assertEquals(error, response.error);
    }

    @Test
    public void appData() {
        // The string flag decides whether the answer carries a user: "false" gives none, while
        // "true" gives the seed user's account.
        ApiResponse<AppData> loggedOut = mRepo.getAppData(589, "false", 7).blockingFirst();
        assertTrue(loggedOut.success);
        assertEquals("Smart Network", loggedOut.data.getName());
        assertNull(loggedOut.data.getAppUser());
        assertEquals("Jana", mRepo.getAppData(589, "true", 7).blockingFirst().data.getAppUser().getName());
        // An unknown app id is refused, with the id in the message.
        assertRefused(mRepo.getAppData(1, "false", 0).blockingFirst(), "Unknown app 1.");
    }

    @Test
    public void account() {
        // Registration succeeds, but the returned user is not yet active.
        ApiResponse<AppUser> registered = mRepo.register(589, "new@example.com", "secret2", "secret2",
                "Petr", null, null, true, null).blockingFirst();
        assertTrue(registered.success);
        assertFalse(registered.data.getActive());
        // The duplicate-email case and the mismatched-password case use different emails, so each
        // refusal has a single cause.
        assertRefused(mRepo.register(589, "new@example.com", "secret2", "secret2", null, null, null, true, null)
                .blockingFirst(), "This email is registered already.");
        assertRefused(mRepo.register(589, "other@example.com", "secret2", "secret3", null, null, null, true, null)
                .blockingFirst(), "The passwords differ.");
        // The account registered above can log in straight away, even though it is inactive.
        assertEquals("Petr", mRepo.login(589, "new@example.com", "secret2").blockingFirst().data.getName());
        assertRefused(mRepo.login(589, "new@example.com", "wrong").blockingFirst(), "Wrong email or password.");
        assertRefused(mRepo.verify(589, "nokey").blockingFirst(), "Unknown verification key.");

        // A reset request succeeds only for a known email.
        assertTrue(mRepo.forgottenPassword(589, "jana@example.com").blockingFirst().success);
        assertRefused(mRepo.forgottenPassword(589, "nobody@example.com").blockingFirst(), "Unknown email.");

        // Deleting needs the right password. Afterwards the same credentials no longer log in.
        assertRefused(mRepo.deleteAccount(589, "jana@example.com", "wrong").blockingFirst(), "Wrong email or password.");
        assertTrue(mRepo.deleteAccount(589, "jana@example.com", "secret1").blockingFirst().success);
        assertFalse(mRepo.login(589, "jana@example.com", "secret1").blockingFirst().success);
    }

    @Test
    public void vouchers() {
        assertEquals(2, mRepo.getVouchers(589).blockingFirst().data.getVouchers().size());
        // A wrong code is refused, the right code works once, and a second use is refused, so the
        // server remembers a used voucher within the test.
        assertRefused(mRepo.useVoucher(1, "0000").blockingFirst(), "Wrong verification code.");
        assertTrue(mRepo.useVoucher(1, "1111").blockingFirst().success);
        assertRefused(mRepo.useVoucher(1, "1111").blockingFirst(), "The voucher was used already.");
    }

    @Test
    public void installAndForm() {
        // Each install call raises the counter by one, as the message text shows: 1, then 2.
        assertEquals("Installs: 1", mRepo.addNewAppInstall(589).blockingFirst().data.getMessage());
        assertEquals("Installs: 2", mRepo.addNewAppInstall(589).blockingFirst().data.getMessage());
        assertEquals("Forms: 1", mRepo.sendAppForm(589, "Hello").blockingFirst().data.getMessage());
        // A form sent for an unknown app id is refused like any unknown app.
        assertRefused(mRepo.sendAppForm(5, "Hello").blockingFirst(), "Unknown app 5.");
    }

    @Test
    public void appList() {
        // The manager's credentials return the list of apps, and the first app's id matches the
        // one used elsewhere here.
        assertEquals(589, mRepo.getAppList("manager@example.com", "manager1").blockingFirst().data.getApps().get(0).getId());
        assertRefused(mRepo.getAppList("manager@example.com", "x").blockingFirst(), "Wrong email or password.");
    }

    @Test
    public void seniorAndFamilyPass() {
        assertEquals(2, mRepo.getSeniorPasInfo().blockingFirst().data.getRegions().size());
        assertEquals("s2", mRepo.getSeniorPasBranches(2).blockingFirst().data.getBranches().get(0).getId());
        assertEquals("i1", mRepo.getSeniorPasIZS(1).blockingFirst().data.getIzs().get(0).getId());
        assertEquals(1, mRepo.getRodinnePasyInfo().blockingFirst().data.getCategories().size());
        assertEquals("Pool Tábor", mRepo.getRodinnePasyBranches("2").blockingFirst().data.getBranches().get(0).getCompanyName());
        // A region with no branches gives an empty list, not a refusal.
        assertTrue(mRepo.getSeniorPasBranches(9).blockingFirst().data.getBranches().isEmpty());
    }

    @Test
    public void loginInteractorAnswersOnTheMainThread() throws Exception {
        List<Object> answers = new ArrayList<>();
        // Both callbacks check that they run on the main looper. If one ran on another thread, its
        // assertion would throw there and nothing would be added, so the waitFor below would time
        // out.
        LoginInteractor.OnLoginListener listener = new LoginInteractor.OnLoginListener() {
            @Override
            public void onSuccess(String email, String password, ApiResponse<AppUser> response) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                answers.add(response);
            }

            @Override
            public void onError(Throwable throwable) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                answers.add(throwable);
            }
        };
        new LoginInteractor().login(589, "jana@example.com", "secret1", listener);
        // waitFor idles the main looper, and that is what runs the delivered callback.
        TestSupport.waitFor(() -> answers.size() == 1);
        assertTrue(((ApiResponse<?>) answers.get(0)).success);

        // With the server stopped, the interactor reports the failure through onError, still on
        // the main looper.
        mManager.stop();
        new LoginInteractor().login(589, "jana@example.com", "secret1", listener);
        TestSupport.waitFor(() -> answers.size() == 2);
        assertTrue(answers.get(1) instanceof Throwable);
    }
}
