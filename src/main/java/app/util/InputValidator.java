/*
 * Checks form input strings against regular expressions. The "is…" methods and isDigitsOfLength
 * only return the match result. The "check…" methods also show a short toast, using the Context
 * passed to the call, when the input fails. Each method compiles its pattern again on every call.
 * Matcher.matches() must cover the whole string, so text before or after a valid value makes it
 * fail. getInstance hands out one shared object, created on first use.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

import com.rendavia.ybsfqmrm.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description 输入框输入类型验证方法
 */

public class InputValidator {
    /**
     * Created by the first getInstance call and reused after that; the field is public, so other
     * code can also replace it.
     */
    public static InputValidator instance;
    public Context context;

    public static InputValidator getInstance() {
        if (instance == null) {
            instance = new InputValidator();
        }
        return instance;
    }

    /**
     * 检验邮箱正确性
     */
    public Boolean isValidEmail(String content) {
        String strPattern = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(content);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检验手机号码的正确性
     */
    public Boolean isValidPhone(String phone) {
        // A "1" followed by exactly ten digits, eleven in all. "13800138000" matches, while
        // "23800138000" and the ten-digit "1380013800" do not.
        String strPattern = "^1[\\d]{10}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(phone);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Exactly six ASCII digits, so leading zeros count: "012345" passes, while "12345" and
     * "12a456" fail and show the toast.
     */
    public Boolean checkSixDigitCode(String code, Context context) {
        String strPattern = "^\\d{6}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(code);
        if (m.matches()) {
            return true;
        } else {
            Toast.makeText(context, "验证码格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Same email rule as isValidEmail, but it also shows a toast on failure.
     */
    public Boolean checkEmail(String email, Context context) {
        String strPattern = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(email);
        if (m.matches()) {
            return true;
        } else {
            Toast.makeText(context, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public Boolean checkNickname(String nickname, Context context) {
        String strPattern = "^[\\u4e00-\\u9fa5a-zA-Z0-9_]+$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(nickname);
        // Length counts chars, and each CJK character in the pattern's range is one char. So
        // "张三ab" (4) passes and "abc" (3) fails; the accepted range is 4 to 12.
        if (m.matches() && nickname.length() > 3 && nickname.length() < 13) {
            return true;
        } else {
            Toast.makeText(context, "昵称由4-12个字符组成，支持中文、英文和数字,下划线", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public Boolean checkPassword(String password, Context context) {
        // Without flags, \w matches only ASCII letters, digits and underscore, so this accepts 6
        // to 20 such characters.
        String strPattern = "^[\\w]{6,20}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(password);
        if (m.matches()) {
            return true;
        } else {
            Toast.makeText(context, "密码由6-20位的字母、数字和下划线组成。", Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    public Boolean checkRealName(String name, Context context) {
        // Whitespace-only input counts as empty here and gets the empty-name message before the
        // pattern is tried.
        if (name == null || name.trim().length() == 0) {
            Toast.makeText(context, "姓名不能空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Two to five characters, all from the CJK range. "张三" passes, while "张 三" and "Tom" get
        // the format message.
        String strPattern = "^[\\u4e00-\\u9fa5]{2,5}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(name);
        if (m.matches()) {
            return true;
        } else {
            Toast.makeText(context, "姓名格式不正确，请输入2-5个中文", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public Boolean checkPhone(String phone, Context context) {
        // Null or blank input gets its own message; anything else is held to the same eleven-digit
        // rule as isValidPhone.
        if (phone == null || phone.trim().length() == 0) {
            Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            String strPattern = "^1[\\d]{10}$";
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(phone);
            if (m.matches()) {
                return true;
            } else {
                Toast.makeText(context, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }

    public Boolean checkPostCode(String postCode, Context context) {
        // One digit and then five more gives six digits in all, the same set as ^\d{6}$; for
        // example "100000" passes.
        String strPattern = "^[0-9][\\d]{5}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(postCode);
        if (m.matches()) {
            return true;
        } else {
            Toast.makeText(context, "邮编格式错误", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Only ASCII letters and digits, 6 to 20 of them. Unlike checkPassword, an underscore is
     * rejected here.
     */
    public Boolean checkPasswordRules(String password, Context context) {
        String strPattern = "^[A-Za-z0-9]{6,20}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(password);
        if (m.matches()) {
            // On failure one message is chosen, in this order: space, too short, too long, then
            // any other character not allowed. "ab c" gets the space message even though it is
            // also short. "abc_defg" (8 chars) falls through to the last message.
            return true;
        } else if (password.contains(" ")) {
            Toast.makeText(context, "密码不能包含空格", Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6) {
            Toast.makeText(context, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
        } else if (password.length() > 20) {
            Toast.makeText(context, "密码长度不能大于20位", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "密码必须由数字，字母其中一种或多种组成", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * True if the content fits either the eleven-digit phone rule or the email rule. Both matchers
     * are built before either is tested.
     */
    public Boolean checkAccount(String content, Context context) {
        Pattern patternOfPhone = Pattern.compile("^1[\\d]{10}$");
        Pattern patternOfEmail = Pattern.compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
        Matcher matcherOfPhone = patternOfPhone.matcher(content);
        Matcher matcherOfEmail = patternOfEmail.matcher(content);
        if (matcherOfPhone.matches() || matcherOfEmail.matches()) {
            return true;
        } else {
            Toast.makeText(context, "请输入正确账号", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public boolean checkRegion(String content, Context context) {
        // Text equal to the placeholder string resource means no region was picked. Any other text
        // passes, including an empty string.
        if (content.equals(context.getString(R.string.address_place_hint))) {
            Toast.makeText(context, "请选择所在地区", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public Boolean checkStreet(String street, Context context) {
        // Only null and the empty string fail; unlike checkRealName, whitespace-only text passes.
        if (street != null && street.length() != 0) {
            return true;
        } else {
            Toast.makeText(context, "街道地址不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Same six-digit rule as checkSixDigitCode, with no toast.
     */
    public Boolean isSixDigitCode(String code) {
        String strPattern = "^\\d{6}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(code);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule as checkPassword with no toast: 6 to 20 of ASCII letters, digits or underscore.
     */
    public Boolean isValidPassword(String password) {
        String strPattern = "^[\\w]{6,20}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(password);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Besides letters and digits it needs 6 to 20 characters, so "abc" returns false; same rule as
     * checkPasswordRules without a toast.
     */
    public Boolean isAlphanumeric(String s) {
        String strPattern = "^[A-Za-z0-9]{6,20}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(s);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Silent form of checkAccount: phone or email pattern.
     */
    public Boolean isValidAccount(String content) {
        Pattern patternOfPhone = Pattern.compile("^1[\\d]{10}$");
        Pattern patternOfEmail = Pattern.compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
        Matcher matcherOfPhone = patternOfPhone.matcher(content);
        Matcher matcherOfEmail = patternOfEmail.matcher(content);
        if (matcherOfPhone.matches() || matcherOfEmail.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * confirmPassword must be the same text as password.
     */
    public Boolean checkPasswordMatch(String password, String confirmPassword, Context context) {
        // An exact, case-sensitive comparison. password must not be null, while a null
        // confirmPassword just returns false with the toast.
        if (password.equals(confirmPassword)) {
            return true;
        } else {
            Toast.makeText(context, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public Boolean isDigitsOfLength(String str, int length) {
        // length goes into the quantifier. With length 4 the pattern is ^[\d]{4}$, so "0123" is
        // true and "123" is false.
        String strPattern = "^[\\d]{" + length + "}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(str);
        if (m.matches()) {
            return true;
        }
        return false;
    }

}
