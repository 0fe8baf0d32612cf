package com.branelor.app.submit_assignment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A question about an assignment goes to the teacher: the thread of the student with the teacher is
 * found, the question is sent on its channel and the server keeps it in that thread.
 */
@RunWith(RobolectricTestRunner::class)
class AskTheTeacherTest {
    private val env = AssignmentTestServer()
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun tearDown() {
        scope.cancel()
        env.shutdown()
    }

    @Test
    fun theQuestionReachesTheThreadWithTheTeacher() {
        val viewModel = env.viewModel()
        val sent = mutableListOf<String>()
        scope.launch { viewModel.messageSent.collect { sent.add(it) } }
        viewModel.assignment.observeForever { }
        viewModel.loadAssignment("asg-1")
        env.waitFor { viewModel.assignment.value?.teacher?.userId == "2" }

        viewModel.sendMessage("Do we label the ribosomes too?")
        env.waitFor { sent.isNotEmpty() }

        env.waitFor {
            val messages = env.get("v1/chat_threads/thread-3/messages").getJSONArray("messages")
            (0 until messages.length()).any { messages.getJSONObject(it).optString("id") == sent.single() }
        }
        val messages = env.get("v1/chat_threads/thread-3/messages").getJSONArray("messages")
        val question = (0 until messages.length()).map { messages.getJSONObject(it) }.single { it.getString("id") == sent.single() }
        assertEquals("Do we label the ribosomes too?", question.getString("content"))
        assertEquals("3", question.getJSONObject("createdBy").getString("userId"))
    }
}
