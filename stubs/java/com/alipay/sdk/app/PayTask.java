// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves. There is
// no Alipay here, so pay() answers unpaid: resultStatus 6001 (user cancelled) in Alipay's
// "resultStatus={..};result={..};memo={..}" format. Only a test may make the next call answer
// otherwise, through setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String nextResult;

    /**
     * The activity is ignored here, while the real PayTask uses it to show Alipay's payment
     * screen.
     */
    public PayTask(Activity activity) {
    }

    /** Test hook: the next pay() returns this result string once, e.g. "resultStatus={9000};result={..};memo={}". */
    public static synchronized void setNextResult(String result) {
        nextResult = result;
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            if (nextResult != null) {
                String result = nextResult;
                nextResult = null;
                return result;
            }
        }
        return "resultStatus={6001};result={};memo={用户中途取消}";
    }
}
