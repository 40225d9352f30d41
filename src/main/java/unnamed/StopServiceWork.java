/*
 * Wraps a JobIntentService work Intent with the start ID it arrived with; complete passes that ID
 * to stopSelf. Service.stopSelf(int) stops the service only if no later start request has arrived.
 */
package unnamed;

import android.content.Intent;

import androidx.core.app.JobIntentService;

/**
 * 以启动 ID 对应的工作项，完成时按该启动 ID 停止服务。
 */
public final class StopServiceWork implements WorkItem {
    public final JobIntentService service;
    public final Intent intent;
    public final int startId;

    public StopServiceWork(JobIntentService service, Intent intent, int startId) {
        this.service = service;
        this.intent = intent;
        this.startId = startId;
    }

    @Override
    public final void complete() {
        // 按启动 ID 停止服务
        service.stopSelf(startId);
    }

    @Override
    public final Intent getIntent() {
        return intent;
    }
}
