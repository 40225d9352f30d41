/*
 * Bridges the asynchronous APSecuritySdk init callback to a waiting thread: onResult puts the
 * apdid token into the first slot of the shared array and then opens the ConditionVariable, so a
 * thread blocked on it can read the token.
 */
package unnamed;

import android.os.ConditionVariable;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;

public final class ApdidInitListener implements APSecuritySdk.InitResultListener {
    // single-slot holder receiving the token
    public final String[] tokenHolder;
    public final ConditionVariable condition;

    public ApdidInitListener(String[] strArr, ConditionVariable conditionVariable) {
        this.tokenHolder = strArr;
        this.condition = conditionVariable;
    }

    @Override
    public final void onResult(APSecuritySdk.TokenResult tokenResult) {
        if (tokenResult != null) {
            String str = tokenResult.apdidToken;
            this.tokenHolder[0] = str;
        }
        // The condition is opened even for a null result, releasing any waiter with the slot left
        // unchanged.
        this.condition.open();
    }
}
