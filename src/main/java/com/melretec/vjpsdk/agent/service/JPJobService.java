package com.melretec.vjpsdk.agent.service;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * Job service scheduled from JPFirebaseMessagingService; it keeps no work running.
 */
public class JPJobService extends JobService {
    private static final String TAG = "JPSDK - JPJobService";


    @Override
    public boolean onStartJob(JobParameters job) {
        // False tells the dispatcher no work is still running, so the job ends at once.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // False means a stopped job is not rescheduled.
        return false;
    }
}
