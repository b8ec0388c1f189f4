/*
 * Process-wide Observable for login state. getInstance returns the single instance, and
 * postLoginState pushes a Boolean to every registered Observer.
 */
package app.util;

import java.util.Observable;

/**
 * 登录状态的观察对象: 保存或清除 token 时由 TokenStore 发布 true/false.
 */
public class AppManager extends Observable {

    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void postLoginState(boolean loggedIn) {
        // notifyObservers sends nothing unless the changed flag is set first, and it clears the
        // flag afterwards.
        setChanged();
        notifyObservers(loggedIn);
    }
}
