package ad

import androidx.fragment.app.FragmentActivity
import callbacks.SetupCallback

/**
 * Would hand the AdMob full-screen ad's events to the splash's [callback]; no ad is ever loaded in
 * this build, so none comes.
 */
class AdFullScreenCallback(activity: FragmentActivity, callback: SetupCallback)
