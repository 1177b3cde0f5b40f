package com.google.android.gms.tasks;

/** Stand-in for Play services' task listener (play-services-tasks is served only as an AAR). */
public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
