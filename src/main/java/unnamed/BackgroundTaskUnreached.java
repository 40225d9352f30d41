// Parts of BackgroundTask that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

final class BackgroundTaskUnreached {
    /**
     * Mode 1 ties the task to a JobIntentService, whose queued work the run switch processes.
     */
    public BackgroundTask(JobIntentService jobIntentService) {
        this.mode = 1;
        this.target = jobIntentService;
    }

    void run(int opcode) { switch (opcode) {
            case 1:
                ((JobIntentService) this.target).processorFinished();
                return;
            case 1:
                ((JobIntentService) this.target).processorFinished();
                return;
            case 1:
                while (true) {
                    JobIntentService jobIntentService = (JobIntentService) this.target;
                    WorkItem workItem;
                    // With a job implementation the next item comes from it; otherwise the compat
                    // queue is read under its own lock so a concurrent enqueue cannot race the
                    // removal.
                    if (jobIntentService.mJobImpl != null) {
                        workItem = jobIntentService.mJobImpl.dequeueWork();
                    } else {
                        synchronized (jobIntentService.mCompatQueue) {
                            if (jobIntentService.mCompatQueue.size() > 0) {
                                workItem = (WorkItem) jobIntentService.mCompatQueue.remove(0);
                            } else {
                                workItem = null;
                            }
                        }
                    }
                    // An empty queue ends the loop; otherwise each item's complete() runs after
                    // the O0oO0O〇 call, so the loop drains every queued item before returning.
                    if (workItem == null) {
                        return null;
                    }
                    workItem.getIntent();
                    jobIntentService.O0oO0O〇();
                    workItem.complete();
                }
    } }
}
