/*
 * Shows a bottom sheet with two actions, playback speed and close player, and reports the tapped
 * one to the constructor's listener before closing. The binding is handled as in the speed sheet:
 * set in onCreateView, read while the view exists and cleared in onDestroyView.
 */
package com.zenretra.englishpodcasts.presentation.main

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenretra.englishpodcasts.base.extensions.hide
import com.zenretra.englishpodcasts.databinding.FragmentPlayerMenuBinding

class PlayerMenuFragment(
    private val onClickListener: OnClickListener? = null,
) : BottomSheetDialogFragment() {

    /** Binding */
    private var _binding: FragmentPlayerMenuBinding? = null
    /**
     * Throws if used outside the window between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        FragmentPlayerMenuBinding.inflate(inflater, container, false).run {
            _binding = this
            binding.root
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

        _binding = null
    }

    private fun setupViews() {
        with(binding) {
            vgPlaybackSpeedMenu.setOnClickListener {
                onClickListener?.onPlaybackSpeed()
                // Both actions notify first and dismiss second. The listener gets no argument,
                // only which action was chosen.
                dismiss()
            }
            vgClosePlayerMenu.setOnClickListener {
                onClickListener?.onClosePlayer()
                dismiss()
            }
            // Below API level 23 (Android M) the speed row is hidden, so there only closing the
            // player can be chosen.
            if (SDK_INT < M) vgPlaybackSpeedMenu.hide()
        }
    }

    interface OnClickListener {
        fun onPlaybackSpeed()
        fun onClosePlayer()
    }
}
