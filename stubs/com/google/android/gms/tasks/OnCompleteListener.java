// Stand-in for the Google Play services task listener, used by RevokeAccessListener
// (GooglePlugin's revoke) and the remote config fetch listener in FoyoJPSDK.init.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
