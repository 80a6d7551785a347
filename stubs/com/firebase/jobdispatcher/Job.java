// Stand-in for a job description, built by JPFirebaseMessagingService.scheduleJob
// (newJobBuilder().setService(JPJobService.class).setTag("my-job-tag").build()).
package com.firebase.jobdispatcher;

public class Job implements JobParameters {
    final Class<? extends JobService> service;
    private final String tag;

    Job(Class<? extends JobService> service, String tag) {
        this.service = service;
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return tag;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Nothing is validated here, unlike the job dispatcher's builder, whose build throws when
         * the service or tag is missing.
         */
        public Job build() {
            return new Job(service, tag);
        }
    }
}
