/*
 * Cancels the dialog whichever button is pressed, because code 0 and every other code take the
 * same path.
 */
package app.list

import android.content.DialogInterface

class DialogCancelListener(val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {

        when (action) {

            0 -> {

                dialog.cancel()

            }

            else -> {

                dialog.cancel()


            }

        }

    }
}
