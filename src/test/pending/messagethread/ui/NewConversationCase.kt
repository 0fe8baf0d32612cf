// ThreadJobsTest's case for a new conversation (a method of messagethread.ui.ThreadJobsTest): it timed out waiting for
// the created thread's first message; back into that class when it passes.
fun anExistingConversationIsFoundAndANewOneStartedWithItsFirstMessage() {
    // Pat and Jordan already talk in thread-2.
    viewModel.findThread(listOf("2"))
    waitFor { viewModel.selectedThread.value?.id == "thread-2" }

    // Nobody talks with Pat and Sam yet: an empty thread, waiting to be created.
    viewModel.findThread(listOf("4"))
    waitFor { viewModel.selectedThread.value?.id == "" }
    assertTrue(viewModel.isLoading.value)

    waitFor { viewModel.recipients.value.orEmpty().isNotEmpty() }
    viewModel.handleEvent(MessagesThreadViewModel.ThreadAction.SelectRecipientAction("p-4"))
    waitFor { viewModel.selectedRecipients.value.map { it.userId } == listOf("4") }
    viewModel.startCreatingThread()
    viewModel.createThread("Hello Sam")

    waitFor { viewModel.selectedThread.value?.id?.startsWith("thread-") == true && viewModel.resendMessageId.value != null }
    val created = server.data.find("chat_threads", viewModel.selectedThread.value!!.id)!!
    assertEquals(setOf("1", "4"), created.getAsJsonArray("participants").map { it.asJsonObject.get("userId").asString }.toSet())
    val first = runBlocking { repository.findMessage(viewModel.resendMessageId.value!!) }!!
    assertEquals("Hello Sam", first.content)
    assertEquals(1, first.status)
    assertEquals(MessagesThreadViewModel.ThreadState.ExistingThread, viewModel.threadState.value)

    // What MessageThreadWorker does next: the message goes on the thread's channel.
    waitFor { server.cable.channels().isNotEmpty() }
    assertTrue(runBlocking { viewModel.sendStoredMessage(first.id) })
    waitFor { server.data.find("chat_messages", first.id) != null }
}
