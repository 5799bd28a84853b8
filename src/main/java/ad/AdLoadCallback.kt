package ad

import androidx.fragment.app.FragmentActivity
import callbacks.SetupCallback

/**
 * Would hand the AdMob interstitial's full-screen events to the splash's [callback]; no ad is ever
 * loaded in this build, so none comes.
 */
class AdLoadCallback(activity: FragmentActivity, callback: SetupCallback)
