/*
 * Serves JSON from a temporary file through ContentServer and builds MainActivity so its
 * MainViewModel loads the check, the games and the more games. It waits until none of the three
 * states is still Loading or Count, then checks the parsed fields on success, or an Error naming
 * status 500 when the file is gone.
 */
package com.almevio.astute.viewModel

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.almevio.astute.activity.MainActivity
import com.almevio.astute.data.ads.Item
import com.almevio.astute.data.check.CheckResponse
import contentserver.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resource.Resource

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * Lazy, because TemporaryFolder.newFile throws until the rule has created the folder before
     * the test.
     */
    private val dataFile by lazy { folder.newFile("data.json") }
    private lateinit var server: ContentServer

    @After
    fun stopServer() = server.close()

    // Built as the fragments get it: the activity's default factory over ApiServices.
    private fun viewModelServing(data: String, afterStart: () -> Unit = {}): MainViewModel {
        dataFile.writeText(data)
        server = ContentServer(dataFile)
        // ContentServer reads the file once while it is built, so deleting it must come after
        // construction, never before.
        afterStart()
        // Set before the activity is built, since the server url is taken when ApiServices is
        // built.
        System.setProperty(ContentServer.PROPERTY, server.url)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The activity's default factory gives the same instance the fragments get.
        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        val states = { listOf(viewModel.appCheckState.value, viewModel.gamesState.value, viewModel.moreGamesState.value) }
        val deadline = System.currentTimeMillis() + 10_000
        // Network answers come back off the main thread and are posted to it, so the loop idles
        // the main looper until all three states settle or 10 seconds pass.
        while (states().any { it is Resource.Loading || it is Resource.Count } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return viewModel
    }

    @Test
    fun theCheckTheGamesAndTheMoreGamesArriveAsSuccess() {
        val viewModel = viewModelServing(
            """{"check": {"status": true, "url": "https://example.com/update"},
                "games": {"data": [
                  {"id": 7, "name": "Tower", "description": "Climb", "thumbnails": ["a.png"],
                   "pivot": {"premium": 1},
                   "game_passes": [{"name": "Jump", "price": 99}],
                   "badges": [{"name": "Roof", "win_rate": 0.25}]},
                  {"id": 8, "name": "Dash", "description": "", "thumbnails": ["b.png"]}]},
                "moreGames": [{"img": "c.png", "name": "Runner", "url": "https://example.com/runner"}]}"""
        )

        assertEquals(Resource.Success(CheckResponse(true, "https://example.com/update")), viewModel.appCheckState.value)
        val games = (viewModel.gamesState.value as Resource.Success).data!!
        // Game 8 has no pivot, passes or badges and still parses into the list.
        assertEquals(listOf(7, 8), games.map { it.id })
        assertEquals(listOf("Tower", "Dash"), games.map { it.name })
        assertEquals(1L, games[0].pivot.premium)
        assertEquals(99L, games[0].game_passes.single().price)
        // 0.25 is exact in binary, so a delta of 0.0 is enough.
        assertEquals(0.25, games[0].badges.single().win_rate, 0.0)
        assertEquals(
            Resource.Success(listOf(Item("c.png", "Runner", "https://example.com/runner"))),
            viewModel.moreGamesState.value
        )
    }

    @Test
    fun aServerErrorArrivesAsAnErrorWithAMessage() {
        // The file is gone once the server runs, so every call answers 500.
        val viewModel = viewModelServing("""{"check": {"status": true}}""") { dataFile.delete() }

        for (state in listOf(viewModel.appCheckState.value, viewModel.gamesState.value, viewModel.moreGamesState.value)) {
            // The message names the state, so a failure shows which state it was and what it held.
            assertTrue("$state", state is Resource.Error && state.message.contains("500"))
        }
    }
}
