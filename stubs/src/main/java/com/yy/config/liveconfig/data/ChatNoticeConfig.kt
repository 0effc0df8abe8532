// Stand-in for the host's live-config entry of a public-screen notice, as Gson reads it from the config answer (Kotlin: callers take `ChatNoticeConfig::title`).
package com.yy.config.liveconfig.data

class ChatNoticeConfig(val showTarget: Int = 0, val title: String = "")
