/*
 * Tests OPLiveConfigModel.requestConfig against a LocalHttpServer whose JSON body maps config ids
 * to arrays of entries, blocking on each returned single. One test checks that the guide config is
 * parsed from its entry and fetched from the nav config address. The other checks that
 * ExtensionConfig is served without a new request after its first fetch, while
 * ModifyInfoGuideConfig goes to the server on every call.
 */
package com.teldafen.mobile.heytap.config

import com.teldafen.mobile.heytap.LocalHttpServer
import com.yy.config.liveconfig.data.ExtensionConfig
import com.yy.config.liveconfig.data.ModifyInfoGuideConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OPLiveConfigModelTest {
    private lateinit var server: LocalHttpServer

    @Before
    fun setUp() {
        // A fresh server per test, closed in tearDown, so recorded uris start empty.
        server = LocalHttpServer()
        server.body = """{"code":0,"data":{"10010":[{"countdown":12}],"10004":[]}}"""
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun configIsReadFromTheServerByItsId() {
        val guide = OPLiveConfigModel.requestConfig(ModifyInfoGuideConfig::class.java).blockingGet()

        assertEquals(12, guide.single().countdown)
        assertEquals("http://live.example/nav/config", server.uris.single())
    }

    @Test
    fun extensionConfigIsFetchedOnceAndOtherConfigsEachTime() {
        OPLiveConfigModel.requestConfig(ExtensionConfig::class.java).blockingGet()
        // The count after the first fetch is taken as measured rather than assumed to be one, and
        // later counts are compared against it.
        val fetched = server.uris.size
        OPLiveConfigModel.requestConfig(ExtensionConfig::class.java).blockingGet()
        assertEquals(fetched, server.uris.size)

        OPLiveConfigModel.requestConfig(ModifyInfoGuideConfig::class.java).blockingGet()
        OPLiveConfigModel.requestConfig(ModifyInfoGuideConfig::class.java).blockingGet()
        assertEquals(fetched + 2, server.uris.size)
    }
}
