/*
 * Base class for fragments. It offers a cached NavController, a progress-bar toggle and an error
 * toast.
 */
package com.zenretra.englishpodcasts.base

import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.zenretra.englishpodcasts.R
import com.zenretra.englishpodcasts.base.extensions.hide
import com.zenretra.englishpodcasts.base.extensions.show

abstract class BaseFragment : Fragment() {

    /**
     * Looked up on first access and then reused. That access must come once the fragment sits in a
     * navigation host.
     */
    val navController: NavController by lazy {
        findNavController()
    }

    protected fun showOrHideLoading(isLoading: Boolean, resId: Int = R.id.progressBar) {
        // Does nothing when the fragment has no view or no ProgressBar with this id.
        val progressView = view?.findViewById<ProgressBar>(resId)
        if (isLoading) progressView?.show() else progressView?.hide()
    }

    protected fun showError(message: String?) {
        // A null message falls back to the generic error text. requireContext throws if the
        // fragment is detached.
        Toast.makeText(requireContext(), message ?: getString(R.string.error_unknown), Toast.LENGTH_LONG).show()
    }

}
