// Parts of UiTaskRunner that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

final class UiTaskRunnerUnreached {
import com.alipay.sdk.m.c0.d;
    void run(int opcode) {
        // Any opcode other than 0 falls through the switch and does nothing.
        switch (opcode) {
            case 0:
                ((d) target).O0oO0O〇.finish();
                break;
        }
    }
}
