// Parts of DispatchRunnable that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

final class DispatchRunnableUnreached {
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

            // This stores the target as the holder's observer. Case 3 unregisters the same holder
            // from the Application.
            case 2 -> ((LifecycleHolder) argument).observer = target;
            /**
             * target must be a LifecycleHolder. Unregistering a holder that was never registered
             * has no effect.
             */
            case 3 -> ((Application) argument).unregisterActivityLifecycleCallbacks((LifecycleHolder) target);

                // This field is cleared after scrolling, so the same pending tab is not scrolled
                // to again.
                view.O0oO0O〇 = null;
}
