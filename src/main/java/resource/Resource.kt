package resource

/**
 * The state of one server call: Count is the placeholder a state flow holds before its use case
 * first emits.
 */
sealed class Resource<out T> {
    data class Success<out T>(val data: T?) : Resource<T>()
    data class Error(val message: String) : Resource<Nothing>()
    object Loading : Resource<Nothing>()
    data class Count(val n: Int) : Resource<Nothing>()
}
