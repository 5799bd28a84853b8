package ad

import androidx.fragment.app.FragmentActivity
import callbacks.SetupCallback

/**
 * Would hand the Yandex interstitial's events to the splash's [callback]; no ad is ever loaded in
 * this build, so none comes.
 */
class AdEventListener(activity: FragmentActivity, callback: SetupCallback)
