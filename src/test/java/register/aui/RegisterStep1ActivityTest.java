/*
 * Walks the registration chain from the login screen to the info screen with follow, checking the
 * extras each step receives and the SMS and Register requests logged. It then unwinds the chain
 * with back. Two more tests open a single step directly to check that a bad phone or code keeps
 * the user on that step and starts nothing.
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

/** J5: register a new account from the login screen: phone, SMS code, password. */
public class RegisterStep1ActivityTest extends ChainTestCase {

    @Test
    public void newUserRegistersAndLoginGetsThePhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvRegister).performClick();
        RegisterStep1Activity step1 = follow(login, RegisterStep1Activity.class);
        step1.edtPhone.setText("13912345678");
        step1.checkBox.setChecked(true);
        step1.btnAcceptProtocol.performClick();

        RegisterStep2Activity step2 = follow(step1, RegisterStep2Activity.class);
        assertEquals("13912345678", step2.tvNumber.getText().toString());
        step2.edtCode.setText("123456");
        step2.btnNext.performClick();

        RegisterStep3Activity step3 = follow(step2, RegisterStep3Activity.class);
        step3.edtPassword.setText("abc123");
        step3.btnRegisterFinish.performClick();

        // Register step 3 opens the info screen with the new user id as "string" and the phone as
        // "string2", the same extras CompletePersonalInfoActivityTest opens it with.
        CompletePersonalInfoActivity info = follow(step3, CompletePersonalInfoActivity.class);
        Intent toInfo = info.getIntent();
        assertEquals("20005", toInfo.getStringExtra("string"));
        assertEquals("13912345678", toInfo.getStringExtra("string2"));
        String requests = requests();
        assertTrue(requests.contains("POST /VirAccount/PushJSMS {\"phone\":\"13912345678\"}"));
        assertTrue(requests.contains("POST /api/app/AccountAppV3/Register {\"UserName\":\"13912345678\",\"PassWord\":\"abc123\",\"phone\":\"13912345678\"}"));

        // complete info ends with result 2023 finish=true (CompletePersonalInfoActivityTest)
        info.setResult(2023, new Intent().putExtra("finish", true));
        info.finish();
        // Four hops are stacked, from login to step 1 through step 3 to info. Each pop hands one
        // screen's result to its caller, so the info result travels down to login.
        for (int i = 0; i < 4; i++) {
            back();
        }
        assertTrue(step3.isFinishing() && step2.isFinishing() && step1.isFinishing());
        assertEquals("13912345678", login.edtAccount.getText().toString());
    }

    @Test
    public void phoneMustBeAgreedValidAndNew() {
        RegisterStep1Activity step1 = Robolectric.buildActivity(RegisterStep1Activity.class).setup().get();
        step1.edtPhone.setText("13800000001");
        // The accept button stays disabled until the agreement box is checked.
        assertFalse(step1.btnAcceptProtocol.isEnabled());
        step1.checkBox.setChecked(true);

        step1.edtPhone.setText("12345678901");
        step1.btnAcceptProtocol.performClick();
        // The number is rejected before any request is sent, which the check for 12345678901 below
        // confirms.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        step1.edtPhone.setText("13800000001");
        step1.btnAcceptProtocol.performClick();
        // 13800000001 is already registered on the server, so this check needs the server's
        // answer.
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(step1).getNextStartedActivity());
        assertFalse(requests().contains("12345678901"));
    }

    @Test
    public void wrongSmsCodeStaysOnCodeStep() {
        RegisterStep2Activity step2 = Robolectric.buildActivity(RegisterStep2Activity.class,
                new Intent().putExtra("string", "13912345678")).setup().get();
        step2.edtCode.setText("000000");
        step2.btnNext.performClick();

        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Runs pending main-thread work so that a late start of the next step would be seen.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(step2).getNextStartedActivity());
    }
}
