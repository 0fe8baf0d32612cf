package base

import android.view.View
import app.ui.showStatusSnackbarText as showOn

/** Shows [message] in a status snackbar on [view]. */
fun showStatusSnackbarText(view: View, message: String) = view.showOn(message)
