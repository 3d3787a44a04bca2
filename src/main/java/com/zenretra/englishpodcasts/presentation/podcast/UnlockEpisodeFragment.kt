/*
 * Shows a bottom sheet with two choices: unlock the episode once, or go premium. Each button
 * reports its choice to the listener passed to the constructor and then closes the sheet. Closing
 * the sheet without picking a choice sends a cancel event to analytics instead.
 */
package com.zenretra.englishpodcasts.presentation.podcast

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

class UnlockEpisodeFragment(
    private val onClickListener: OnClickListener? = null
) : BottomSheetDialogFragment() {

    private var _binding: FragmentUnlockOnceDialogBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only touch it while the view
     * exists.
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
        // setupViews still runs after dismiss(); the buttons call the listener with a safe call,
        // so a null listener does nothing there.
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the old view hierarchy after the
        // view is destroyed.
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
     * Runs only when the user cancels the sheet, by tapping outside it or pressing back, not when
     * a button calls dismiss(), so button clicks never log this event.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        Analytics.sendEvent(CancelUnlockDialog(mapOf(EventParams.SOURCE to "last_episode")))
    }

    interface OnClickListener {
        fun onUnlockOnce()
        fun onPremium()
    }

}
