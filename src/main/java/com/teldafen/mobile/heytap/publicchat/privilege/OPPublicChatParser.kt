/*
 * Builds the styled text for public chat lines: gift messages, nickname spans, arrival notices and
 * entry messages, each written into the message's spannable. Gift parsing takes the base spannable
 * from the message, enlarges the combo count and recolours the gift part in filter mode 1. It then
 * hands the result to the inherited header parser. Nickname handling colours the first match of
 * the nickname and makes it clickable. The constructor registers rich-text features and installs a
 * medal manager whose common-mode hook goes to the inherited doCommonModeParse.
 */
package com.teldafen.mobile.heytap.publicchat.privilege

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.richtext.RichTextManager
import com.yy.mobile.ui.publicchat.EnterChannelMessage
import com.yy.mobile.ui.publicchat.NickClickableSpan
import com.yy.mobile.ui.publicchat.handler.ParserUtil
import com.yy.mobile.ui.publicchat.model.parser.PublicChatBaseParser
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.channel.ChannelMessage.ChannelMsgType
import com.yymobile.core.gift.GiftChannelMessage
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.gift.config.bean.GiftConfigBean
import com.yymobile.core.medal.MedalBaseEntry

class OPPublicChatParser : PublicChatBaseParser() {

    companion object {
        const val TAG = "OPPublicChatParser"

        //公屏普通消息颜色
        fun commonMessageColor(): Int {
            // Both colour helpers parse the same string, so normal and rule-notice lines currently
            // share one colour.
            return Color.parseColor("#FDB600")
        }

        //公屏规则消息颜色
        fun ruleNoticeMessageColor(): Int {
            return Color.parseColor("#FDB600")
        }
    }

    // rewrite GiftChannelMessage.NickColor
    override fun getNickColor() :Int {
        // Nickname and gift colours both resolve to commonMessageColor, so the spans in
        // parseGiftMessage share it unless a subclass overrides these.
        return commonMessageColor()
    }

    override fun getGiftColor() :Int {
        return commonMessageColor()
    }


    @SuppressLint("CheckResult")
    override fun parseGiftMessage(giftMsg: GiftChannelMessage?, mSpanHeight: Int, extendString: String?) {
        // Without a context nothing is built and giftMsg.spannable keeps its previous value.
        if (giftMsg == null || mContext == null) return
        // Preloading comes before getSpannableString, which gets the default gift and medal
        // drawables and a square mGiftMessageImageSize for images that are not ready yet.
        giftMsg.preload(mContext)
        var spannableString: SpannableStringBuilder? = giftMsg.getSpannableString(
            mContext,
            R.drawable.lr_ic_default_gift,
            R.drawable.xunzhang_default_bitmap,
            mGiftMessageImageSize,
            mGiftMessageImageSize
        )
        if (spannableString == null) return
        // For combo gifts the count sits between the last "X" and the last "组" of the text; e.g. X
        // at 8 and 组 at 11 enlarge indexes 9 and 10 to 19 dip. The check skips the span when
        // either mark is missing or the range would run past the spannable.
        if (giftMsg.type == GiftChannelMessage.GiftType.ComboGift) {
            val text = giftMsg.text
            val start = text.lastIndexOf("X")
            val end = text.lastIndexOf("组")
            if (start + 1 < end && end <= spannableString.length) {
                spannableString.setSpan(
                    AbsoluteSizeSpan(19, true),
                    start + 1,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        try {
            // Failures from any span below are logged and swallowed, so header parsing still runs.
            giftMsg.nickSpanColor = getNickColor()
            //公聊模式设置颜色
            if (mChatFilterType == 1) {
                // The gift part is taken to start after the medal and nickname text; e.g. medals
                // of 2 and a nickname of 4 characters give start 6, clamped to the text length so
                // the range is never reversed.
                var start = (giftMsg.medals?.length ?: 0) + (giftMsg.nickname?.length ?: 0)
                val end = giftMsg.text?.length?:0
                if (start > end) start = end
                val giftBean :GiftConfigBean? = GiftConfigParser.getInstance().getGiftConfigBeanById(giftMsg.giftTypeId)
                // Gifts whose config reports business 18 get one fixed colour over the whole
                // range; others get the gift colour plus a second span on the count.
                if (giftBean != null && giftBean.business == 18) {
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FDB600")),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    spannableString.setSpan(
                        ForegroundColorSpan(getGiftColor()),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    //设置数量Span
                    val numberIndex  = giftMsg.text.indexOf("x", start, true)
                    // The count span runs from the first "x", in either case, at or after start to
                    // the end; if none is found the index is -1, setSpan throws and the catch
                    // below logs it.
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FDB600")),
                        numberIndex,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } catch (e: Throwable) {
            MLog.error(TAG, e)
        }
        // The header pass may return a different builder, so its result, not the local, is stored
        // on the message.
        spannableString = parseMessageHeader(giftMsg, spannableString)
        giftMsg.spannable = spannableString
    }


    override fun nicknameClick(msgBase: ChannelMessage?, spannable: SpannableStringBuilder?): SpannableStringBuilder? {
        // A null result, rather than the input, signals that nothing was styled.
        if (msgBase == null || spannable == null || mContext == null) return null
        // 昵称
        if (msgBase.nickname.isNotEmpty()) {
            // 昵称颜色，未配置时使用默认颜色
            val nickNameSpanColor = if (msgBase.nickNameColor.isEmpty())
                                        Color.parseColor("#AFFFFFFF")
                                    else Color.parseColor(msgBase.nickNameColor)
            // Only the first occurrence of the nickname in the whole text is styled; if the same
            // string appears earlier in the line, that earlier copy gets the spans.
            val nickStart = spannable.toString().indexOf(msgBase.nickname)
            val nickEnd = nickStart + msgBase.nickname.length
            // When the nickname is not found the text is logged and neither span is added.
            if (nickStart >= 0 && nickEnd <= spannable.toString().length) {
                spannable.setSpan(ForegroundColorSpan(nickNameSpanColor), nickStart, nickEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                MLog.info(TAG, "Message sp value = " + spannable)
            }
            // The clickable span carries the uid, the hdid entry of tailMap, the same colour and
            // whether the message comes from another channel, so a tap can act on that user.
            val nickSpan = NickClickableSpan(true, msgBase.uid, msgBase.tailMap["hdid"] as String?, nickNameSpanColor, isOtherChannelMessage(msgBase.sid))
            if (nickStart >= 0 && nickEnd <= spannable.toString().length) {
                spannable.setSpan(nickSpan, nickStart, nickEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // An empty nickname leaves the spannable unchanged but still returns it.
        return spannable
    }

    override fun unionSpannable(msgType: ChannelMsgType?, message: ChannelMessage?): SpannableStringBuilder? {
        when (msgType) {
            ChannelMsgType.NOTICE_MESSAGE_TYPE -> {
                // Only notices whose text contains "来了" are handled here; every other case, and
                // every other message type, falls through to the base implementation.
                if (message?.text?.contains("来了") == true) {
                    // The last two characters of the spannable are recoloured, matching the two
                    // characters of "来了" when the line ends with it.
                    var hintEnd: Int = message?.spannable.toString().length
                    message?.spannable?.setSpan(
                        ForegroundColorSpan(Color.parseColor("#80FFFFFF")),
                        hintEnd - 2,
                        hintEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    return message?.spannable
                }
            }
            else -> {

            }
        }
        return super.unionSpannable(msgType, message)
    }

    /**
     * 设置分配 msgBase.spannable
     */
    protected fun unionCustomMsgType(msgBase: ChannelMessage?): ChannelMessage? {
        // Any earlier spans are dropped because a new builder is made from the plain text before
        // its whole length gets commonMessageColor.
        msgBase?.spannable = SpannableStringBuilder(msgBase.text)
        val contentEnd = msgBase?.spannable.toString().length
        msgBase?.spannable?.setSpan(ForegroundColorSpan(commonMessageColor()), 0, contentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return msgBase
    }

    override fun getNickMessageSpacing(): String {
        // Two spaces separate the nickname from the text that follows, as in the entry suffix
        // built by parse.
        return "  "
    }

    override fun parse(msgBase: ChannelMessage): Boolean {
        if (msgBase is EnterChannelMessage) {
            // Entry messages get their spannable prebuilt here, nickname followed by the spacing
            // and "来了", before the base parse runs; the base result is returned for every message
            // type.
            msgBase.spannable = ParserUtil.generateEnterSpannable(msgBase, getNickMessageSpacing() + "来了")
        }
        return super.parse(msgBase);
    }

    init {
        // These features decide which rich-text kinds the shared parser recognises in this chat.
        features.add(RichTextManager.Feature.CHANNELAIRTICKET)
        features.add(RichTextManager.Feature.EMOTICON);
        features.add(RichTextManager.Feature.GROUPTICKET);
        features.add(RichTextManager.Feature.NOBLEEMOTION);
        features.add(RichTextManager.Feature.NOBLEGIFEMOTION);
        // The anonymous manager forwards the pre-common-mode hook straight to doCommonModeParse;
        // initModelType is called only after it is assigned so it acts on this instance.
        mMedalParseManage = object : OPPublicChatMedalParseManage() {
            override fun onPreCommonModeParse(
                spannable: SpannableStringBuilder,
                msgBase: ChannelMessage,
                medal: MedalBaseEntry
            ): SpannableStringBuilder? {
                return doCommonModeParse(
                    spannable,
                    msgBase,
                    medal
                )
            }
        }
        mMedalParseManage.initModelType();
    }

}
