/*
 * Shows the premium promo screen with five rounded cover images, a price and a buy button that
 * starts a purchase through the host activity. When a sale is active, the screen switches to sale
 * mode. In sale mode it strikes through the full price, shows the sale price and a countdown fed
 * by the view model's timer, and sends buy clicks to the sale purchase. Sale mode can be entered
 * in two ways: at view creation if the view model reports a sale, or later when the shared view
 * model signals one. The timer is stopped when the view is destroyed.
 */
package com.zenretra.englishpodcasts.presentation.promo

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.zenretra.englishpodcasts.R
import com.zenretra.englishpodcasts.base.BaseFragment
import com.zenretra.englishpodcasts.base.event.EventObserver
import com.zenretra.englishpodcasts.base.extensions.show
import com.zenretra.englishpodcasts.databinding.FragmentPromoBinding
import com.zenretra.englishpodcasts.presentation.analytics.Analytics
import com.zenretra.englishpodcasts.presentation.analytics.ClickBuyPremium
import com.zenretra.englishpodcasts.presentation.analytics.ClickBuyPremiumWithSale
import com.zenretra.englishpodcasts.presentation.analytics.EventParams
import com.zenretra.englishpodcasts.presentation.analytics.OpenPromoScreen
import com.zenretra.englishpodcasts.presentation.main.BillingController

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PromoFragment : BaseFragment() {

    private var _binding: FragmentPromoBinding? = null
    private val binding get() = _binding!!

    private val viewModel: PromoViewModel by viewModel()
    /**
     * Scoped to the activity rather than this fragment, so another screen can signal through it
     * that the sale timer should show here.
     */
    private val saleSharedViewModel: SaleShareViewModel by sharedViewModel()

    /**
     * Null when the host activity does not implement BillingController; the buy buttons then only
     * log their analytics event.
     */
    private var billingController: BillingController? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPromoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.sendEvent(OpenPromoScreen())

        billingController = activity as? BillingController

        setupViews()
        setupViewModel()
        // This must run after setupViews: prepareViewsForSale overwrites the normal price and the
        // normal buy listener that setupViews set.
        checkIsSaleActual()
    }

    override fun onDestroyView() {
        // Stopped before the view goes away, since the timer observer writes into binding.tvTimer.
        viewModel.stopTimer()
        super.onDestroyView()
        _binding = null
    }

    private fun setupViews() {
        val radius = resources.getDimensionPixelSize(R.dimen.corner_radius)
        val transformations = RoundedCorners(radius)
        val centerCrop = CenterCrop()

        // With this fragment as the owner, Glide ties each load to the fragment's lifecycle. The
        // image is centre-cropped first and then its corners are rounded, so the corners apply to
        // the cropped image.
        Glide.with(this)
            .load(R.drawable.img_podcast_14)
            .transform(centerCrop, transformations)
            .placeholder(R.drawable.img_placeholder)
            .error(R.drawable.img_placeholder)
            .into(binding.ivCover1)

        Glide.with(this)
            .load(R.drawable.img_podcast_13)
            .transform(centerCrop, transformations)
            .placeholder(R.drawable.img_placeholder)
            .error(R.drawable.img_placeholder)
            .into(binding.ivCover2)

        Glide.with(this)
            .load(R.drawable.img_podcast_11)
            .transform(centerCrop, transformations)
            .placeholder(R.drawable.img_placeholder)
            .error(R.drawable.img_placeholder)
            .into(binding.ivCover3)

        Glide.with(this)
            .load(R.drawable.img_podcast_12)
            .transform(centerCrop, transformations)
            .placeholder(R.drawable.img_placeholder)
            .error(R.drawable.img_placeholder)
            .into(binding.ivCover4)

        Glide.with(this)
            .load(R.drawable.img_podcast_15)
            .transform(centerCrop, transformations)
            .placeholder(R.drawable.img_placeholder)
            .error(R.drawable.img_placeholder)
            .into(binding.ivCover5)

        binding.tvPrice.text = viewModel.getPrice()

        binding.btnBuyPremium.setOnClickListener {
            Analytics.sendEvent(ClickBuyPremium())
            billingController?.purchase()
        }

        binding.vgClose.setOnClickListener {
            navController.popBackStack()
        }
    }

    private fun setupViewModel() {
        saleSharedViewModel.needShowSaleTimerLiveData.observe(viewLifecycleOwner, EventObserver {
            // Only a true value switches the screen to sale mode; false or null leaves the normal
            // price as it is.
            if (it == true) prepareViewsForSale()
        })

        viewModel.timerLiveData.observe(viewLifecycleOwner) {
            binding.tvTimer.text = it
        }
    }

    private fun checkIsSaleActual() {
        if (viewModel.isSaleActual()) {
            prepareViewsForSale()
        }
    }

    private fun prepareViewsForSale() {
        binding.tvFullPrice.text = viewModel.getPrice()
        // Takes tvPrice's paint flags and adds strike-through, so the full price is drawn crossed
        // out in the style of tvPrice.
        binding.tvFullPrice.paintFlags = binding.tvPrice.paintFlags
            .or(Paint.STRIKE_THRU_TEXT_FLAG)
        binding.tvFullPrice.show()
        binding.tvPrice.text = viewModel.getSalePrice()
        binding.tvTimer.show()

        // Replaces the listener set in setupViews. TIME_LEFT reads the countdown text at the
        // moment of the click.
        binding.btnBuyPremium.setOnClickListener {
            Analytics.sendEvent(ClickBuyPremiumWithSale(
                mapOf(EventParams.SCREEN to "promo", EventParams.TIME_LEFT to binding.tvTimer.text)
            ))
            billingController?.purchaseWithSale()
        }

        // This function can run both from checkIsSaleActual and from the shared event, so
        // startTimer may be called more than once for one view.
        viewModel.startTimer()
    }

}
