/*
 * Shows a bottom sheet that offers a one-time unlock or premium for a download. The listener given
 * at construction receives the choice, and then the sheet closes itself. Backing out of the sheet
 * sends a cancel analytics event tagged with the source "download". The view binding exists only
 * between onCreateView and onDestroyView.
 */
package com.zenretra.englishpodcasts.presentation.episode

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

class UnlockDownloadFragment(private val onClickListener: OnClickListener? = null) :
    BottomSheetDialogFragment() {
    private var _binding: FragmentUnlockOnceDialogBinding? = null

    /**
     * Throws if read outside the view's lifetime, before onCreateView or after onDestroyView.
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
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    private fun setupViews() {
        // The texts are set in code and replace whatever the layout holds, so the sheet shows
        // download wording.
        binding.tvWatchVideoToUnlock.text = getString(R.string.unlock_dialog_download)
        binding.tvWatchVideoToOpen.text = getString(R.string.unlock_dialog_download_once)
        binding.btnUnlockOnce.text = getString(R.string.unlock_dialog_download_button)
        binding.btnUnlockOnce.setOnClickListener {
            // The listener is notified before dismissing, and both buttons use this order. With a
            // null listener, the buttons only close the sheet.
            onClickListener?.onUnlockOnce()
            dismiss()
        }
        binding.btnUnlockPremium.setOnClickListener {
            onClickListener?.onPremium()
            dismiss()
        }
    }

    /**
     * onCancel runs on a back press or a tap outside, not on the dismiss() calls from the buttons,
     * so only an abandoned sheet is reported.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        Analytics.sendEvent(CancelUnlockDialog(mapOf(EventParams.SOURCE to "download")))
    }

    interface OnClickListener {
        fun onUnlockOnce()
        fun onPremium()
    }
}
