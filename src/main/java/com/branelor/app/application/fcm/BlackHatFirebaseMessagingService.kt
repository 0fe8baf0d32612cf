/*
 * Turns incoming Firebase messages that carry data into system notifications that open
 * MainActivity, and forwards refreshed FCM tokens. onMessageReceived reads the title, text and
 * routing extras from the data map, falling back to the notification payload. It then builds a
 * one-shot PendingIntent with those extras, makes sure the "Default" channel exists and posts the
 * notification. onNewToken sends the token to the profile only when a user is logged in, and to
 * the school application repository in every case.
 */
package com.branelor.app.application.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import app.auth.AuthRepository
import com.branelor.app.main.activity.MainActivity
import com.branelor.cleelumwa.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import javax.inject.Inject
import schoolapp.SchoolApplicationRepository
import schoolapp.updateFcmToken

class BlackHatFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var schoolApplicationRepository: SchoolApplicationRepository

    @Inject
    lateinit var authRepository: AuthRepository

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A message with an empty data map is dropped entirely, even if it carries a notification
        // payload.
        remoteMessage.data.let { messageData ->
            if (messageData.isNotEmpty()) {

                // The title falls back from the data key to the payload's title and then to the
                // app name, so it is never null.
                val title = messageData["title"] ?: remoteMessage.notification?.title
                ?: getString(R.string.app_name)
                // The text stays null when no data key and no notification body are present; the
                // notification then shows no content text.
                val message = messageData["message"] ?: messageData["body"]
                ?: remoteMessage.notification?.body
                // This is null when the key is absent; a non-numeric string makes toLong throw.
                val idInfo: Long? = messageData["secondary_organization_id"]?.toLong()
                val contentString = messageData["content"]
                val contentType = messageData["content_type"]

                val intent = Intent(this, MainActivity::class.java).apply {
                    // If MainActivity is already in the task, the activities above it are
                    // finished.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("open_notifications_section", idInfo)
                    putExtra("content", contentString)
                    putExtra("content_type", contentType)
                }

                // The two flags are separate bits, so adding them is the same as or-ing them.
                // ONE_SHOT lets the intent fire once, and IMMUTABLE keeps its extras from being
                // changed.
                val requestFlags = PendingIntent.FLAG_ONE_SHOT + PendingIntent.FLAG_IMMUTABLE

                // The notification's id is the request code, so each push gets a PendingIntent of
                // its own, with its own extras.
                val notificationId = System.currentTimeMillis().toInt()
                // toInt keeps only the low 32 bits of the millisecond clock, so the id can be
                // negative, and two pushes in the same millisecond share an id.
                val pendingIntent: PendingIntent = PendingIntent.getActivity(
                    this,
                    notificationId,
                    intent,
                    requestFlags
                )

                val notificationManager = getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager

                // Notification channels exist only from Android 8.0; creating the same channel id
                // again on each message does not add a second channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val notificationChannel = NotificationChannel(
                        "Default",
                        "Primary channel", NotificationManager.IMPORTANCE_DEFAULT
                    )
                    notificationManager.createNotificationChannel(notificationChannel)
                }

                val notificationBuilder = NotificationCompat.Builder(
                    this,
                    "Default"
                )
                notificationBuilder.apply {
                    color = 0
                    setSmallIcon(R.drawable.ic_push_notification)
                    setLargeIcon(
                        BitmapFactory.decodeResource(
                            resources,
                            R.drawable.ic_push_notification
                        )
                    )
                    setContentTitle(title)
                    setContentText(message)
                    setAutoCancel(true)
                    setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    setContentIntent(pendingIntent)
                    setStyle(NotificationCompat.BigTextStyle().bigText(message))
                }
                notificationManager.notify(notificationId, notificationBuilder.build())
            }
        }
    }

    override fun onNewToken(newFCMToken: String) {
        if (authRepository.isUserLoggedIn()) {
            authRepository.updateProfileFCMToken(authRepository.valueUserIsLoggedUL(), newFCMToken)
        }
        updateFcmToken(newFCMToken, schoolApplicationRepository)
    }

    override fun onCreate() {
        // Injection runs before super.onCreate so that both repositories are set before any
        // message or token callback.
        AndroidInjection.inject(this)

        super.onCreate()
    }
}
