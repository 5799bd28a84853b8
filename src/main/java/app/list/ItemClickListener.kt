/*
 * Routes a click by action code: 0 sends the bound Data entry to the GameAdapter's listener, and
 * any other code passes the view to n0_2.c along with a j2_2 argument. The arguments are untyped,
 * so a code paired with the wrong types fails with ClassCastException on click.
 */
package app.list

import android.view.View
import com.almevio.astute.data.content.Data
import com.my.target.j2_2
import com.my.target.n0_2

class ItemClickListener : View.OnClickListener {
    private val action: Int
    private val arg: Any
    private val arg2: Any

    constructor(action: Int, arg: Any, arg2: Any) {
        this.action = action
        this.arg = arg
        this.arg2 = arg2

    }


    override fun onClick(v: View) {

        when (action) {
            0 -> {
                val adapter = arg as GameAdapter
                val data = arg2 as Data
                adapter.listener.onDataSelected(data)
            }

            else -> {
                val listener = arg as n0_2
                val link = arg2 as j2_2
                n0_2.c(listener, link, v)
            }
        }

    }

}
