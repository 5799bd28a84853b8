package app.ui.click

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.my.target.c7_2
import app.network.a0_2

class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> a0_2.r(target as com.almevio.astute.fragment.DetailsFragment).n()
            1 -> {
                val layout = target as com.google.android.material.textfield.f_2
                // Nothing happens when the layout has no edit text.
                layout.i?.let { editText ->
                    editText.text?.clear()
                    layout.q()
                }
            }
            2 -> {
                val layout = target as com.google.android.material.textfield.v_2
                layout.f?.let { editText ->
                    val selectionEnd = editText.selectionEnd
                    // This is true when the text is masked. The masked state switches to plain
                    // text, and plain text gets masking.
                    val isPasswordVisible = editText.transformationMethod is PasswordTransformationMethod

                    editText.transformationMethod = if (isPasswordVisible) {
                        null
                    } else {
                        PasswordTransformationMethod.getInstance()
                    }

                    // selectionEnd is -1 when there is no selection. Passing a negative index to
                    // setSelection would throw.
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
