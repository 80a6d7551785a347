// Stand-in for a scheduled job's parameters, passed to agent.service.JPJobService's
// onStartJob/onStopJob.
package com.firebase.jobdispatcher;

public interface JobParameters {
    String getTag();
}
