/*
 * Shows the sale price in a bottom sheet and reports how the user leaves it. Tapping buy logs an
 * event, tells the listener and dismisses the sheet. Cancelling by back press or an outside tap
 * logs an event and stores an expiry sixteen hours ahead through SaleViewModel. It also signals
 * the activity-scoped SaleShareViewModel, so its observer can show the sale timer.
 */
package com.zenretra.englishpodcasts.presentation.promo

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenretra.englishpodcasts.databinding.FragmentSaleBinding
import com.zenretra.englishpodcasts.presentation.analytics.Analytics
import com.zenretra.englishpodcasts.presentation.analytics.CancelPremiumSaleDialog
import com.zenretra.englishpodcasts.presentation.analytics.ClickBuyPremiumWithSale
import com.zenretra.englishpodcasts.presentation.analytics.EventParams
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SaleFragment(
    private val onClickListener: OnClickListener? = null,
) : BottomSheetDialogFragment() {

    interface OnClickListener {
        fun onBuyPremiumWithSale()
    }
    private var _binding: FragmentSaleBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView; outside that window the !!
     * throws.
     */
    private val binding
        get() = _binding!!

    private val viewModel by viewModel<SaleViewModel>()
    /**
     * This instance is shared with the hosting activity, so an observer there receives the signal
     * posted in onCancel.
     */
    private val saleSharedViewModel by sharedViewModel<SaleShareViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentSaleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet the system re-creates (after a rotation or a restored process) has no listener
        // to report to, so it closes.
        if (onClickListener == null) dismiss()
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, since the fragment can outlive its view.
        _binding = null
    }

    private fun setupViews() {
        binding.tvPriceWithSale.text = viewModel.getSalePrice()
        binding.btnBuyPremiumWithSale.setOnClickListener {
            Analytics.sendEvent(ClickBuyPremiumWithSale(mapOf(EventParams.SCREEN to "sale")))
            onClickListener?.onBuyPremiumWithSale()
            // dismiss does not trigger onCancel, so buying saves no expiry and sends no timer
            // signal.
            dismiss()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        Analytics.sendEvent(CancelPremiumSaleDialog())
        viewModel.saveExpiredSaleTime()
        saleSharedViewModel.setNeedShowSaleTimerLiveData(true)
    }
}
