package helpers

import android.app.Activity
import android.app.AlertDialog
import android.view.ViewGroup
import app.gdpr.BannerAdManager
import app.gdpr.DialogListener
import com.belveren.kidspainting.R

/**
 * A question with up to three answers, reported through the listener. When ads may show, the
 * dialog carries a banner (the alternative ad unit when useAltAdUnit is set).
 */
class ConfirmDialog(
    private val activity: Activity,
    private val listener: DialogListener,
    useAltAdUnit: Boolean,
    canShowAds: Boolean
) {
    private val banner: BannerAdManager? = if (canShowAds) BannerAdManager(activity, useAltAdUnit) else null

    /**
     * An empty title and message ask the screen's exit question; an empty neutral word leaves that
     * button out.
     */
    fun show(title: String, message: String, positive: String, negative: String, neutral: String, ref: String) {
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(if (title.isEmpty() && message.isEmpty()) activity.getString(R.string.exit_question) else message)
            .setPositiveButton(positive) { _, _ -> listener.onPositive() }
            .setNegativeButton(negative) { _, _ -> listener.onNegative() }
            .setOnCancelListener { listener.onCancel() }
            .setOnDismissListener { listener.onDismiss() }
        if (neutral.isNotEmpty()) builder.setNeutralButton(neutral, null)
        banner?.let {
            (it.getAdView().parent as? ViewGroup)?.removeView(it.getAdView())
            builder.setView(it.getAdView())
        }
        builder.show()
    }

    fun pause() {
        banner?.pause()
    }

    fun resume() {
        banner?.resume()
    }

    fun destroy() {
        banner?.destroy()
    }
}
