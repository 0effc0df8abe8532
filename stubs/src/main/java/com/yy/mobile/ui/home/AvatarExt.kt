// Stand-in for the host's user-avatar helper: the avatar URL of a user (the 144px icon, else the icon).
package com.yy.mobile.ui.home

import com.yymobile.core.user.UserInfo

fun UserInfo.getAvatar(): String? = iconUrl_144_144 ?: iconUrl
