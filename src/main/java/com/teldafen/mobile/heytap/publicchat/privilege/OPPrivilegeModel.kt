/*
 * Turns a privilege medal entry into a level badge inside a chat line. It colors the sender's
 * nickname, finds the entry's note text in the line, and then either covers that text with a level
 * image or deletes it.
 */
package com.teldafen.mobile.heytap.publicchat.privilege

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.teldafen.mobile.heytap.publicchat.privilege.widget.UserLevelMedal
import com.yy.mobile.publicchat.OPPrivilegeEntry
import com.yy.mobile.ui.publicchat.model.medal.BasePublicChatMedalModel
import com.yy.mobile.ui.widget.CenterAlignImageSpan
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.medal.MedalBaseEntry

class OPPrivilegeModel : BasePublicChatMedalModel() {
    private var marginLeft = 0f
    /**
     * Four density-independent pixels converted with the system density, used as the gap after the
     * badge.
     */
    private val marginRight = 4 * Resources.getSystem().displayMetrics.density

    override fun getSpannable(channelMessage: ChannelMessage?, spannableStringBuilder: Spannable?, medalBaseEntry: MedalBaseEntry?): Spannable {
        checkIconVisible(channelMessage)
        // The casts require an OPPrivilegeEntry and a SpannableStringBuilder; any other type
        // throws here.
        val opPrivilegeEntry = medalBaseEntry as OPPrivilegeEntry
        val spannable = spannableStringBuilder as SpannableStringBuilder
        channelMessage?.nickNameColor = opPrivilegeEntry.nickColor
        val spannableText = spannable.toString()
        // Only the first match of the note is used; for "Ann [L] hi" with the note "[L]" the span
        // runs from 4 to 7.
        val index = spannableText.indexOf(opPrivilegeEntry.note)
        val endIndex = index + opPrivilegeEntry.note.length
        val level = StringUtils.safeParseInt(opPrivilegeEntry.userLevel)
        if (index > -1 && level > 0) {
            val medal = UserLevelMedal(mContext)
            val drawable: Drawable? = medal.getMedalDrawable(UserLevelMedal.MedalTypeInPublicChat, level)
            if (drawable == null) {
                MLog.info(TAG, "drawable is null")
            }
            // A null drawable leaves the note text in place and unstyled; otherwise the badge is
            // drawn at 38 by 14 dp.
            drawable?.setBounds(0, 0, ResolutionUtils.convertDpToPixel(38F, mContext).toInt(), ResolutionUtils.convertDpToPixel(14F, mContext).toInt())
            val centerSpan = drawable?.let { CenterAlignImageSpan(it, marginLeft, marginRight) }
            centerSpan?.let { spannable.setSpan(it, index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
            MLog.info(TAG, "UserLevelMedal startIdx = " + index + " , level = " + level)
        } else {
            MLog.info(TAG, "UserLevelMedal startIdx > -1 && level > 0")
            // Without a medal the placeholder note text is removed
            if (index > -1) {
                // Runs when the level is not above zero, so no placeholder text is left in the
                // line.
                spannable.replace(index, endIndex, "")
            }
        }
        return spannable
    }

    companion object {
        const val TAG = "OPPrivilegeModel"
    }
}
