/*
 * Inflates the composer into itself and hands the input, attachments panel and photo list to a
 * MessageInputController. The action button goes through ActionClickListener. setImages splits the
 * chosen attachments into photos and documents and shows or hides the panel. setText and clearText
 * write straight into the input.
 */
package com.branelor.rooms.message_thread.ui.sender_box

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.menu.schools.ActionClickListener
import attachments.AttachmentItem
import com.branelor.cleelumwa.R
import com.google.android.material.textfield.TextInputLayout
import messaging.AttachmentActions
import messaging.DocumentAttachmentAdapter
import messaging.ImageAttachmentAdapter
import messaging.MessageInputController
import messaging.SenderMessageHandler
import messaging.SpacingItemDecoration

/**
 * The thread's composer: the text input with its send icon, the attach button and the chosen photos
 * and documents waiting to go with the message.
 */
class SenderCenterBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun interface Listener {
        fun onSend(text: String)
    }

    fun interface OnActionListener {
        fun onAction()
    }

    var listener: Listener? = null

    @JvmField
    var actionListener: OnActionListener? = null

    var attachmentActions: AttachmentActions? = null

    private val images: RecyclerView
    private val documents: RecyclerView
    private val inputController: MessageInputController

    init {
        orientation = VERTICAL
        // The inflated layout is attached to this view, so the ids below are found among its
        // children; a missing id fails its !! at once.
        LayoutInflater.from(context).inflate(R.layout.sender_center_box, this, true)
        images = findViewById(R.id.images_list)!!
        documents = findViewById(R.id.documents_list)!!
        images.addItemDecoration(SpacingItemDecoration())
        documents.addItemDecoration(SpacingItemDecoration())
        inputController = MessageInputController(
            findViewById<TextInputLayout>(R.id.message_input)!!,
            findViewById(R.id.attachments_panel)!!,
            images,
            SenderMessageHandler(this)
        )
        findViewById<View>(R.id.action_button)!!.setOnClickListener(ActionClickListener(this, DEFAULT_STATE))
    }

    fun setImages(list: List<AttachmentItem>) {
        // Without attachmentActions the list is dropped and nothing on screen changes, so it must
        // be set before this is called.
        val actions = attachmentActions ?: return
        // An adapter already in place is kept, so it keeps the actions it was built with even if
        // attachmentActions changes later.
        images.adapter = (images.adapter as? ImageAttachmentAdapter) ?: ImageAttachmentAdapter(actions)
        (images.adapter as ImageAttachmentAdapter).submitList(list.filter { it.type.startsWith("image") })
        documents.adapter = (documents.adapter as? DocumentAttachmentAdapter) ?: DocumentAttachmentAdapter(actions)
        (documents.adapter as DocumentAttachmentAdapter).submitList(list.filter { !it.type.startsWith("image") })
        // Types split on an "image" prefix: "image/png" goes to photos and "application/pdf" to
        // documents. The photo row hides when no attachment is an image.
        images.visibility = if (list.any { it.type.startsWith("image") }) View.VISIBLE else View.GONE
        // The panel shows for any attachment, so documents alone show it with the photo row gone.
        findViewById<View>(R.id.attachments_panel)!!.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        inputController.updateEndIconVisibility()
    }

    /** Puts [text] in the input, to be edited and sent again. */
    fun setText(text: String) {
        findViewById<TextInputLayout>(R.id.message_input)!!.editText?.setText(text)
    }

    fun clearText() {
        findViewById<TextInputLayout>(R.id.message_input)!!.editText?.setText("")
    }

    companion object {
        /** The action code of ActionClickListener that calls actionListener. */
        const val DEFAULT_STATE = 99
    }
}
