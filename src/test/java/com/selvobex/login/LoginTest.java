/*
 * Tests every login path under Robolectric: the login home screen's links, one-key login through
 * the ShanYan activity, code login, password login, and the forgotten-password flow that ends in a
 * new login. Each flow is checked by the intents it starts, the toasts it shows and the session
 * SPManager holds afterwards. Verification codes are read back from the test server with lastCode.
 * The shanyan.phone system property supplies the phone number for one-key login and is always
 * cleared again so it cannot leak into other tests.
 */
package com.selvobex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.selvobex.AppTestBase;
import com.selvobex.application.SPManager;
import com.selvobex.home.ChooseProfessionActivity;
import com.selvobex.home.New_MainActivityA;
import com.selvobex.yixue.AgreementActivity;
import com.selvobex.yixue.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    /** Drains the started intents and returns the first one for cls, or null. */
    private static Intent started(Class<?> cls) {
        // Intents before the match are consumed and lost, while those after it stay queued for
        // later calls.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    private static Intent waitStarted(Class<?> cls) {
        Intent[] found = new Intent[1];
        // Each poll drains the queue, so intents for other classes started in the meantime are
        // dropped; the array carries the match out of the lambda.
        waitFor(() -> (found[0] = started(cls)) != null);
        return found[0];
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void assertSession(String mobile) {
        assertFalse(SPManager.getUserId(app()).isEmpty());
        assertFalse(SPManager.getTicket(app()).isEmpty());
        // The user name ends with the last four of the eleven digits, e.g. 13912345678 gives
        // 学员:5678.
        assertEquals("学员:" + mobile.substring(7), SPManager.getUserName(app()));
    }

    @Test
    public void homeLoginRoutesToLoginAgreementsChooserAndMain() {
        HomeLoginActivity home = start(HomeLoginActivity.class, null);
        click(home, R.id.lin_login);
        assertTrue(started(OneclickLogin.class) != null);
        String[][] pages = {{"用户协议", AgreementActivity.AGREEMENT_URL}, {"隐私政策", AgreementActivity.POLICY_URL}};
        int[] links = {R.id.text_user, R.id.text_privacy};
        for (int k = 0; k < 2; k++) {
            click(home, links[k]);
            Intent i = started(AgreementActivity.class);
            // The agreement links pass code 1 and 2, in the order of the links array.
            assertEquals(k + 1, i.getIntExtra("code", 0));
            AgreementActivity page = start(AgreementActivity.class, i);
            assertEquals(pages[k][0], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(pages[k][1], shadowOf((WebView) page.findViewById(R.id.screens_web)).getLastLoadedUrl());
        }
        // With no stored profession, browsing without login opens the chooser and finishes the
        // login home screen.
        click(home, R.id.login_looklook);
        assertTrue(started(ChooseProfessionActivity.class) != null);
        assertTrue(home.isFinishing());

        SPManager.setProfessionId(app(), "102");
        HomeLoginActivity again = start(HomeLoginActivity.class, null);
        click(again, R.id.login_looklook);
        // With profession 102 stored, browsing goes straight to the main screen and carries that
        // id.
        assertEquals("102", started(New_MainActivityA.class).getStringExtra("professionId"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void oneKeyLoginFallsBackWithoutSimAndSignsInWithOne() {
        // With no phone number set, the test expects one-key login to fall back to code login and
        // finish.
        System.clearProperty("shanyan.phone");
        OneclickLogin noSim = start(OneclickLogin.class, null);
        assertTrue(started(CodeLoginActivity.class) != null);
        assertTrue(noSim.isFinishing());

        String mobile = newMobile();
        System.setProperty("shanyan.phone", mobile);
        try {
            OneclickLogin login = start(OneclickLogin.class, null);
            // The SDK's authorization screen is started by hand from the queued intent so its
            // button can be clicked.
            ShanYanOneKeyActivity auth = start(ShanYanOneKeyActivity.class, started(ShanYanOneKeyActivity.class));
            find(auth.getWindow().getDecorView(), "本机号码一键登录").performClick();
            waitFor(() -> !SPManager.getUserId(app()).isEmpty());
            assertSession(mobile);
            // The test waits for the main screen, which is started only after the session has been
            // stored.
            assertTrue(waitStarted(New_MainActivityA.class) != null);
            assertTrue(login.isFinishing());

            OneclickLogin other = start(OneclickLogin.class, null);
            ShanYanOneKeyActivity auth2 = start(ShanYanOneKeyActivity.class, started(ShanYanOneKeyActivity.class));
            // Choosing another way to log in closes both screens and opens code login.
            click(auth2, R.id.relative);
            assertTrue(started(CodeLoginActivity.class) != null);
            assertTrue(other.isFinishing());
            assertTrue(auth2.isFinishing());
        } finally {
            System.clearProperty("shanyan.phone");
        }
    }

    @Test
    public void codeLoginStoresTheSessionAndReplacesTheMainScreen() {
        SPManager.setProfessionId(app(), "102");
        // An existing main screen is started first so the test can check that the login replaces
        // it.
        New_MainActivityA oldMain = start(New_MainActivityA.class, null);
        String mobile = newMobile();
        CodeLoginActivity login = start(CodeLoginActivity.class, null);
        type(login, R.id.login_phone, mobile);
        click(login, R.id.get_code);
        waitToast("验证码已发送");
        type(login, R.id.login_code, server.lastCode(mobile));
        click(login, R.id.code_login);
        waitFor(() -> !SPManager.getUserId(app()).isEmpty());
        assertSession(mobile);
        // The session keeps the stored profession 102 and takes its name from the server, and a
        // new account is flagged as a new user.
        assertEquals("102", SPManager.getProfessionId(app()));
        assertEquals("口腔执业医师", SPManager.getProfessionName(app()));
        assertEquals(1, SPManager.getIsNewUser(app()));
        assertTrue(waitStarted(New_MainActivityA.class) != null);
        assertTrue(oldMain.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void codeLoginRefusesBadInputAndEnablesButtonsByLength() {
        String mobile = newMobile();
        CodeLoginActivity login = start(CodeLoginActivity.class, null);
        // Ten digits leave the get-code button locked; eleven free it, and the login button needs
        // six code digits.
        type(login, R.id.login_phone, mobile.substring(0, 10));
        assertFalse(login.findViewById(R.id.get_code).isClickable());
        type(login, R.id.login_phone, mobile);
        assertTrue(login.findViewById(R.id.get_code).isClickable());
        type(login, R.id.login_code, "12345");
        assertFalse(login.findViewById(R.id.code_login).isClickable());
        type(login, R.id.login_code, "123456");
        assertTrue(login.findViewById(R.id.code_login).isClickable());

        click(login, R.id.get_code);
        waitToast("验证码已发送");
        // The wrong code is chosen to differ from the real one whatever the server issued.
        String wrong = server.lastCode(mobile).equals("000000") ? "111111" : "000000";
        type(login, R.id.login_code, wrong);
        click(login, R.id.code_login);
        waitToast("验证码错误");
        assertTrue(SPManager.getUserId(app()).isEmpty());
        assertFalse(login.isFinishing());

        type(login, R.id.login_code, "");
        click(login, R.id.code_login);
        // These checks fail before any request, so the toast can be read at once without waiting.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Passes the eleven-digit length check but fails the mobile rule on its second digit, so
        // both buttons refuse it.
        type(login, R.id.login_phone, "12345678901");
        click(login, R.id.get_code);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_code, "123456");
        click(login, R.id.code_login);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordLoginRefusesWrongAndOverlongPasswordsAndTogglesVisibility() throws Exception {
        String mobile = newMobile();
        String uid = register(mobile, "101").getString("uid");
        // The password is set through the server API so the screen is tested only for login.
        assertTrue(post("setuppassword", "uid", uid, "mobile", mobile, "password", "secret1").getBooleanValue("success"));
        PasswordLogin login = start(PasswordLogin.class, new Intent(app(), PasswordLogin.class).putExtra("phone", mobile));
        EditText password = login.findViewById(R.id.login_password);
        ImageView eye = login.findViewById(R.id.password_eye);
        password.setText("secret2");
        click(login, R.id.password_login);
        waitToast("账号或密码错误");
        assertTrue(SPManager.getUserId(app()).isEmpty());

        // Each click flips between shown text with the open-eye icon and masked text with the
        // closed-eye icon.
        click(login, R.id.password_eye);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(R.drawable.yanjingopen, shadowOf(eye.getDrawable()).getCreatedFromResId());
        click(login, R.id.password_eye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.eye, shadowOf(eye.getDrawable()).getCreatedFromResId());

        // A 21 character password is refused locally, while the 7 character one above reached the
        // server.
        password.setText("secret1secret1secret1");
        click(login, R.id.password_login);
        assertEquals("输入密码格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordSetsANewOneThatLogsIn() throws Exception {
        String mobile = newMobile();
        String uid = register(mobile, "101").getString("uid");
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, null);
        type(forget, R.id.login_phone, mobile);
        click(forget, R.id.get_code);
        waitToast("验证码已发送");
        type(forget, R.id.login_code, server.lastCode(mobile));
        click(forget, R.id.nextstep_login);
        // A correct code leads to setting a password for the account registered above.
        Intent next = waitStarted(SetUpPassword.class);
        assertEquals(uid, next.getStringExtra("uid"));

        SetUpPassword setUp = start(SetUpPassword.class, next);
        type(setUp, R.id.screens_password, "newpass1");
        click(setUp, R.id.screens_submit);
        // Saving the new password finishes the screen and opens password login with the phone
        // filled in.
        Intent toLogin = waitStarted(PasswordLogin.class);
        assertEquals(mobile, toLogin.getStringExtra("phone"));
        assertTrue(setUp.isFinishing());

        PasswordLogin login = start(PasswordLogin.class, toLogin);
        assertEquals(mobile, ((EditText) login.findViewById(R.id.login_phone)).getText().toString());
        type(login, R.id.login_password, "newpass1");
        click(login, R.id.password_login);
        // Logging in with the new password stores this account's uid.
        waitFor(() -> uid.equals(SPManager.getUserId(app())));
        assertSession(mobile);
        assertTrue(waitStarted(New_MainActivityA.class) != null);
    }
}
