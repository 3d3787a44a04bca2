/*
 * Shows a bottom sheet of five playback speeds, hands the tapped one to the constructor's listener
 * as a Speed constant, then closes itself. The view binding lives from onCreateView to
 * onDestroyView. setupViews runs between those two calls, after onViewCreated has checked for a
 * null listener.
 */
package com.zenretra.englishpodcasts.presentation.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenretra.englishpodcasts.databinding.FragmentPlayerPlaybackSpeedMenuBinding
import com.zenretra.englishpodcasts.domain.player.Speed
import com.zenretra.englishpodcasts.domain.player.Speed.DEFAULT
import com.zenretra.englishpodcasts.domain.player.Speed.FASTER_1_25X
import com.zenretra.englishpodcasts.domain.player.Speed.FASTER_1_5X
import com.zenretra.englishpodcasts.domain.player.Speed.SLOWER_0_5X
import com.zenretra.englishpodcasts.domain.player.Speed.SLOWER_0_75X

class PlaybackSpeedMenuFragment(
    private val onClickListener: OnClickListener? = null,
) : BottomSheetDialogFragment() {

    /** Binding */
    private var _binding: FragmentPlayerPlaybackSpeedMenuBinding? = null
    /**
     * Non-null view of _binding; it throws if read before onCreateView sets it or after
     * onDestroyView clears it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        FragmentPlayerPlaybackSpeedMenuBinding.inflate(inflater, container, false).run {
            // Stored before binding.root is read, because binding dereferences _binding and would
            // throw while it is still null.
            _binding = this
            binding.root
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet the system re-creates (after a rotation or a restored process) has no listener
        // to report to, so it closes.
        if (onClickListener == null) dismiss()

        // Still runs when dismiss was just called; clicks then reach no listener because every
        // listener call is null-safe.
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the reference to the destroyed view tree so the fragment does not hold it past its
        // view's lifetime.
        _binding = null
    }

    private fun setupViews() {
        with(binding) {
            tv05x.setOnClickListener {
                // Each row reports its speed before dismissing, so the choice is delivered even
                // though the sheet then closes.
                onClickListener?.onPlaybackSpeed(SLOWER_0_5X)
                dismiss()
            }
            tv075x.setOnClickListener {
                onClickListener?.onPlaybackSpeed(SLOWER_0_75X)
                dismiss()
            }
            tv10x.setOnClickListener {
                onClickListener?.onPlaybackSpeed(DEFAULT)
                dismiss()
            }
            tv125x.setOnClickListener {
                onClickListener?.onPlaybackSpeed(FASTER_1_25X)
                dismiss()
            }
            tv15x.setOnClickListener {
                onClickListener?.onPlaybackSpeed(FASTER_1_5X)
                dismiss()
            }
        }
    }

    interface OnClickListener {
        fun onPlaybackSpeed(speed: Speed)
    }
}
