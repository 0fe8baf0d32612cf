/*
 * Shows a list of attachments one at a time, starting at a position given in the arguments. The
 * companion's open packs the list as a Parcelable array, together with the start position, and
 * navigates to the attachment graph. onCreate unpacks both. onSaveInstanceState keeps the
 * position, so a recreated fragment resumes on the same item. Every move goes through show, which
 * ignores out-of-range positions, so position always indexes the list when the list is not empty.
 */
package com.branelor.attachments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import attachments.AttachmentItem
import com.branelor.cleelumwa.R
import com.bumptech.glide.Glide

/**
 * Shows one attachment of a list full-screen, from the position given: a picture is drawn, any
 * other file or link is named and opened outside the app on request; previous and next move along
 * the list.
 */
class AttachmentViewerFragment : Fragment() {

    /**
     * Set once in onCreate from the arguments; only position changes afterwards.
     */
    private lateinit var attachments: List<AttachmentItem>
    private var position = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        // The class loader lets the bundle unmarshal AttachmentItem parcelables; filterIsInstance
        // then keeps only those, and a missing array gives an empty list.
        arguments.classLoader = AttachmentItem::class.java.classLoader
        @Suppress("DEPRECATION")
        attachments = arguments.getParcelableArray(KEY_ATTACHMENTS).orEmpty().filterIsInstance<AttachmentItem>()
        // A saved position takes precedence over the argument and is then clamped into the list:
        // with 5 items a position of 7 becomes 4, and with no items the range is 0..0, so position
        // is 0.
        position = (savedInstanceState ?: arguments).getInt(KEY_POSITION).coerceIn(0, (attachments.size - 1).coerceAtLeast(0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.attachment_viewer_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The buttons step by one; show rejects a step past either end.
        view.findViewById<Button>(R.id.previousAttachment)!!.setOnClickListener { show(position - 1) }
        view.findViewById<Button>(R.id.nextAttachment)!!.setOnClickListener { show(position + 1) }
        view.findViewById<Button>(R.id.openAttachment)!!.setOnClickListener {
            attachments.getOrNull(position)?.let {
                try {
                    // The attachment's URL goes to whatever app handles ACTION_VIEW for it.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
                } catch (e: ActivityNotFoundException) {
                    // No installed app can open this attachment; stay on the viewer.
                }
            }
        }
        // Fills the views for the starting item; with an empty list show returns at once and the
        // layout stays as inflated.
        show(position)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_POSITION, position)
    }

    /**
     * position changes only after the range check, so a rejected move leaves both the current item
     * and the views unchanged.
     */
    private fun show(newPosition: Int) {
        if (attachments.isEmpty() || newPosition !in attachments.indices) return
        position = newPosition
        val attachment = attachments[position]
        val view = requireView()
        // An empty file name falls back to the URL.
        view.findViewById<TextView>(R.id.attachmentTitle)!!.text = attachment.fileName.ifEmpty { attachment.url }
        // The counter is one-based: the third of five items passes 3 and 5 to the format.
        view.findViewById<TextView>(R.id.attachmentCounter)!!.text = getString(R.string.attachment_counter, position + 1, attachments.size)
        val image = view.findViewById<ImageView>(R.id.attachmentImage)!!
        // Only a type beginning with image/ loads a picture through Glide; any other type hides
        // the image view.
        if (attachment.type.startsWith("image/")) {
            image.visibility = View.VISIBLE
            Glide.with(this).load(attachment.url).into(image)
        } else {
            image.visibility = View.GONE
        }
        // At the first item previous is disabled, at the last item next is disabled; with a single
        // item both are.
        view.findViewById<View>(R.id.previousAttachment)!!.isEnabled = position > 0
        view.findViewById<View>(R.id.nextAttachment)!!.isEnabled = position < attachments.size - 1
    }

    companion object {
        const val KEY_ATTACHMENTS = "attachments"
        const val KEY_POSITION = "position"

        /** Opens the viewer (the attachment graph) on the attachment at [position] of [attachments]. */
        fun open(navController: NavController, attachments: List<*>, position: Int) {
            val bundle = Bundle()
            // Elements that are not Parcelable are dropped. The position is passed as given, and
            // onCreate clamps it.
            bundle.putParcelableArray(KEY_ATTACHMENTS, attachments.filterIsInstance<Parcelable>().toTypedArray())
            bundle.putInt(KEY_POSITION, position)
            navController.navigate(R.id.attachment_graph, bundle)
        }
    }
}
