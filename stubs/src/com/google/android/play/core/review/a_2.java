// Stands in for Play review's internal review exception (a_2): the review can't be had.
package com.google.android.play.core.review;

public final class a_2 extends Exception {
    public a_2() {
        super("The Play Store review service is not available");
    }
}
