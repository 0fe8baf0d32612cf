/*
 * Keeps the last list given to submitAttachments. Each change (a new list, expand or collapse)
 * rebuilds all child rows in render from items and isExpanded. Each row's tag holds its
 * AttachmentItem, and the whole view is GONE when the list is empty.
 */
package com.branelor.attachments.expandable_attachment_list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import attachments.AttachmentItem

/**
 * A post's or a classwork row's attachments, one line each (the file name, or the url of a link).
 * Collapsed it shows the first [COLLAPSED_COUNT]; a tap while collapsed shows them all.
 */
class ExpandableAttachmentList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var items: List<AttachmentItem> = emptyList()

    var isExpanded = false
        private set

    /**
     * True only with more than COLLAPSED_COUNT items, which is when a "+n" row appears.
     */
    val isExpandable: Boolean get() = items.size > COLLAPSED_COUNT

    init {
        orientation = VERTICAL
    }

    fun submitAttachments(attachments: List<AttachmentItem>) {
        // isExpanded is kept across new lists, so an expanded view stays expanded.
        items = attachments
        render()
    }

    fun expand() {
        isExpanded = true
        render()
    }

    fun collapse() {
        isExpanded = false
        render()
    }

    /**
     * A tap expands only a collapsed, expandable list and consumes the click. Otherwise the normal
     * click runs, so a tap never collapses the list.
     */
    override fun performClick(): Boolean {
        if (!isExpanded && isExpandable) {
            expand()
            return true
        }
        return super.performClick()
    }

    private fun render() {
        removeAllViews()
        // For example, with 4 items and COLLAPSED_COUNT 1, collapsed shows one row plus "+3", and
        // expanded shows all four with no counter.
        val shown = if (isExpanded) items else items.take(COLLAPSED_COUNT)
        shown.forEach { item ->
            addView(TextView(context).apply {
                text = item.fileName.ifEmpty { item.url }
                tag = item
            })
        }
        if (!isExpanded && isExpandable) {
            addView(TextView(context).apply { text = "+${items.size - COLLAPSED_COUNT}" })
        }
        visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        const val COLLAPSED_COUNT = 1
    }
}
