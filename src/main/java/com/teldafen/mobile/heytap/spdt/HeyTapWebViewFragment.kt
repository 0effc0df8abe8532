/*
 * Builds the HEYTAP variant of the web view fragment. It supplies a pull-to-refresh header drawn
 * in one fixed color and hands dark-mode theming of the page to H5ThemeHelper. It also forwards
 * configuration changes so the page theme can follow them. The colors live in the companion
 * object, so every instance shares them.
 */
package com.teldafen.mobile.heytap.spdt

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import com.heytap.webview.extension.theme.H5ThemeHelper
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.smartrefresh.layout.api.RefreshHeader
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.sharpgirls.SpdtWebViewFragment
import com.yy.mobile.ui.widget.BallPulseHeader

@SpdtActual(HEYTAP::class)
class HeyTapWebViewFragment : SpdtWebViewFragment {
    companion object {
        private val resColor = Color.parseColor("#ea3447")
        /**
         * Each drawable is created lazily on first use and then shared by every instance of this
         * fragment.
         */
        private val colorBlack by lazy {
            ColorDrawable(Color.BLACK)
        }
        private val colorTransparent by lazy {
            ColorDrawable(Color.TRANSPARENT)
        }
    }

    override fun getRefreshHeader(context: Context): RefreshHeader {
        val header = BallPulseHeader(context)
        header.setNormalColor(resColor)
        header.setAnimatingColor(resColor)
        // Height is 46 dp converted with the system display density, so a density of 3.0 gives 138
        // px; toInt drops any fractional part.
        val lp = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (46 * Resources.getSystem().displayMetrics.density).toInt()
        )
        header.setLayoutParams(lp)
        return header
    }

    override fun initWebView(webView: WebView, needBlack: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // takeIf yields the WebView only when night mode is on and needBlack is set, so only
            // then does it get the black background; otherwise the background is left as it was.
            // Below Q none of this theming runs.
            webView.takeIf {
                val isDark = webView.context?.let {
                    (it.resources.configuration.uiMode
                            and Configuration.UI_MODE_NIGHT_MASK ==
                            Configuration.UI_MODE_NIGHT_YES)
                } ?: false
                isDark && needBlack
            }?.background = colorBlack

            // 深色模式和的H5交给H5处理
            webView.isForceDarkAllowed = false
            H5ThemeHelper.initTheme(webView, true)
        }
    }

    /**
     * 当WebView是fragment的时候， 接受Activity的configuration变化
     */
    override fun notifyConfigurationChanged(config: Configuration) {
        // Uses whichever activity GlobalActivityManager reports as current, which is not
        // necessarily this fragment's host.
        H5ThemeHelper.notifyThemeChanged(GlobalActivityManager.INSTANCE.currentActivity, config)
    }
}
