// Stand-in for the Firebase job dispatcher, used by JPFirebaseMessagingService.scheduleJob after
// each push with data: the job is run at once instead of being scheduled.
package com.firebase.jobdispatcher;

import android.os.Handler;
import android.os.Looper;

public class FirebaseJobDispatcher {
    /** What schedule returns: the job was accepted. */
    public static final int SCHEDULE_RESULT_SUCCESS = 0;

    public FirebaseJobDispatcher(Driver driver) {
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Prints "JobDispatcher schedule <tag> <service class name>", then on the main looper creates
     * the job's service by reflection and calls its onStartJob with the job.
     */
    public int schedule(final Job job) {
        System.out.println("JobDispatcher schedule " + job.getTag() + " " + job.service.getName());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JobService service;
                try {
                    service = job.service.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
                service.onStartJob(job);
            }
        });
        return SCHEDULE_RESULT_SUCCESS;
    }
}
