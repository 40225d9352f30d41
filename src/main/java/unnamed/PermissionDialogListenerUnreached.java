// Parts of PermissionDialogListener that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

final class PermissionDialogListenerUnreached {
import com.alipay.sdk.m.view.d;
    void run(int opcode) { switch (opcode) {
            default: {
                // The event is reported and the font result fetched before the host activity
                // finishes.
                AliPayParser.reportEvent(((d) ((PlayFileRunnable) o).target).O0oo0O0,
                        "net", "SSLDenied", "2");
                FontProvider.lastResult = FontProvider.fetchResult();
                ((Activity) ((PlayFileRunnable) o).host).finish();
            }
    } }
}
