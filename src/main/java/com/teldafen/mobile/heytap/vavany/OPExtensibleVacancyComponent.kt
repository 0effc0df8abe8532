/*
 * Gives the vacancy component its own layout and pulls the first vacancy view up by the status-bar
 * height once the view exists. It also hides or shows both vacancy views together for the two
 * layout modes. Every method reads the fragment view with !!, so each must only run while that
 * view exists, from onViewCreated until the view is destroyed.
 */
package com.teldafen.mobile.heytap.vavany

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.heytap.R
import com.yy.mobile.ui.vacancy.ui.ExtensibleVacancyComponent

open class OPExtensibleVacancyComponent : ExtensibleVacancyComponent() {

    override fun getRootViewResId(): Int {
        return R.layout.op_fragment_extensible_component
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view's own params are shifted and then assigned back, which requests a new layout.
        val vacancyView = this.view!!.findViewById<View>(R.id.extensible_vacancy1)
        // The cast requires extensible_vacancy1 to sit directly inside a RelativeLayout in
        // op_fragment_extensible_component.
        val layoutParams = vacancyView.layoutParams as RelativeLayout.LayoutParams
        // For example, a top margin of 200px with a 60px status bar becomes 140px.
        layoutParams.topMargin -= ImmersionBar.getStatusBarHeight(getContent())
        vacancyView.layoutParams = layoutParams

    }

    override fun changeVacancyLayoutToLianMai() {
        view!!.findViewById<View>(R.id.extensible_vacancy1)?.apply {
            // Visibility is written only when it differs, so repeated calls leave the views
            // untouched.
            if (visibility != View.GONE) {
                visibility = View.GONE
            }
        }

        view!!.findViewById<View>(R.id.extensible_vacancy2)?.apply {
            if (visibility != View.GONE) {
                visibility = View.GONE
            }
        }
    }

    override fun changeVacancyLayoutToNormal() {
        view!!.findViewById<View>(R.id.extensible_vacancy1)?.apply {
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
            }
        }

        view!!.findViewById<View>(R.id.extensible_vacancy2)?.apply {
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
            }
        }
    }
}
