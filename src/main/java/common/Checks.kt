package common

object Checks {
    @JvmStatic
    fun checkState(condition: Boolean, message: String) = check(condition) { message }
}
