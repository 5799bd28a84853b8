// Stand-in for a myTarget SDK internal banner type (the SDK is not served here); only its name is
// used.
package com.my.target;

public class e2_2 {
}
