// Stands in for Play review's internal review manager (c_2): its service (a) and the launch of a
// review flow (a(activity, info)). Without a Play Store no review info exists, so the flow can't be
// launched.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.model.ReviewErrorCode;

public final class c_2 {
    public final e_2 a;

    public c_2(e_2 service) {
        a = service;
    }

    public Task<Void> a(Activity activity, ReviewInfo info) {
        return Tasks.forException(new ReviewException(ReviewErrorCode.PLAY_STORE_NOT_FOUND));
    }
}
