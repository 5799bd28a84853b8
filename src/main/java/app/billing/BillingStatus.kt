package app.billing

// NOT_CHECKED stays first: its ordinal 0 is read as "not checked yet".
enum class BillingStatus {
    NOT_CHECKED,
    YES,
    NOT,
    LOADING_ERROR
}
