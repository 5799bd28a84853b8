// Stand-in for the Tapjoy SDK's placement type (the SDK is not served here): the connector only
// names it as the value type of its placement store.
package com.tapjoy;

public class TJPlacement {
}
