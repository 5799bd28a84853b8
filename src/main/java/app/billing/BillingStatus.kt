/*
 * The outcomes a billing check can have, from unchecked to a loading error.
 */
package app.billing

enum class BillingStatus {
    NOT_CHECKED,
    YES,
    NOT,
    LOADING_ERROR
}
