/*
 * Holds one lazily created shared instance. The phone check only tests the string passed in,
 * treating null and empty as not bound.
 */
package app.util;

import android.text.TextUtils;

/**
 * 用户账号状态
 */
public class UserManager {
    public static UserManager instance;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * 账号是否已绑定手机号
     */
    public boolean isPhoneBound(String phone) {
        return !TextUtils.isEmpty(phone);
    }
}
