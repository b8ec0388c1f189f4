/*
 * Checks InputValidator's rules by example. The isValid methods only answer true or false. The
 * check methods also show a toast, read back with ShadowToast.getTextOfLatestToast(). All checks
 * share the getInstance() object and show their toasts with the test application context.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.util.InputValidator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {
    private final InputValidator validator = InputValidator.getInstance();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void phoneIsElevenDigitsStartingWithOne() {
        // Phone numbers need exactly 11 digits with a leading 1. Ten digits, a leading 2 and a +86
        // prefix all fail.
        assertTrue(validator.isValidPhone("13800000001"));
        assertFalse(validator.isValidPhone("1380000000"));
        assertFalse(validator.isValidPhone("23800000001"));
        assertFalse(validator.isValidPhone("+8613800000001"));
        // A string of one space counts as empty and gets the empty message. Spaces inside a number
        // give the format message instead.
        assertFalse(validator.checkPhone(" ", context));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(validator.checkPhone("138 0000 0001", context));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(validator.checkPhone("13800000001", context));
    }

    @Test
    public void passwordIsSixToTwentyWordCharactersAsItsMessageSays() {
        assertTrue(validator.checkPassword("abc_12", context));
        // Both length bounds are inclusive: 20 characters pass and 21 fail. The 19-character
        // string goes through isValidPassword, which shows no toast.
        assertTrue(validator.checkPassword("abcdefghij0123456789", context));
        assertTrue(validator.isValidPassword("abcdefghij012345678"));
        assertFalse(validator.checkPassword("abcdefghij0123456789x", context));
        assertEquals("密码由6-20位的字母、数字和下划线组成。", ShadowToast.getTextOfLatestToast());
        // Five characters, an inner space and non-ASCII characters are each rejected.
        assertFalse(validator.checkPassword("abc12", context));
        assertFalse(validator.checkPassword("abc 123", context));
        assertFalse(validator.checkPassword("密码密码密码", context));
        assertTrue(validator.checkPasswordMatch("new_pass1", "new_pass1", context));
        assertFalse(validator.checkPasswordMatch("new_pass1", "new_pass2", context));
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordConfirmationIsTheSameTextNotAPattern() {
        // The confirmation compares plain text. "." does not match "w", and an unbalanced "("
        // neither throws nor matches a longer string.
        assertFalse(validator.checkPasswordMatch("pass.1", "passw1", context));
        assertFalse(validator.checkPasswordMatch("(pass1", "(pass1x", context));
        assertTrue(validator.checkPasswordMatch("(pass1", "(pass1", context));
    }

    @Test
    public void nicknameIsFourToTwelveLettersDigitsOrIdeographs() {
        // Four ideographs pass, and so does a 12-character name with an underscore.
        assertTrue(validator.checkNickname("墨香书童", context));
        assertTrue(validator.checkNickname("abcd_1234567", context));
        // Three and thirteen characters fail, and so does an inner space.
        assertFalse(validator.checkNickname("abc", context));
        assertFalse(validator.checkNickname("abcd_12345678", context));
        assertFalse(validator.checkNickname("墨 香书童", context));
        assertEquals("昵称由4-12个字符组成，支持中文、英文和数字,下划线", ShadowToast.getTextOfLatestToast());
    }
}
