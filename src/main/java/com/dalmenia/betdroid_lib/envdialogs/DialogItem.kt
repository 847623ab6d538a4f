package com.dalmenia.betdroid_lib.envdialogs

/**
 * A button of the dialogs launcher: its label and the id DialogsAdapter.showDialogs runs.
 */
data class DialogItem(val dialogName: String, val dialogId: Int)
