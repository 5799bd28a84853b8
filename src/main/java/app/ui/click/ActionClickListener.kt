/*
 * Handles a view click according to the integer kind fixed at construction, casting the stored
 * target to the type that kind expects. Kind 0 navigates up from a DetailsFragment. Kind 1 clears
 * a layout's text field, kind 2 toggles password masking, and any other kind is passed to c7_2.b.
 * A target of the wrong type for its kind throws ClassCastException.
 */
package app.ui.click

import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.my.target.c7_2

class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    /**
     * The details screen's clicks as ClickHandler takes them: Navigate is kind 0 here,
     * BoughtStatusClick is ButtonClickListener kind 0.
     */
    enum class Action { Navigate, BoughtStatusClick }

    override fun onClick(v: View) {
        when (kind) {
            0 -> NavHostFragment.findNavController(target as com.almevio.astute.fragment.DetailsFragment).navigateUp()
            1 -> {
                val layout = target as com.google.android.material.textfield.f_2
                layout.i?.let { editText ->
                    editText.text?.clear()
                    layout.q()
                }
            }
            2 -> {
                val layout = target as com.google.android.material.textfield.v_2
                layout.f?.let { editText ->
                    val selectionEnd = editText.selectionEnd
                    val isPasswordVisible = editText.transformationMethod is PasswordTransformationMethod

                    editText.transformationMethod = if (isPasswordVisible) {
                        null
                    } else {
                        PasswordTransformationMethod.getInstance()
                    }

                    // selectionEnd is -1 when the field has no selection, so only a real offset is
                    // put back, which returns the cursor to where it was before masking changed.
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd)
                    }

                    layout.q()
                }
            }
            else -> c7_2.b(target as c7_2, v)
        }
    }
}
