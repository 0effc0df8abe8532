package com.teldafen.mobile.heytap.publicchat

/**
 * Callbacks for showing or hiding the unread-message count view.
 */
interface OPChatPluginUi {
    fun showUnReadMessageView(unReadNum:Int)
    fun hideUnReadMessageView()
}
