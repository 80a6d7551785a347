// Stand-in for the job dispatcher's driver type, used by JPFirebaseMessagingService.scheduleJob
// (through GooglePlayDriver).
package com.firebase.jobdispatcher;

public interface Driver {
}
