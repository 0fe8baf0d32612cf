package com.branelor.app.ui

import android.view.View
import androidx.annotation.StringRes
import app.ui.showStatusSnackbar as showAppStatusSnackbar

/** The status snackbar of [app.ui], for callers that name the message [stringRes]. */
fun View.showStatusSnackbar(@StringRes stringRes: Int, isError: Boolean = false) =
    showAppStatusSnackbar(stringRes, isError)
