/*
 * A Hilt component manager whose component is returned as Any.
 */
package components

import dagger.hilt.internal.GeneratedComponentManager

interface ComponentHolder : GeneratedComponentManager<Any>
