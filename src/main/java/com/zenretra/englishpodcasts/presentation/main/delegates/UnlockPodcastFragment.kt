/*
 * Bottom sheet that offers two ways to open a podcast: unlock it once, or go premium. Each button
 * reports the choice to the listener passed to the constructor and then closes the sheet.
 * Cancelling the sheet, by back press or by tapping outside it, sends a CancelUnlockDialog
 * analytics event with source "podcast". The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates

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

class UnlockPodcastFragment(private val onClickListener: OnClickListener? = null) :
    BottomSheetDialogFragment() {

    /**
     * Set to null in onDestroyView so the fragment does not keep the destroyed view tree alive.
     */
    private var _binding: FragmentUnlockOnceDialogBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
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
        // dismiss() does not end this method, so the buttons are still set up; their safe calls on
        // the listener make a null listener do nothing.
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupViews() {
        binding.tvWatchVideoToOpen.text = getString(R.string.unlock_dialog_open_podcast)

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
     * Runs only when the user cancels the sheet, not when a button closes it with dismiss(), so
     * the event counts only declined unlocks.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        Analytics.sendEvent(CancelUnlockDialog(
            mapOf(Pair(EventParams.SOURCE, "podcast"))
        ))
    }

    interface OnClickListener {
        fun onUnlockOnce()
        fun onPremium()
    }
}
