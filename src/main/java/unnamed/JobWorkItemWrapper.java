/*
 * Adapts a JobWorkItem to WorkItem: the intent comes straight from the item, and completion goes
 * through the service's current job parameters.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Intent;

public final class JobWorkItemWrapper implements WorkItem {
    public final BinderProvider service;
    public final JobWorkItem workItem;

    public JobWorkItemWrapper(BinderProvider binderProvider, JobWorkItem jobWorkItem) {
        service = binderProvider;
        workItem = jobWorkItem;
    }

    @Override
    public final void complete() {
        // Holding the service lock keeps jobParams steady during the call; if the parameters are
        // null, completion is skipped.
        synchronized (service.lock) {
            JobParameters jobParameters = service.jobParams;
            if (jobParameters != null) {
                jobParameters.completeWork(workItem);
            }
        }
    }

    @Override
    public final Intent getIntent() {
        return workItem.getIntent();
    }
}
