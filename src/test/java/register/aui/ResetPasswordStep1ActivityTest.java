/*
 * Walks the password reset from the login screen through its three steps with follow, checking the
 * SMS and ModifyPwd requests. It then pops the three hops so the new password reaches login. Two
 * tests open one step directly to check that an unknown phone, or a short or unmatched password,
 * stops there without a request.
 */
package register.aui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jg.cloudapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import login.LoginActivity;

/** J7: reset a forgotten password by SMS from the login screen. */
public class ResetPasswordStep1ActivityTest extends ChainTestCase {

    @Test
    public void registeredUserResetsPasswordAndLoginGetsIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgetPassword).performClick();
        ResetPasswordStep1Activity step1 = follow(login, ResetPasswordStep1Activity.class);
        step1.edtInput.setText("13800000002");
        step1.btnNext.performClick();

        ResetPasswordStep2Activity step2 = follow(step1, ResetPasswordStep2Activity.class);
        assertEquals("13800000002", step2.tvNumber.getText().toString());
        step2.edtInput.setText("246810");
        step2.btnNext.performClick();

        ResetPasswordStep3Activity step3 = follow(step2, ResetPasswordStep3Activity.class);
        step3.edtInput.setText("newpass1");
        step3.edtCheckInput.setText("newpass1");
        step3.btnResetFinish.performClick();

        waitUntil(step3::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        String requests = requests();
        assertTrue(requests.contains("POST /VirAccount/PushJSMSBack {\"phone\":\"13800000002\"}"));
        // userId 20001 is never typed in; it is sent along with the phone and the SMS code.
        assertTrue(requests.contains("POST /api/app/AccountAppV3/ModifyPwd {\"userId\":\"20001\",\"phone\":\"13800000002\","
                + "\"validateMessage\":\"246810\",\"newPassWord\":\"newpass1\"}"));
        // Three hops are open: step 3 to step 2, step 2 to step 1, step 1 to login. Each back
        // hands one result down.
        back();
        back();
        back();
        assertTrue(step2.isFinishing() && step1.isFinishing());
        assertEquals("newpass1", login.edtPassword.getText().toString());
    }

    @Test
    public void unregisteredPhoneIsRefused() {
        ResetPasswordStep1Activity step1 = Robolectric.buildActivity(ResetPasswordStep1Activity.class).setup().get();
        step1.edtInput.setText("13912345678");
        step1.btnNext.performClick();

        waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(step1).getNextStartedActivity());
    }

    @Test
    public void newPasswordMustBeLongEnoughAndRepeated() {
        // Opened directly with the phone, code and user id extras the chain would pass.
        ResetPasswordStep3Activity step3 = Robolectric.buildActivity(ResetPasswordStep3Activity.class, new Intent()
                .putExtra("string", "13800000002").putExtra("string2", "246810").putExtra("string3", "20001"))
                .setup().get();
        // Five characters is one below the 6 to 16 range, so the length check fails before the
        // match is tried.
        step3.edtInput.setText("short");
        step3.edtCheckInput.setText("short");
        step3.btnResetFinish.performClick();
        assertEquals("密码长度为6到16位", ShadowToast.getTextOfLatestToast());

        // Both values are long enough but differ, so only the mismatch check can fail.
        step3.edtCheckInput.setText("newpass2");
        step3.edtInput.setText("newpass1");
        step3.btnResetFinish.performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        // Running queued work first makes sure no late finish or ModifyPwd request follows.
        ShadowLooper.idleMainLooper();
        assertFalse(step3.isFinishing());
        assertFalse(requests().contains("ModifyPwd"));
    }
}
