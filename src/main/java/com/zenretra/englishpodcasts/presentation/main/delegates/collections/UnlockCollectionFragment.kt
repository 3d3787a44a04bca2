/*
 * Bottom sheet that offers to open a collection either once or through premium. Each button calls
 * the matching listener method and then dismisses the sheet. Backing out instead logs a
 * CancelUnlockDialog analytics event with source "collection". The listener arrives only through
 * the constructor, so a re-created instance has none. The view binding exists only from
 * onCreateView to onDestroyView.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates.collections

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

class UnlockCollectionFragment(private val onClickListener: OnClickListener? = null): BottomSheetDialogFragment() {
    private var _binding: FragmentUnlockOnceDialogBinding? = null
    /**
     * Throws if used outside the view's lifetime, when _binding is null.
     */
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
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here because the fragment can outlive its view.
        _binding = null
    }

    private fun setupViews() = with(binding) {
        tvWatchVideoToOpen.text = getString(R.string.unlock_dialog_open_collection)

        btnUnlockOnce.setOnClickListener {
            // Does nothing when no listener was given, which is the case where onViewCreated
            // already dismissed the sheet.
            onClickListener?.onUnlockOnce()
            dismiss()
        }

        btnUnlockPremium.setOnClickListener {
            onClickListener?.onPremium()
            dismiss()
        }

    }

    /**
     * Runs for back presses and outside taps, not for the dismiss() calls after a button, so
     * choices made with a button are never logged as cancels.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        Analytics.sendEvent(CancelUnlockDialog(mapOf(EventParams.SOURCE to "collection")))
    }


    interface OnClickListener {
        fun onUnlockOnce()
        fun onPremium()
    }
}
