/*
 * Extension functions on View for visibility, click handling, RecyclerView item margins and
 * background tint. They keep no shared state. The only stateful one is the double-click listener,
 * which stores the time of the last click for the view it is attached to.
 */
package com.zenretra.englishpodcasts.base.extensions

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenretra.englishpodcasts.base.OnSingleClickListener

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.onSingleClick(l: (View) -> Unit) {
    setOnClickListener(OnSingleClickListener(l))
}

fun View.setOnSingleClickListener(l: View.OnClickListener) {
    setOnClickListener(OnSingleClickListener(l))
}

/**
 * With an interval of 300 ms, clicks at t=1000 and t=1200 run onClick and then onDoubleClick.
 * onClick always fires for the first click of a pair. The initial prevClickTime of 0 makes the
 * first click ever a single click.
 */
fun View.setOnDoubleClickListener(
    onClick: (View) -> Unit,
    onDoubleClick: (View) -> Unit
) {
    setOnClickListener(object : View.OnClickListener {
        private var prevClickTime: Long = 0L
        private val DOUBLE_CLICK_TIME_DELTA: Long = 300//milliseconds
        override fun onClick(view: View) {
            val clickTime = System.currentTimeMillis()
            if (clickTime - prevClickTime < DOUBLE_CLICK_TIME_DELTA) {
                onDoubleClick(view)
                // Resetting to 0 stops a third quick click from pairing with the second and firing
                // onDoubleClick again.
                prevClickTime = 0
                return
            } else {
                // invoke explicitly so the outer lambda is called, not this member
                onClick.invoke(view)
            }
            prevClickTime = clickTime
        }
    })
}

/**
 * Applies only when the view sits in a RecyclerView; any other layout params are left untouched.
 * The first item gets top above, the last gets bottom below, and each gap between items is
 * middle * 2. With itemCount 1, position 0 takes the first branch, so bottom is never used.
 */
fun View.topBottomMargin(top: Int, bottom: Int, middle: Int, adapterPosition: Int, itemCount: Int) {
    var layoutParams = this.layoutParams
    if (layoutParams is RecyclerView.LayoutParams) {
        if (adapterPosition == 0) {
            layoutParams.topMargin = top
            layoutParams.bottomMargin = middle
        } else if (adapterPosition == itemCount - 1) {
            layoutParams.topMargin = middle
            layoutParams.bottomMargin = bottom
        } else {
            layoutParams.topMargin = middle
            layoutParams.bottomMargin = middle
        }
        this.layoutParams = layoutParams
    }
}

/**
 * This is the horizontal counterpart of topBottomMargin, using the same position rules. Start and
 * end margins are set only on RecyclerView.LayoutParams. With itemCount 1, end is never applied.
 */
fun View.startEndMargin(start: Int, end: Int, middle: Int, adapterPosition: Int, itemCount: Int) {
    var layoutParams = this.layoutParams
    if (layoutParams is RecyclerView.LayoutParams) {
        if (adapterPosition == 0) {
            layoutParams.marginStart = start
            layoutParams.marginEnd = middle
        } else if (adapterPosition == itemCount - 1) {
            layoutParams.marginStart = middle
            layoutParams.marginEnd = end
        } else {
            layoutParams.marginStart = middle
            layoutParams.marginEnd = middle
        }
        // Assigning layoutParams back makes the view request a new layout, so the changed margins
        // take effect.
        this.layoutParams = layoutParams
    }
}

/**
 * DrawableCompat.wrap gives a drawable that accepts a tint list on older platforms too. Putting it
 * back as the background makes the view draw the tinted copy.
 */
fun View.setBackgroundTintListExt(colorStateList: ColorStateList?) {
    val wrapped : Drawable = DrawableCompat.wrap(background)
    DrawableCompat.setTintList(wrapped, colorStateList)
    background = wrapped
}
