// Stand-in for a myTarget SDK internal link type (the SDK is not served here); only its name is
// used.
package com.my.target;

public class j2_2 {
}
