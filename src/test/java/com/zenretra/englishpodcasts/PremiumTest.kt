/*
 * Drives MainActivity to check the premium purchase, the sale offer, sharing, rating and the ads,
 * acting as a user would. Each test starts with launchMain, acts through tap or tapView, and reads
 * state back from the nav host's current fragment, the SaleFragment sheets, view texts and the
 * SettingsPreferences held by Koin. Purchase outcomes come from BillingClient's process-wide
 * ownedPurchases and flowEnd. resetStore clears both after every test.
 */
package com.zenretra.englishpodcasts

import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.zenretra.englishpodcasts.base.adapter.BaseDelegationAdapter
import com.zenretra.englishpodcasts.base.extensions.getDp
import com.zenretra.englishpodcasts.data.settings.SettingsPreferences
import com.zenretra.englishpodcasts.presentation.main.MainActivity
import com.zenretra.englishpodcasts.presentation.main.PremiumMenu
import com.zenretra.englishpodcasts.presentation.main.Rate
import com.zenretra.englishpodcasts.presentation.main.RestorePurchases
import com.zenretra.englishpodcasts.presentation.main.Share
import com.zenretra.englishpodcasts.presentation.main.Downloads
import com.zenretra.englishpodcasts.presentation.downloads.DownloadsFragment
import com.zenretra.englishpodcasts.presentation.promo.PromoFragment
import com.zenretra.englishpodcasts.presentation.promo.SaleFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController

/**
 * The 411 dp width is what the banner test compares the adaptive banner's width against.
 */
@Config(qualifiers = "w411dp-h2400dp")
class PremiumTest : AppTestCase() {

    /**
     * ownedPurchases and flowEnd live in BillingClient's companion and outlive a test. Without
     * this reset, a purchase made in one test would still be owned in the next, and flowEnd would
     * keep paying.
     */
    @After
    fun resetStore() {
        BillingClient.ownedPurchases.clear()
        BillingClient.flowEnd = null
    }

    private fun rv(a: MainActivity) = a.findViewById<RecyclerView>(R.id.rvMain)
    private fun items(a: MainActivity) = (rv(a).adapter as BaseDelegationAdapter<*>).items

    /**
     * A Rate row is taken as the sign that the main list has been built.
     */
    private fun launchMain(): ActivityController<MainActivity> = launch().also { c ->
        waitUntil("the main screen") { items(c.get()).any { it is Rate } }
    }

    /** Taps a main-list row as the user would (clicks are debounced for 400 ms). */
    private fun tap(a: MainActivity, match: (Any?) -> Boolean) {
        // 410 ms is just over the debounce, so this click is not dropped as a repeat of the
        // previous one.
        Thread.sleep(410)
        // indexOfFirst gives -1 when no item matches, and a row that is not laid out has no view
        // holder; either way the !! throws.
        rv(a).findViewHolderForAdapterPosition(items(a).indexOfFirst(match))!!.itemView.performClick()
        idle()
    }

    private fun tapView(v: View) { Thread.sleep(410); v.performClick(); idle() }

    /**
     * The last child fragment of the nav host is taken as the destination on screen.
     */
    private fun current(a: MainActivity): Fragment =
        a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()

    private fun openPromo(a: MainActivity): PromoFragment {
        // as the unlock sheets' premium buttons do
        a.findNavController(R.id.nav_host_fragment).navigate(R.id.action_mainFragment_to_promoFragment)
        idle()
        return current(a) as PromoFragment
    }

    /**
     * Sale sheets are looked up among the activity's own fragments, not among the nav host's
     * children.
     */
    private fun sheets(a: MainActivity) = a.supportFragmentManager.fragments.filterIsInstance<SaleFragment>()

    private fun textView(a: MainActivity, id: Int) = a.findViewById<TextView>(id)

    private fun settings() = GlobalContext.get().get<SettingsPreferences>()

    /**
     * getDeclaredField sees only fields declared on the fragment's own class, so an inherited
     * interstitialAd would throw NoSuchFieldException.
     */
    private fun ad(f: Fragment) =
        f.javaClass.getDeclaredField("interstitialAd").apply { isAccessible = true }.get(f) as InterstitialAd

    @Test
    fun promoScreenShowsCoversAndPriceAndCloses() {
        val a = launchMain().get()
        openPromo(a)
        listOf(R.id.ivCover1, R.id.ivCover2, R.id.ivCover3, R.id.ivCover4, R.id.ivCover5)
            .forEach { assertTrue(a.findViewById<View>(it).isShown) }
        // $4.99 is premium_upgrade's price in BillingClient's product list; with no sale deadline
        // the timer stays hidden.
        assertEquals("$4.99", textView(a, R.id.tvPrice).text.toString())
        assertFalse(textView(a, R.id.tvTimer).isShown)
        tapView(a.findViewById(R.id.vgClose))
        assertTrue(items(a).any { it is Rate })
    }

    @Test
    fun unpaidPurchaseOffersTheSaleSheetOnceAndRestoreFindsNothing() {
        val c = launchMain()
        val a = c.get()
        // With flowEnd unset the flow ends USER_CANCELED, yet no sheet shows until the activity is
        // paused and resumed.
        tap(a) { it is PremiumMenu }
        assertTrue(sheets(a).isEmpty())
        c.pause().resume(); idle()
        sheets(a).single().dismiss(); idle()

        tap(a) { it is PremiumMenu }
        c.pause().resume(); idle()
        // A second unpaid flow brings no sheet, so the offer is made once.
        assertTrue(sheets(a).isEmpty())

        tap(a) { it is RestorePurchases }
        // ownedPurchases is empty, so restoring finds nothing and premium stays off.
        assertEquals("Purchases not found", ShadowToast.getTextOfLatestToast())
        assertFalse(settings().isPremium())
    }

    @Test
    fun cancellingTheSaleSheetPutsThePromoScreenIntoSaleMode() {
        val c = launchMain()
        val a = c.get()
        openPromo(a)
        tapView(a.findViewById(R.id.btnBuyPremium))
        c.pause().resume(); idle()
        val sheet = sheets(a).single()
        // $2.49 is premium_upgrade_sale_50's price.
        assertEquals("$2.49", sheet.requireView().findViewById<TextView>(R.id.tvPriceWithSale).text.toString())

        sheet.dialog!!.cancel(); idle()
        val left = settings().getExpiredSaleTime() - System.currentTimeMillis()
        // Cancelling sets a deadline 16 h ahead, which is 57,600,000 ms. The window allows up to
        // 60 s to have passed since then.
        assertTrue(left in 16 * 3_600_000L - 60_000..16 * 3_600_000L)
        assertEquals("$4.99", textView(a, R.id.tvFullPrice).text.toString())
        assertTrue(textView(a, R.id.tvFullPrice).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertEquals("$2.49", textView(a, R.id.tvPrice).text.toString())
        // With just under 16 h left, the timer shows 15:59 followed by the seconds.
        waitUntil("the countdown") { textView(a, R.id.tvTimer).text.startsWith("15:59:") }
        a.onBackPressed(); idle() // stops the countdown
    }

    @Test
    fun paidSalePurchaseMakesThePremiumAppWithoutAdsOrPremiumEntries() {
        val c = launchMain()
        var a = c.get()
        tap(a) { it is PremiumMenu }
        c.pause().resume(); idle()
        // This flowEnd pays: it records the purchase as owned and reports OK with it, instead of
        // ending unpaid.
        BillingClient.flowEnd = { sku, listener -> // the user pays
            val purchase = Purchase(sku, "token-$sku").also { BillingClient.ownedPurchases += it }
            listener.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.OK), mutableListOf(purchase))
        }
        tapView(sheets(a).single().requireView().findViewById(R.id.btnBuyPremiumWithSale))

        // Exactly one purchase is owned, of the sale product that the sheet's button buys.
        assertEquals(listOf("premium_upgrade_sale_50"), BillingClient.ownedPurchases.single().skus)
        assertTrue(settings().isPremium())
        assertFalse(a.findViewById<android.view.ViewGroup>(R.id.adViewContainer).getChildAt(0).isShown)
        waitUntil("the main screen again") { items(a).any { it is Rate } }
        // Once premium, the menu drops both the premium entry and the restore entry.
        assertFalse(items(a).any { it is PremiumMenu || it is RestorePurchases })

        // a later start: no banner, no interstitial before navigation
        c.pause().stop().destroy()
        // The new launch reads premium from the same settings, so the ads stay off.
        a = launchMain().get()
        assertFalse(a.findViewById<View>(R.id.adViewContainer).isShown)
        val main = current(a)
        tap(a) { it is Downloads }
        assertFalse(ad(main).isLoaded)
        assertTrue(current(a) is DownloadsFragment)
    }

    @Test
    fun shareAndRateMenuEntriesOpenTheirIntents() {
        val a = launchMain().get()
        tap(a) { it is Share }
        // Share starts a chooser; the SEND intent travels inside it as EXTRA_INTENT.
        val chooser = shadowOf(a).nextStartedActivity
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals(a.getString(R.string.link_app), sent.getStringExtra(Intent.EXTRA_TEXT))
        tap(a) { it is Rate }
        assertEquals("market://details?id=com.zenretra.englishpodcasts", shadowOf(a).nextStartedActivity.dataString)
    }

    @Test
    fun nonPremiumUsersSeeTheBannerAndAnInterstitialBeforeNavigationAndDownload() {
        val a = launchMain().get()
        val banner = a.findViewById<android.view.ViewGroup>(R.id.adViewContainer).getChildAt(0) as AdView
        assertTrue(banner.isShown)
        assertEquals(a.getString(R.string.ad_unit_id_main_bottom_banner), banner.adUnitId)
        // AdSize holds dp, so 411 comes from the w411dp qualifier.
        assertEquals(411, banner.adSize!!.width) // as wide as the screen
        val player = a.findViewById<View>(R.id.includePlayer).layoutParams as android.view.ViewGroup.MarginLayoutParams
        // The player keeps 8 dp margins at start, end and bottom, compared in pixels through
        // getDp.
        assertEquals(listOf(8f.getDp(), 8f.getDp(), 8f.getDp()), listOf(player.marginStart, player.marginEnd, player.bottomMargin))

        val main = current(a)
        // By now the posted load has run, so the ad is ready before the first navigation.
        assertTrue(ad(main).isLoaded)
        tap(a) { it is Downloads }
        assertFalse(ad(main).isLoaded) // shown, then closed
        assertTrue(current(a) is DownloadsFragment)

        a.findNavController(R.id.nav_host_fragment).navigate(R.id.action_global_episodeFragment,
            androidx.core.os.bundleOf("id" to 1101L))
        idle()
        val episode = current(a)
        // The episode's ad load is posted, so the test waits for it.
        waitUntil("the interstitial") { ad(episode).isLoaded }
        tapView(a.findViewById(R.id.btnDownload))
        assertFalse(ad(episode).isLoaded)
        // The download click reaches analytics, seen here under the AppMetrica log tag.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("AppMetrica").any { "click_download" in it.msg })
    }

    @Test
    fun saleDeadlineOpensThePromoInSaleModeUntilItExpires() {
        val a = launchMain().get()
        // 3,725,000 ms is 1 h 2 min 5 s, so the timer starts near 01:02:05 and keeps the prefix
        // 01:02:0 for its first seconds.
        settings().setExpiredSaleTime(System.currentTimeMillis() + 3_725_000)
        openPromo(a)
        waitUntil("the countdown") { textView(a, R.id.tvTimer).let { it.isShown && it.text.startsWith("01:02:0") } }
        assertEquals("$2.49", textView(a, R.id.tvPrice).text.toString())
        a.onBackPressed(); idle()

        // A deadline already past gives the full price and no timer, and the stored deadline is
        // reset to -1.
        settings().setExpiredSaleTime(System.currentTimeMillis() - 1)
        openPromo(a)
        assertFalse(textView(a, R.id.tvTimer).isShown)
        assertEquals("$4.99", textView(a, R.id.tvPrice).text.toString())
        assertEquals(-1L, settings().getExpiredSaleTime())
    }
}
