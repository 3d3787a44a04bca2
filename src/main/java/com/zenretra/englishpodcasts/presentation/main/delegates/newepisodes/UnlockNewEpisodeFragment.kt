/*
 * Shows a bottom sheet that offers to unlock a new episode once or to go premium. Each button
 * reports to the listener passed to the constructor and then closes the sheet. Closing it by a
 * back press or an outside tap goes through onCancel instead and logs an analytics event.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates.newepisodes

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenretra.englishpodcasts.R
import com.zenretra.englishpodcasts.databinding.FragmentUnlockOnceDialogBinding
import com.zenretra.englishpodcasts.presentation.analytics.Analytics
import com.zenretra.englishpodcasts.presentation.analytics.CancelUnlockDialog
import com.zenretra.englishpodcasts.presentation.analytics.EventParams

class UnlockNewEpisodeFragment(private val onClickListener: OnClickListener? = null): BottomSheetDialogFragment() {

    private var _binding: FragmentUnlockOnceDialogBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView. The fragment outlives its view,
     * so the binding is dropped there.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUnlockOnceDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet the system re-creates (after a rotation or a restored process) has no listener
        // to report to, so it closes.
        if (onClickListener == null) dismiss()
        // setupViews still runs after a dismiss call here, and with no listener the buttons' safe
        // calls do nothing.
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupViews() {
        binding.tvWatchVideoToOpen.text = getString(R.string.unlock_dialog_open_episode)
        binding.btnUnlockOnce.setOnClickListener {
            onClickListener?.onUnlockOnce()
            dismiss()
        }
        binding.btnUnlockPremium.setOnClickListener {
            onClickListener?.onPremium()
            dismiss()
        }
    }

    /**
     * The buttons close the sheet with dismiss, which does not call onCancel, so only user cancels
     * are logged.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        Analytics.sendEvent(CancelUnlockDialog(mapOf(EventParams.SOURCE to "new_episode")))
    }

    interface OnClickListener {
        fun onUnlockOnce()
        fun onPremium()
    }
}
