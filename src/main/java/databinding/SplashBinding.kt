package databinding

import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * The views of fragment_splash that SplashFragment binds by hand.
 */
class SplashBinding(
    val root: ConstraintLayout,
    val loadingTitle: TextView,
    val progressing: LinearProgressIndicator,
    val update: Button
)
